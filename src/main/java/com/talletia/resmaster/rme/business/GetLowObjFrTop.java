/*
 * Builds an XML tree of resource objects below one top object by walking a per-type path tree and
 * querying the database level by level. processBuiz reads the request Fields, fetches the path
 * tree for the top type and calls ScanResTree. ScanResTree recurses through the tree: for each
 * type node it fetches the top object itself through getObjData, or the related child objects of
 * every current owner through getChildData. Each result becomes an AttributeStruct, which is
 * written as a data element under its owner's element. Request parameters live in instance fields
 * that every later step reads, while type metadata such as tables, key and display fields, base
 * types, relations and card types is cached in static maps shared by all instances.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.conjungraph.dao.CBLConjunctionDao;
import com.talletia.resmaster.rme.conjungraph.dao.OPTConjunctionDao;
import com.talletia.resmaster.rme.dao.CardTypeDAO;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.jumpManageAboutCard.dao.RmeElec_Opt_LineDao;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler driven through processBuiz. Its fields hold one request's parameters and the current
 * recursion depth, so they change while a request is being processed, while the static caches
 * declared further down are shared by every instance.
 */
public class GetLowObjFrTop extends BuizLogicHandler 
{
	/**
	 * Runs every query in this class; processBuiz calls cleanUp on it in a finally block, whether
	 * the tree was built or an exception was thrown.
	 */
	private RMEBaseDao rmeBaseDao = new RMEBaseDao();
	/**
	 * Depth of the path-tree node ScanResTree is handling. It is raised before the descent check
	 * and lowered at the end of each iteration, so siblings see the same depth and it returns to
	 * its start value after each level.
	 */
	private int NowLayer;
	/**
	 * Raw type id of the top object from the request. processBuiz rejects a non-numeric value, and
	 * the value also selects the path tree.
	 */
	private String TopResTypeID = new String();
	/**
	 * Id of the top object; it becomes the parent id of the first owner, so the first level of
	 * queries is made against it.
	 */
	private String TopObjID = new String();
	/**
	 * When non-empty, base type 305 children must be linked to this id through rme_res_union, and
	 * base type 306 children are not returned at all. It is stored with single quotes doubled
	 * because it is pasted into SQL literals.
	 */
	private String eqpID;
	/**
	 * Depth limit for ScanResTree. It stays 0 when the request omits it; in that case only the
	 * root's direct children are processed and no deeper level is scanned.
	 */
	private int LayerNums = 0;
	/**
	 * A non-zero value turns on the line and conjunction counts for base types 310, 315 and 317;
	 * with zero those counts stay 0 in the output.
	 */
	private int ColorFlag = 0;
	/**
	 * -1 means not fetched yet; getFunc30101 fills it on first use and keeps it for this instance.
	 */
	private int func30101 = -1;
	/**
	 * -1 until getIsHaveU first runs; after that it is 1 or 0 for the rest of this instance's
	 * life.
	 */
	private int isHaveU = -1;
	private int isPos = -1;
	/**
	 * Root Output element of the response. ScanResTree raises its isPos attribute to 1 once a
	 * child with both coordinates appears.
	 */
	private Element output ;
	/**
	 * Required by processBuiz. "1" and "2" add different FACE_INVERSE filters for base types 305
	 * and 306; any other non-empty value adds no face filter.
	 */
	private String FaceFlag = new String();
	/**
	 * These count helpers are used only when ColorFlag is non-zero, to fill line_cnt and
	 * conjunction_cnt.
	 */
	private RmeElec_Opt_LineDao lineDao=new RmeElec_Opt_LineDao();
	private CBLConjunctionDao CBLConjDao = new CBLConjunctionDao();
	private OPTConjunctionDao OPTConjDao = new OPTConjunctionDao();
	/**
	 * Names read from the request: each Fields element holds Field elements whose Name and Value
	 * attributes carry one parameter each.
	 */
	private static final String XML_INPUT_FIELDS  = "Fields" ;
    private static final String XML_INPUT_FIELD   = "Field" ;
    private static final String XML_INPUT_NAME = "Name" ;
    private static final String XML_INPUT_VALUE  = "Value" ;
    private static final String XML_OUTPUT_DESCRIPTION = "Description" ;
	/**
	 * Starts at depth 0 with an empty equipment filter, so the rme_res_union filters stay off
	 * unless the request sends EqpID.
	 */
	public GetLowObjFrTop() {
		NowLayer = 0;
		eqpID = "";
	}

	/**
	 * Reads the request, builds the Output element and hands it to the data bus. Each Fields
	 * element triggers a full validation and scan. Parsed values land in instance fields, so a
	 * later Fields element that omits a name keeps the earlier value. An AppException from
	 * validation or from the scan skips setOutputContent, but the finally block still releases the
	 * DAO.
	 */
	public void processBuiz() throws XMLDocException, AppException 
	{
		long time = System.currentTimeMillis();
		Element in = (Element) getInputContent();
		// isPos starts at "0" on every call and can only be switched to "1" during the scan.
		output = getDOM().createElement("Output");
		output.setAttribute("isPos","0");
		
		try {
		NodeList tagfieds=in.getElementsByTagName(XML_INPUT_FIELDS);
		for (int jj=0;jj<tagfieds.getLength();jj++)
		{ 
			NodeList tagfied =((Element) tagfieds.item(jj)).getElementsByTagName(XML_INPUT_FIELD);
			int tagfieldlen=tagfied.getLength();
			String sSysID="";
			String sSysPassword="";
			int restypeId = 0;
			for(int i=0;i<tagfieldlen;i++)
			{
				String sName;
				String sValue;
				// Names are matched case-insensitively. Unknown names are ignored, and a name
				// given twice keeps its last value.
				sName=((Element) tagfied.item(i)).getAttribute(XML_INPUT_NAME);
				sValue=((Element) tagfied.item(i)).getAttribute(XML_INPUT_VALUE);
				if (sName.equalsIgnoreCase("TopResTypeID"))
				{
					TopResTypeID = sValue;
					try
					{
						// Parsed only so that a non-numeric type id is rejected with RME_error72;
						// the field keeps the raw string, which later feeds the path-tree lookup.
						restypeId = Integer.parseInt(TopResTypeID);
					}
					catch(Exception e)
					{
						throw new AppException(RMEConstants.RME_error72);
					}
					
				}
				else if (sName.equalsIgnoreCase("TopObjID"))
					TopObjID = sValue;
				else if (sName.equalsIgnoreCase("LayerNums"))
				{
					try
					{
						// LayerNums must parse as an integer, otherwise RME_error73 is raised.
						LayerNums = Integer.parseInt(sValue);
					}
					catch(Exception e)
					{
						throw new AppException(RMEConstants.RME_error73);
					}
				}
				else if (sName.equalsIgnoreCase("FaceFlag"))
					FaceFlag = sValue;
				else if (sName.equalsIgnoreCase("ColorFlag"))
					ColorFlag = Integer.parseInt(sValue);
				else if (sName.equalsIgnoreCase("EqpID"))
					// the id is placed inside SQL literals, so quotes are doubled
					eqpID = sValue.replace("'", "''");
			}	
			// Checked after all Field elements of the block have been read, so their order does
			// not matter; LayerNums, ColorFlag and EqpID are optional.
			if (TopResTypeID.equals("") || TopObjID.equals("") || FaceFlag.equals(""))
				throw new AppException(RMEConstants.RME_error71);
			
			ResrelationDAOOracle service = new ResrelationDAOOracle();
			int i_tag = 0;
			// the path tree tag is "92" followed by the type id padded to four digits
			String s_restypeId = String.valueOf(Integer.parseInt(TopResTypeID));
			// Worked values: "205" pads to "0205" and gives tag 920205. "007" first normalises to
			// "7", then pads to "0007" and gives 920007. An id of five or more digits is used
			// unpadded, so 12345 gives 9212345.
			while (s_restypeId.length() < 4)
			{ 
				s_restypeId = "0" + s_restypeId;
			}
			i_tag = Integer.parseInt("92" + s_restypeId);
			// The path tree comes back as XML text; ScanResTree reads the restypeid and pathid
			// attributes of its elements.
			String ResPathTree = service.getResTypePathTree(Integer.parseInt(TopResTypeID), i_tag);
			Debug.println(ResPathTree);
			Document doc = XMLDocUtils.fromXML(ResPathTree, false);
			Element root = doc.getDocumentElement();
			// The scan starts with a single owner: the Output element paired with TopObjID, so
			// first-level data elements become children of Output.
			List ownerList = Collections.synchronizedList(new LinkedList());
			DataStruct owner = new DataStruct(output,TopObjID);
			ownerList.add(owner);
			ScanResTree(root, ownerList);
		}
		
		Debug.println("return xml: " + XMLDocUtils.toXML(output, null, null));
		
		setOutputContent(output);
		} finally {
			rmeBaseDao.cleanUp();
		}
		// Timing is logged only on normal exit; an exception leaves the method after the finally
		// block.
		Debug.println("GetLowObjFrTop data used:" + 
					(System.currentTimeMillis() - time) + " ms");
	}
	/**
	 * Visits each element child of ParentResEle, a node of the path tree, and turns it into data
	 * elements under the owners in OwnerList. A child whose parent carries a non-empty pathid
	 * stands for the top object itself. Any other child stands for a related type, whose objects
	 * are fetched for every owner. The data elements created for a child become the owner list of
	 * the recursive call on that child, so the output mirrors the path tree level by level until
	 * LayerNums stops the descent.
	 */
	private void ScanResTree(Element ParentResEle, List OwnerList) throws AppException
	{
		Node child;
		NodeList children = ParentResEle.getChildNodes();
		List newownerlist;
		
		long l = children.getLength();
		for(int i = 0;i < l;i++)
		{
			child = children.item(i);
			
			// Text, comment and other non-element nodes of the path tree are skipped and do not
			// count as a level.
			if(child.getNodeType() != Element.ELEMENT_NODE)
				continue;

			// A new list is created for each child node. It collects the data elements created for
			// that node, which are the owners for the node's own children.
			newownerlist = Collections.synchronizedList(new LinkedList());
						
			Element ele = (Element)children.item(i);
			// ele's parent is ParentResEle. A non-empty pathid on it marks ele as a description of
			// the owner's object itself, not of a related type.
			if(!((Element)ele.getParentNode()).getAttribute("pathid").equals("")) 
			{
				Element e = ele;
				String resTypeID = e.getAttribute("restypeid");
				Element dataEle = getDOM().createElement("data");
				
				// The table list and the key and display fields come from the static caches, which
				// are filled on the first use of each type id.
				List table_list = findTableName(resTypeID);
				OnePropertyModel key_field = getObjKeyProperty(resTypeID);
				OnePropertyModel display_field = getObjDisplay(resTypeID);
				
				// Type 204 is written with only its type id and the owner's object id, without any
				// query.
				if (resTypeID.equals("204"))
				{
					dataEle.setAttribute("RESTYPEID",resTypeID);
					dataEle.setAttribute("KEY_FIELD",((DataStruct)OwnerList.get(0)).parentObjID);
				}
				else
				{
					// Only the first entry of OwnerList is used in this branch; at the first level
					// that is the Output and TopObjID pair built in processBuiz.
					List datalist = getObjData(resTypeID, ((DataStruct)OwnerList.get(0)).parentObjID,table_list,key_field,display_field);
					// With no matching row, ScanResTree returns here, and the remaining children
					// of ParentResEle are not visited.
					if (datalist.size() == 0)
					{
						return;
					}
					// Only the first row is written; the query is filtered by the object's key
					// value.
					SetDataAttribute(dataEle, (AttributeStruct)datalist.get(0));
				}
				((DataStruct)OwnerList.get(0)).element.appendChild(dataEle);

				// The new owner keeps the same object id, so this node's own children are queried
				// for that object again, but are attached under the new data element.
				newownerlist.add(new DataStruct(dataEle,((DataStruct)OwnerList.get(0)).parentObjID));
			}
			else
			{
				int i_z_resType_ID;
				
				// The a side is the parent node's raw type id and the z side is this node's;
				// PUB_RES_RELATION is looked up by this pair.
				String a_resType_ID = (((Element)ele.getParentNode()).getAttribute("restypeid"));
				String z_resType_ID = ele.getAttribute("restypeid");

				// An empty base type skips the node and its subtree; otherwise the base type must
				// parse as an integer.
				String baseRes_ID = getBaseResType(z_resType_ID);
				if (baseRes_ID.equals(""))
					continue;
				else
					i_z_resType_ID = Integer.parseInt(baseRes_ID);
				
				// A type that checkIsAbstractRes reports as abstract is skipped together with its
				// whole subtree, because continue also bypasses the depth update and the
				// recursion.
				if(checkIsAbstractRes(i_z_resType_ID))
					continue;
				// Under a parent node of type 205, only children with base type 301, 302 or 3550
				// are kept; for example, a base 305 child placed directly under 205 is dropped
				// along with its subtree.
				if (Integer.parseInt(a_resType_ID) == 205 && i_z_resType_ID != 301 && i_z_resType_ID != 302 && i_z_resType_ID != 3550)
					continue;
				String strSql_1 = new String();
				String strSql_2 = new String();
				String aObj_ID = new String();
				// Type metadata is resolved once per node, before the owner loop, so every owner
				// reuses the same tables, relation and key and display fields.
				List table_list = findTableName(z_resType_ID);
				if (table_list.size() == 0)
					throw new AppException(RMEConstants.RME_error74+z_resType_ID);
				// An unknown relation raises RME_error25. A missing RELATED_TABLE raises
				// RME_error28, and a missing A_RELATED_FIELD or Z_RELATED_FIELD raises
				// RME_error29; each message names both type ids.
				ValueModel res_relation = getResRelation(a_resType_ID,z_resType_ID);
				if (res_relation.isNull())
					throw new AppException(RMEConstants.RME_error25+a_resType_ID+RMEConstants.RME_error26+z_resType_ID+RMEConstants.RME_error27);
				String related_table = new String();
				if (res_relation.getFieldValue("RELATED_TABLE") == null)
					throw new AppException(RMEConstants.RME_error28+","+a_resType_ID+RMEConstants.RME_error26+z_resType_ID);
				related_table = res_relation.getFieldValue("RELATED_TABLE").toString();
				
				String aRelated_Field = new String();
				if (res_relation.getFieldValue("A_RELATED_FIELD") == null)
					throw new AppException(RMEConstants.RME_error29+","+a_resType_ID+RMEConstants.RME_error26+z_resType_ID);
				aRelated_Field = res_relation.getFieldValue("A_RELATED_FIELD").toString();
				
				String ZRelated_Field = new String();
				if (res_relation.getFieldValue("Z_RELATED_FIELD") == null)
					throw new AppException(RMEConstants.RME_error29+","+a_resType_ID+RMEConstants.RME_error26+z_resType_ID);

				ZRelated_Field = res_relation.getFieldValue("Z_RELATED_FIELD").toString();
				OnePropertyModel key_field = getObjKeyProperty(z_resType_ID);
				OnePropertyModel display_field = getObjDisplay(z_resType_ID);
				List childlist;
				// One query runs per owner from the previous level. Results for all owners go into
				// the same newownerlist, so the next level iterates over the children of every
				// owner.
				for(int j = 0;j < OwnerList.size();j ++)
				{
					childlist = Collections.synchronizedList(new LinkedList());
					try
					{
						childlist = this.getChildData(a_resType_ID,
																((DataStruct)OwnerList.get(j)).parentObjID,
																z_resType_ID,
																table_list,
																related_table,
																aRelated_Field,
																ZRelated_Field,								
																key_field,
																display_field);
					}
					catch(Exception e)
					{
						// Any failure inside getChildData, including a DAO error, surfaces as an
						// AppException that carries only the original message.
						throw new AppException(e.getMessage());
					}
					int l1 = childlist.size();
					int l2 = 0;
					if (l1 > 0)
					{
						String attr = ((DataStruct)OwnerList.get(j)).element.getAttribute("total_num");
						if (!attr.equalsIgnoreCase(""))
							l2 = Integer.parseInt(attr);
					}
					for(int ll_i = 0;ll_i < l1;ll_i++)
					{
						Element element = getDOM().createElement("data");
						AttributeStruct datastruct =(AttributeStruct)childlist.get(ll_i);
						// SetDataAttributeEx also appends the new element to the owner's element,
						// so the order of children follows the query order.
						SetDataAttributeEx(element,((DataStruct)OwnerList.get(j)).element, datastruct);
						// ResTypeID holds the raw z type id, so only the literal "302" is excluded
						// here, not a type whose base type is 302. Once set to "1", isPos stays
						// "1" for the rest of the request.
						if(!datastruct.pos_x.equals("") && !datastruct.pos_y.equals("") && datastruct.ResTypeID.compareTo("302") != 0)
						{
							output.setAttribute("isPos","1");
						}
						// The child's own id becomes the parent id used by the next level's
						// queries.
						newownerlist.add(new DataStruct(element,((AttributeStruct)childlist.get(ll_i)).ObjID));
					}
				}
			} 
			// NowLayer now counts the level of ele, and it is restored at the end of this
			// iteration.
			this.NowLayer = this.NowLayer + 1;
			if(ele.getChildNodes().getLength() != 0)
			{
				String resTypeID = ele.getAttribute("restypeid");
				// Nodes whose raw type is 305, 307, 308, 2426 or 378 do not use up a layer. With
				// LayerNums 2, the root's children run at NowLayer 1 and recurse because 1 < 2.
				// One level down NowLayer is 2, so only those listed types recurse further,
				// because 2 - 1 < 2.
				int iFLag = this.NowLayer;
				if (resTypeID.compareTo("305") == 0 || resTypeID.compareTo("307") == 0 || resTypeID.compareTo("308") == 0 || resTypeID.compareTo("2426") == 0 || resTypeID.compareTo("378") == 0)
				{
					iFLag = iFLag - 1;
				}
				if(iFLag < this.LayerNums)
					this.ScanResTree(ele, newownerlist);
			}
			this.NowLayer  = this.NowLayer - 1;
		}
	}
	
	
	/**
	 * Returns the objects of type z that are linked to object a_ObjID through related_table. An
	 * inner SELECT of the linked ids is built first and embedded as the derived table
	 * childPoolTable. It is then joined with the tables of type z, and a column set chosen by base
	 * type is read back. Types 703, 704, 803 and 804, compared as raw trimmed ids, always yield an
	 * empty list. So does base type 306 whenever eqpID is set.
	 */
	public List getChildData(String a_ResTypeID,
							String a_ObjID,
							String z_ResTypeID,
							List   table_list,
							String related_table,
							String aRelated_Field,
							String ZRelated_Field,
							OnePropertyModel key_field,
							OnePropertyModel display_field
							) throws AppException {
		List return_list = Collections.synchronizedList(new LinkedList());

		if (z_ResTypeID.trim().equalsIgnoreCase("704") || z_ResTypeID.trim().equalsIgnoreCase("804") || z_ResTypeID.trim().equalsIgnoreCase("803") || z_ResTypeID.trim().equalsIgnoreCase("703"))
			return return_list;
		// Inner query over the relation table: it selects the z-side ids of live rows whose a-side
		// field equals a_ObjID. DELETE_STATE has no linked condition, so getValueModelSql places
		// it last in the WHERE clause.
		ValueModel value_model = new ValueModel(related_table);
		value_model.setKeyFieldValue(related_table+ "." + aRelated_Field, a_ObjID);
		value_model.setkeyFieldoperValue(related_table+ "." + aRelated_Field, "=");
		value_model.setlinkedcondition(related_table+ "." + aRelated_Field, "AND");
		value_model.setKeyFieldValue(related_table+ "." + "DELETE_STATE", "0");
		value_model.setkeyFieldoperValue(related_table+ "." + "DELETE_STATE", "=");
		value_model.appendResultField(related_table + "." + ZRelated_Field);
		String strSql = new String();
		String strSql_1 = new String();
		String strSql_2 = new String();
		
		// Serves only as a source of column names: the switches below read its *_FieldName fields
		// to request and read back columns.
		AttributeStruct data_style = new  AttributeStruct();
		// The switches key on the base type, so a derived type behaves like its base. The z id
		// itself is still used for the Res_Type_ID filters and is written out as RESTYPEID.
		int ObjRestypeID = Integer.parseInt(getBaseResType(z_ResTypeID));
		switch (ObjRestypeID)
		{
			// The unqualified FACE_INVERSE and shelf_id names here only resolve when
			// related_table is rme_shelf itself. For any other table the model is rebuilt below
			// with rme_shelf joined in. FaceFlag "1" and "2" select different FACE_INVERSE pairs;
			// any other value adds no face filter.
			case 305:
				// With eqpID set, the inner query also requires a live rme_res_union row from
				// eqpID to the shelf_id. These conditions are replaced wholesale when the model is
				// rebuilt below.
				if (!this.eqpID.equals(""))
				{
					if (FaceFlag.equals("1"))
						value_model.setextracondition(" and (FACE_INVERSE=3050001 or FACE_INVERSE=3050003)"+" and exists(select uu.a_res_id from rme_res_union uu where uu.z_res_id=shelf_id and uu.delete_state='0' and uu.a_res_id='"+this.eqpID+"')");
					else if (FaceFlag.equals("2"))
						value_model.setextracondition(" and (FACE_INVERSE=3050002 or FACE_INVERSE=3050004)"+" and exists(select uu.a_res_id from rme_res_union uu where uu.z_res_id=shelf_id and uu.delete_state='0' and uu.a_res_id='"+this.eqpID+"')");
					else 
						value_model.setextracondition(" and exists(select uu.a_res_id from rme_res_union uu where uu.z_res_id=shelf_id and uu.delete_state='0' and uu.a_res_id='"+this.eqpID+"')");
				}
				else
				{
					if (FaceFlag.equals("1"))
						value_model.setextracondition(" and (FACE_INVERSE=3050001 or FACE_INVERSE=3050003)");
					else if (FaceFlag.equals("2"))
						value_model.setextracondition(" and (FACE_INVERSE=3050002 or FACE_INVERSE=3050004)");
				}

				// The rebuilt model lists both tables in FROM and links them through
				// ZRelated_Field = rme_shelf.shelf_id. The branches without a face filter also
				// require rme_shelf.DELETE_STATE '0'.
				if(!related_table.equalsIgnoreCase("rme_shelf")) {
					value_model = new ValueModel(related_table + "," + "rme_shelf");
					value_model.setKeyFieldValue(related_table+ "." + aRelated_Field, a_ObjID);
					value_model.setkeyFieldoperValue(related_table+ "." + aRelated_Field, "=");
					value_model.setlinkedcondition(related_table+ "." + aRelated_Field, "AND");
					value_model.setKeyFieldValue(related_table+ "." + "DELETE_STATE", "0");
					value_model.setkeyFieldoperValue(related_table+ "." + "DELETE_STATE", "=");
					value_model.appendResultField(related_table + "." + ZRelated_Field);
					if (!this.eqpID.equals("")) {
						if (FaceFlag.equals("1")) 
							value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_shelf.shelf_id and (rme_shelf.FACE_INVERSE=3050001 or rme_shelf.FACE_INVERSE=3050003)"+" and exists(select uu.a_res_id from rme_res_union uu where uu.z_res_id=rme_shelf.shelf_id and uu.delete_state='0' and uu.a_res_id='"+this.eqpID+"')");
						else if(FaceFlag.equals("2"))
							value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_shelf.shelf_id and (rme_shelf.FACE_INVERSE=3050002 or rme_shelf.FACE_INVERSE=3050004)"+" and exists(select uu.a_res_id from rme_res_union uu where uu.z_res_id=rme_shelf.shelf_id and uu.delete_state='0' and uu.a_res_id='"+this.eqpID+"')");
						else
							value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_shelf.shelf_id"+" and rme_shelf.DELETE_STATE='0'"+" and exists(select uu.a_res_id from rme_res_union uu where uu.z_res_id=rme_shelf.shelf_id and uu.delete_state='0' and uu.a_res_id='"+this.eqpID+"')");
									

					} else {
						if (FaceFlag.equals("1"))
							value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_shelf.shelf_id"+" and (rme_shelf.FACE_INVERSE=3050001 or rme_shelf.FACE_INVERSE=3050003)");
						else if(FaceFlag.equals("2"))
							value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_shelf.shelf_id"+" and (rme_shelf.FACE_INVERSE=3050002 or rme_shelf.FACE_INVERSE=3050004)");
						else
							value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_shelf.shelf_id"+" and rme_shelf.DELETE_STATE='0'");

															
					}
					
					
				}
				break;
			case 306:
				if (!eqpID.equals(""))
					return return_list;
				// Both tests run, but FaceFlag can match only one of "1" and "2", so at most one
				// face filter is set.
				if (FaceFlag.equals("1"))
					value_model.setextracondition(" and (FACE_INVERSE=3050001 or FACE_INVERSE=3050003)");
				if(FaceFlag.equals("2"))
					value_model.setextracondition(" and (FACE_INVERSE=3050002 or FACE_INVERSE=3050004)");
				
					
				// Same rebuild as for rme_shelf, joined to rme_cnct_shelf. When FaceFlag is
				// neither "1" nor "2", only the join condition links the two tables.
				if(!related_table.equalsIgnoreCase("rme_cnct_shelf")) {
					value_model = new ValueModel(related_table + "," + "rme_cnct_shelf");
					value_model.setKeyFieldValue(related_table + "." + aRelated_Field, a_ObjID);
					value_model.setkeyFieldoperValue(related_table + "." + aRelated_Field, "=");
					value_model.setlinkedcondition(related_table + "." + aRelated_Field, "AND");
					value_model.setKeyFieldValue(related_table + "." + "DELETE_STATE", "0");
					value_model.setkeyFieldoperValue(related_table + "." + "DELETE_STATE", "=");
					value_model.appendResultField(related_table + "." + ZRelated_Field);
					if (FaceFlag.equals("1"))
						value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_cnct_shelf.shelf_id"+" and (rme_cnct_shelf.FACE_INVERSE=3050001 or rme_cnct_shelf.FACE_INVERSE=3050003)");
					else if(FaceFlag.equals("2"))
						value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_cnct_shelf.shelf_id"+" and (rme_cnct_shelf.FACE_INVERSE=3050002 or rme_cnct_shelf.FACE_INVERSE=3050004)");
					else
						value_model.setextracondition(" and "+related_table+"."+ZRelated_Field+"="+"rme_cnct_shelf.shelf_id");
				}
				break;
			default:
				break;
		}

			 // The inner model is rendered to SQL text here so that it can sit in the FROM list of
			 // the outer query as childPoolTable.
			 strSql =getValueModelSql(value_model);
			 
			 
			 String tableName = new String();
			 String extracondition = new String();
			 // tableName keeps a trailing comma so the derived table can follow it directly. For
			 // tables A then B, FROM becomes "A,B,(...) childPoolTable" and the condition gains "
			 // and B.<B's this-field>=A.<B's pre-field>". A table flagged HasResTypeField 1 also
			 // gets Res_Type_ID = z_ResTypeID.
			 for(int i=0;i<table_list.size();i++)
			 {
				TableModel table_entity = (TableModel)table_list.get(i);
				tableName=tableName+table_entity.TableName+",";
				if (table_entity.HasResTypeField == 1)
					extracondition = extracondition + " and " + table_entity.TableName + ".Res_Type_ID=" + z_ResTypeID;
				if (i > 0)
				{
					TableModel pre_table_entity = (TableModel)table_list.get(i-1);
					extracondition = extracondition + " and " + table_entity.TableName + "." + table_entity.ThisTableRelField + "=" + pre_table_entity.TableName + "." + table_entity.PreTableRelField;
				}
			}
			 strSql_1 = tableName + "(" +strSql+ ")" + " childPoolTable ";
			 // strSql_2 ties the z type's key column to the ids selected into childPoolTable. It
			 // starts with "and" or "AND", so it can follow the WHERE clause built from
			 // DELETE_STATE.
			 strSql_2 = extracondition + " AND " + key_field.TableName +"." + key_field.FieldName 
                                                            + " = " + "childPoolTable." +ZRelated_Field;
			 ValueModel value_model_1;
			 AttributeStruct child_private_prop = null;
			 value_model_1 = new ValueModel(strSql_1);
			 // Only live rows of the key table are returned. Key and display columns are requested
			 // with their table prefix, and they are read back by the same qualified names.
			 value_model_1.setKeyFieldValue(key_field.TableName + ".DELETE_STATE","0");
			 value_model_1.setkeyFieldoperValue(key_field.TableName +".DELETE_STATE","=");
			 value_model_1.appendResultField(key_field.TableName + "." + key_field.FieldName);
			 // A type without a display field adds no display column, and its DisplayValue stays
			 // empty.
			 if(!display_field.FieldName.equals(""))
				 value_model_1.appendResultField(display_field.TableName + "." + display_field.FieldName);
			 // Each base type requests its own extra columns. Base types not listed here get only
			 // the key and display columns, and their rows keep the constructor defaults.
			 switch (ObjRestypeID)
			{
				case 301:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);

					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					break;
				case 302:
					String rackType_table="RME_RACK_TYPE";
					// Adds RME_RACK_TYPE to FROM with an Oracle outer join (+), so racks without a
					// type row are still returned, with a null RACK_TYPE.
					value_model_1.settableName(strSql_1+","+rackType_table);
					strSql_2 += " AND "+ key_field.TableName +".RACK_TYPE_ID = "+rackType_table+".RACK_TYPE_ID(+)";
		
					value_model_1.appendResultField(rackType_table+".RACK_TYPE");
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.arrange_FieldName);
					value_model_1.appendResultField(data_style.height_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);
					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					// TOTAL_COUNT is requested only when getIsHaveU reports that START_U is
					// configured; the row loop reads it under the same test.
					if(1 == this.getIsHaveU())
						value_model_1.appendResultField(data_style.total_U_FieldName);
					value_model_1.appendResultField("RACK_MODEL_ID");
					value_model_1.appendResultField("RACK_NO");
					value_model_1.appendResultField("RACK_NAME");
					value_model_1.appendResultField("GRAPH_ANGLE");
					value_model_1.appendResultField("THICK");
					break;
				case 303:
					value_model_1.appendResultField("GRAPH_ANGLE");
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);
					value_model_1.appendResultField("THICK");
					break;
				case 305:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.face_inverse_FieldName);
					value_model_1.appendResultField("SHELF_MODEL_ID");
					value_model_1.appendResultField(data_style.sub_position_FieldName);
					value_model_1.appendResultField(data_style.position_FieldName);
					
					value_model_1.appendResultField(data_style.height_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);
					value_model_1.appendResultField(data_style.slotCnt_FieldName);
					if(1 == this.getIsHaveU())
					{
						value_model_1.appendResultField(data_style.start_U_FieldName);
						value_model_1.appendResultField(data_style.end_U_FieldName);
					}
					// Rows of base types 305, 306 and 307 are ordered by the key table's POSITION
					// column, and that order carries into the XML.
					strSql_2 = strSql_2 + "  order by "+key_field.TableName+"."+data_style.position_FieldName  ;
					break;
				case 306:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.face_inverse_FieldName);
					value_model_1.appendResultField(data_style.childs_rows_num_FieldName);
					value_model_1.appendResultField(data_style.childs_cols_num_FieldName);
				
					value_model_1.appendResultField(data_style.position_FieldName);
					value_model_1.appendResultField(data_style.height_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);
					value_model_1.appendResultField("SHELF_MODEL_ID");
					strSql_2 = strSql_2 + "  order by "+key_field.TableName+"."+data_style.position_FieldName  ;
					break;
				case 307:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.position_FieldName);
					value_model_1.appendResultField(data_style.sub_position_FieldName);
					value_model_1.appendResultField(data_style.face_inverse_FieldName);
					value_model_1.appendResultField("SLOT_TYPE_ID");
					strSql_2 = strSql_2 + "  order by "+key_field.TableName+"."+data_style.position_FieldName  ;
					break;
				case 308:
				case 378:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField("CARD_MODEL_ID");
					value_model_1.appendResultField("CARD_TYPE_ID");
					break;
				case 310:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField("DIAMETER");
					value_model_1.appendResultField(data_style.position_FieldName);
					value_model_1.appendResultField(data_style.linkFlag_FieldName);
					// nvl maps a null PORT_TYPE_ID to '1', so ports with a null type are kept and
					// only type '3' is left out.
					strSql_2 = strSql_2 + "  and nvl(rme_port.PORT_TYPE_ID,'1')<>'3'" ;
					break;
				case 313:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);

					value_model_1.appendResultField(data_style.position_FieldName);
					value_model_1.appendResultField(data_style.childs_rows_num_FieldName);
					value_model_1.appendResultField(data_style.childs_cols_num_FieldName);
					break;
				case 315:
				case 317:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);

					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					value_model_1.appendResultField(data_style.linkFlag_FieldName);
	
					value_model_1.appendResultField(data_style.position_FieldName);
					// Rows of base types 315 and 317 are ordered by the unqualified ROW_NUM
					// column.
					strSql_2 = strSql_2 + " order by "+data_style.row_num_FieldName;
					break;
				case 380:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.mnt_state_FieldName);
					value_model_1.appendResultField(data_style.opr_state_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);

					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					break;
				case 3550:
					value_model_1.appendResultField(data_style.height_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);
					value_model_1.appendResultField("DEPTH");
					value_model_1.appendResultField("X_POSITION");
					value_model_1.appendResultField("Y_POSITION");
					value_model_1.appendResultField("ROW_NO");
					value_model_1.appendResultField("COL_NO");
					// These two columns resolve only when PWR_EQP is one of the tables
					// PUB_RES_TABLE lists for the z type.
					value_model_1.appendResultField("PWR_EQP.EQP_NO");
					value_model_1.appendResultField("PWR_EQP.EQP_NAME");
					value_model_1.appendResultField("GRAPH_ANGLE");
					value_model_1.appendResultField("THICK");
					break;
               case 3551:
                    value_model_1.appendResultField(data_style.face_inverse_FieldName);
                    value_model_1.appendResultField(data_style.col_num_FieldName);
                    value_model_1.appendResultField(data_style.row_num_FieldName);
                    value_model_1.appendResultField(data_style.position_FieldName);
                    value_model_1.appendResultField(data_style.mnt_state_FieldName);           
                    value_model_1.appendResultField(data_style.opr_state_FieldName);       
                    value_model_1.appendResultField("INPUT_OUTPUT");        
                    break;              
		   default:
				break;
		}
		// The extra condition is set last, after each case has appended its filter or ORDER BY, so
		// any ORDER BY ends the statement.
		value_model_1.setextracondition(strSql_2);
			 List entity_list = rmeBaseDao.getModel(value_model_1);
			 
			 
			 // Each row becomes one AttributeStruct. Common columns are read by their bare names,
			 // and a null value becomes the empty string.
			 for (Iterator it=entity_list.iterator();it.hasNext();)
			 {
			 	ValueModel entity_data=(ValueModel)it.next();
			 String keyfield_value = "";
			 	if(entity_data.getFieldValue(key_field.TableName+"."+key_field.FieldName) != null)
					keyfield_value= entity_data.getFieldValue(key_field.TableName+"."+key_field.FieldName).toString();
			 	
				String displayfield_value = "";
				if(entity_data.getFieldValue(display_field.TableName+"."+display_field.FieldName) != null)
					displayfield_value= entity_data.getFieldValue(display_field.TableName+"."+display_field.FieldName).toString();
				
				String pos_x;
				if(entity_data.getFieldValue(data_style.pos_x_FieldName) != null)
					pos_x = entity_data.getFieldValue(data_style.pos_x_FieldName).toString();
				else
					pos_x = "";
				
				String pos_y;
				if(entity_data.getFieldValue(data_style.pos_y_FieldName) != null)
					pos_y = entity_data.getFieldValue(data_style.pos_y_FieldName).toString();
				else
					pos_y = "";
				String graph_w;
				if(entity_data.getFieldValue(data_style.graph_w_FieldName) != null)
					graph_w = entity_data.getFieldValue(data_style.graph_w_FieldName).toString();
				else
					graph_w = "";
				String graph_h;
				if(entity_data.getFieldValue(data_style.graph_h_FieldName) != null)
					graph_h = entity_data.getFieldValue(data_style.graph_h_FieldName).toString();
				else
					graph_h = "";
				String graph_id;
				if(entity_data.getFieldValue(data_style.graph_id_FieldName) != null)
					graph_id = entity_data.getFieldValue(data_style.graph_id_FieldName).toString();
				else
					graph_id = "";
				String isoffset;
				if(entity_data.getFieldValue(data_style.isoffset_FieldName) != null)
					isoffset = entity_data.getFieldValue(data_style.isoffset_FieldName).toString();
				else
					isoffset = "";
				String mnt_state;
				if(entity_data.getFieldValue(data_style.mnt_state_FieldName) != null)
					mnt_state = entity_data.getFieldValue(data_style.mnt_state_FieldName).toString();
				else
					mnt_state = "";
				String opr_state;
				if(entity_data.getFieldValue(data_style.opr_state_FieldName) != null)
					opr_state = entity_data.getFieldValue(data_style.opr_state_FieldName).toString();
				else
					opr_state = "";
				String parent_id;
				if(entity_data.getFieldValue(data_style.parent_id_FieldName) != null)
					parent_id = entity_data.getFieldValue(data_style.parent_id_FieldName).toString();
				else
					parent_id = "";
				// This constructor fills every type-specific field with a default: "" for most,
				// and "0" for height, width, thick and the U values. The switch below overwrites
				// those defaults per base type.
				child_private_prop = new AttributeStruct(z_ResTypeID,
														key_field.FieldName,
														keyfield_value, 
														display_field.FieldName,
														displayfield_value, 
														pos_x,
														pos_y, 
														graph_w, 
														graph_h,
														graph_id,
														isoffset,
														opr_state,
														mnt_state,parent_id); 
				switch (ObjRestypeID)
				{
					case 301:
						if(entity_data.getFieldValue(data_style.row_num_FieldName) != null)
							child_private_prop.row_num = entity_data.getFieldValue(data_style.row_num_FieldName).toString();
						else
							child_private_prop.row_num = "";
						if(entity_data.getFieldValue(data_style.col_num_FieldName) != null)
							child_private_prop.col_num = entity_data.getFieldValue(data_style.col_num_FieldName).toString();
						else
							child_private_prop.col_num = "";
						
						// When function 30101 is enabled, RME_RACK rows whose BAY_ID is this
						// object replace the row's coordinates, sizes, direction and names. With
						// several racks the last row read wins; ROW_NUM and COL_NUM are replaced
						// only by non-empty values.
						if (getFunc30101()==1){
									ValueModel extRack = new ValueModel("RME_RACK RACK");
									extRack.setKeyFieldValue("RACK.BAY_ID",child_private_prop.ObjID);
									extRack.setkeyFieldoperValue("RACK.BAY_ID", "=");
									extRack.setlinkedcondition("RACK.BAY_ID", "and");
									extRack.setKeyFieldValue("RACK.DELETE_STATE", "0");
									extRack.setkeyFieldoperValue("RACK.DELETE_STATE", "=");
									extRack.appendResultField("RACK.POS_X");
									extRack.appendResultField("RACK.POS_Y");
									extRack.appendResultField("RACK.ROW_NUM");
									extRack.appendResultField("RACK.COL_NUM");
									extRack.appendResultField("RACK.HEIGHT");
									extRack.appendResultField("RACK.WIDTH");
									extRack.appendResultField("RACK.THICK");
									extRack.appendResultField("RACK.POS_DIRECTION");
									extRack.appendResultField("RACK.RACK_NO");
									extRack.appendResultField("RACK.RACK_NAME");
									extRack.appendResultField("RACK.RACK_ID");
									extRack.appendResultField("RACK.GRAPH_ANGLE");
				
									
									for(Iterator itt=rmeBaseDao.getModel(extRack).iterator();itt.hasNext();){
											ValueModel rackcell=(ValueModel)itt.next();
											Object ppx;
											if((ppx=rackcell.getFieldValue("RACK.POS_X"))!= null)
												 child_private_prop.pos_x  = ppx.toString();
											else
												 child_private_prop.pos_x  = "";
											
											Object ppy;
											if((ppy=rackcell.getFieldValue("RACK.POS_Y"))!= null)
												 child_private_prop.pos_y  = ppy.toString();
											else
												 child_private_prop.pos_y  = "";
											
											
									    	Object r;
											if(((r=rackcell.getFieldValue("RACK.ROW_NUM"))!= null)&&(r.toString().compareTo("")!=0))
												 child_private_prop.row_num = r.toString();

											Object c;
											if(((c=rackcell.getFieldValue("RACK.COL_NUM"))!= null)&&(c.toString().compareTo("")!=0))											 
													child_private_prop.col_num = c.toString();

											// In this lookup a missing height, width, thickness or
											// direction defaults to "0", while most other cases
											// use the empty string.
											Object height;
											if((height = rackcell.getFieldValue("RACK.HEIGHT"))!= null)
												 child_private_prop.height  = height.toString();
											else
												 child_private_prop.height  = "0";
											
											Object width;
											if((width = rackcell.getFieldValue("RACK.WIDTH"))!= null)
												 child_private_prop.width   = width.toString();
											else
												 child_private_prop.width   = "0";
											
											Object thick;
											if((thick = rackcell.getFieldValue("RACK.THICK"))!= null)
												 child_private_prop.thick = thick.toString();
											else
												 child_private_prop.thick = "0";
											
											Object cellField;
											if((cellField = rackcell.getFieldValue("RACK.POS_DIRECTION"))!= null)
												 child_private_prop.posDirt = cellField.toString();
											else
												 child_private_prop.posDirt = "0";
											
											if((cellField = rackcell.getFieldValue("RACK.RACK_NO"))!= null)
												child_private_prop.objNo = cellField.toString();
											else
												child_private_prop.objNo = "";
								
											if((cellField = rackcell.getFieldValue("RACK.RACK_NAME"))!= null)
												child_private_prop.objName = cellField.toString();
											else
												child_private_prop.objName   = "";
								
											if((cellField = rackcell.getFieldValue("RACK.RACK_ID"))!= null)
												child_private_prop.bayRackID = cellField.toString();
											else
												child_private_prop.bayRackID   = "";
								
											if((cellField = rackcell.getFieldValue("RACK.GRAPH_ANGLE"))!= null)
												child_private_prop.graphAngle = cellField.toString();
											else
												child_private_prop.graphAngle   = "";
									}
						}

						// For a non-empty id, the live racks of this object are read together with
						// their type. EQPTYPE is the first of ODF, DDF or MDF found in the
						// upper-cased type text, otherwise EQP, and DisplayValue becomes RACK_NO.
						// With several racks the last row read decides both values.
						if (!child_private_prop.ObjID.equals(""))
						{
							ValueModel bayRack = new ValueModel("RME_RACK RACK,RME_RACK_TYPE RACKTYPE");
							bayRack.setKeyFieldValue("RACK.BAY_ID",child_private_prop.ObjID);
							bayRack.setkeyFieldoperValue("RACK.BAY_ID", "=");
							bayRack.setlinkedcondition("RACK.BAY_ID", "and");
							bayRack.setKeyFieldValue("RACK.DELETE_STATE", "0");
							bayRack.setkeyFieldoperValue("RACK.DELETE_STATE", "=");
							bayRack.appendResultField("RACKTYPE.RACK_TYPE");
							bayRack.appendResultField("RACK.RACK_NO");
							bayRack.setextracondition("and RACKTYPE.RACK_TYPE_ID=RACK.RACK_TYPE_ID");
							for(Iterator itt=rmeBaseDao.getModel(bayRack).iterator();itt.hasNext();){
								ValueModel rackcell=(ValueModel)itt.next();
								Object typeField;
								if((typeField = rackcell.getFieldValue("RACKTYPE.RACK_TYPE"))!= null)
								{
									String sRackType = typeField.toString().toUpperCase();
									// For example, a type text "odf-ddf" upper-cases to "ODF-DDF"
									// and yields ODF, because ODF is tested first.
									if (sRackType.indexOf("ODF") >=0 ) 
										child_private_prop.sEQPRack = "ODF";
									else if (sRackType.indexOf("DDF") >=0 ) 
										child_private_prop.sEQPRack = "DDF";
									else if (sRackType.indexOf("MDF") >=0 ) 
										child_private_prop.sEQPRack = "MDF";
									else
										child_private_prop.sEQPRack = "EQP";
								}
								if((typeField = rackcell.getFieldValue("RACK.RACK_NO"))!= null)
									child_private_prop.DisplayValue = typeField.toString();
							}
						}
									
						break;
					case 302:
						Object height;
						if((height = entity_data.getFieldValue(data_style.height_FieldName))!= null)
							child_private_prop.height = height.toString();
						else 
							child_private_prop.height ="";
						
						Object width;
						if((width = entity_data.getFieldValue(data_style.width_FieldName))!= null)
							 child_private_prop.width = width.toString();
						else 
							child_private_prop.width = "";
						
						Object thick;
						if((thick = entity_data.getFieldValue("THICK"))!= null)
							 child_private_prop.thick = thick.toString();
						else 
							child_private_prop.thick = "";
						
						Object arrange_value;
						if((arrange_value = entity_data.getFieldValue(data_style.arrange_FieldName))!= null)
							 child_private_prop.arrange_value = arrange_value.toString();
						else 
							child_private_prop.arrange_value = "";

						if(1 == this.getIsHaveU()){
							Object total_U;
							if((total_U = entity_data.getFieldValue(data_style.total_U_FieldName))!= null)
								child_private_prop.total_U = total_U.toString();
							else 
								child_private_prop.total_U = "";
						}

						Object row_num;
						if((row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
							child_private_prop.row_num = row_num.toString();
						else 
							child_private_prop.row_num = "";
						
						Object col_num;
						if((col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
							child_private_prop.col_num = col_num.toString();
						else 
							child_private_prop.col_num = "";

						// The rack model is consulted only when the rack's own height or width is
						// empty. In that case each of the model's HEIGHT and WIDTH replaces the
						// rack's value wherever the model provides it.
						if(entity_data.getFieldValue("RACK_MODEL_ID") != null)
						{
							String modelStr = entity_data.getFieldValue("RACK_MODEL_ID").toString();
							if (child_private_prop.height.compareToIgnoreCase("") == 0 || child_private_prop.width.compareToIgnoreCase("") == 0)
							{
								ValueModel model = new ValueModel("RME_RACK_MODEL");
								model.setKeyFieldValue("RACK_MODEL_ID",modelStr);
								model.setkeyFieldoperValue("RACK_MODEL_ID", "=");
								model.setlinkedcondition("RACK_MODEL_ID", "and");
								model.setKeyFieldValue("DELETE_STATE", "0");
								model.setkeyFieldoperValue("DELETE_STATE", "=");
								model.appendResultField("HEIGHT");
								model.appendResultField("WIDTH");
								for(Iterator itt=rmeBaseDao.getModel(model).iterator();itt.hasNext();){
									ValueModel modelcell=(ValueModel)itt.next();
									Object cellField;
									if((cellField = modelcell.getFieldValue("HEIGHT"))!= null)
										 child_private_prop.height = cellField.toString();
									if((cellField = modelcell.getFieldValue("WIDTH"))!= null)
										 child_private_prop.width = cellField.toString();
									
								}
							}
						}
						Object cellField;
						if((cellField = entity_data.getFieldValue("RACK_NO"))!= null)
							child_private_prop.objNo = cellField.toString();
						else
							child_private_prop.objNo = "";
						
						if((cellField = entity_data.getFieldValue("RACK_NAME"))!= null)
							child_private_prop.objName = cellField.toString();
						else
							child_private_prop.objName = "";
						
						if((cellField = entity_data.getFieldValue("GRAPH_ANGLE"))!= null)
							child_private_prop.graphAngle = cellField.toString();
						else
							child_private_prop.graphAngle = "";
						
						// The rack type comes from the outer-joined RME_RACK_TYPE column and is
						// cast to String. When no type row matched, the value is null and sEQPRack
						// stays empty.
						cellField = entity_data.getFieldValue("RME_RACK_TYPE.RACK_TYPE");
						if(cellField != null)
						{
							String sRackType = ((String)cellField).toUpperCase();
							if (sRackType.indexOf("ODF") >=0 ) 
								child_private_prop.sEQPRack = "ODF";
							else
								if (sRackType.indexOf("DDF") >=0 ) 
									child_private_prop.sEQPRack = "DDF";                             
								else
					 				if (sRackType.indexOf("MDF") >=0 ) 
										child_private_prop.sEQPRack = "MDF"; 
									else
										child_private_prop.sEQPRack="EQP";
						}
						
						break;
					case 303:
						Object angle;
						if((angle = entity_data.getFieldValue("GRAPH_ANGLE"))!= null)
							child_private_prop.graphAngle = angle.toString();
						else 
							child_private_prop.graphAngle = "";
						
						if((width = entity_data.getFieldValue(data_style.width_FieldName))!= null)
							child_private_prop.width = width.toString();
						else 
							child_private_prop.width = "";
						
						if((thick = entity_data.getFieldValue("THICK"))!= null)
							child_private_prop.thick = thick.toString();
						else 
							child_private_prop.thick = "";
						
						// falls through to the shelf attributes below
					case 305:
					Object m;
					if((m = entity_data.getFieldValue(data_style.position_FieldName))!= null)
					child_private_prop.position_value=m.toString(); 
					else
					child_private_prop.position_value="";
					if((m = entity_data.getFieldValue(data_style.sub_position_FieldName))!= null)
							child_private_prop.sub_position=m.toString(); 
					else
							child_private_prop.sub_position="";
					if((m = entity_data.getFieldValue(data_style.face_inverse_FieldName))!= null)
					{
							child_private_prop.face_inverse=m.toString();
					}
					else
							child_private_prop.face_inverse="";
					if((m = entity_data.getFieldValue(data_style.height_FieldName))!= null)
							child_private_prop.height=m.toString();
					else 
							child_private_prop.height = "";
					if((m = entity_data.getFieldValue(data_style.width_FieldName))!= null)
						 child_private_prop.width=m.toString();
					else 
							child_private_prop.width = "";
					
					// POSITION is mapped to a grid cell by face. With FACE_INVERSE 3050004 and
					// POSITION 7, the object gets row 1, column 7. With any other face, including
					// an empty one, it gets row 7, column 1.
					if((m = entity_data.getFieldValue(data_style.position_FieldName))!= null)
					{
						if (child_private_prop.face_inverse.equals("3050004"))
						{
							child_private_prop.row_num = "1";
							child_private_prop.col_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
						}
						else
						{
							child_private_prop.row_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
							child_private_prop.col_num = "1";
						}
					}
					else 
					{
						child_private_prop.row_num = "";
						child_private_prop.col_num = "";
					}
					if((m = entity_data.getFieldValue(data_style.slotCnt_FieldName))!= null)
						child_private_prop.slotCnt = m.toString();
					else
						child_private_prop.slotCnt = "";
					// When START_U is not configured, the U bounds are cleared to empty strings,
					// replacing the constructor's "0".
					if(1 == this.getIsHaveU())
					{
						if((m = entity_data.getFieldValue(data_style.start_U_FieldName))!= null)
							child_private_prop.start_U = m.toString();
						else
							child_private_prop.start_U = "";
						if((m = entity_data.getFieldValue(data_style.end_U_FieldName))!= null)
							child_private_prop.end_U = m.toString();
						else
							child_private_prop.end_U = "";
					}
					else
					{
						child_private_prop.start_U = "";
						child_private_prop.end_U = "";
					}
					// Reset so that it stays empty unless the shelf model supplies
					// ARRANGE_PATTERN_ID.
					child_private_prop.arrange_value = "";
					// The model's ARRANGE_PATTERN_ID is always taken when present; its sizes serve
					// only as the fallback described below.
					if(entity_data.getFieldValue("SHELF_MODEL_ID") != null)
					{
						String modelStr = entity_data.getFieldValue("SHELF_MODEL_ID").toString();
						ValueModel model = new ValueModel("RME_SHELF_MODEL");
						model.setKeyFieldValue("SHELF_MODEL_ID",modelStr);
						model.setkeyFieldoperValue("SHELF_MODEL_ID", "=");
						model.appendResultField(data_style.arrange_FieldName);
						model.appendResultField("HEIGHT");
						model.appendResultField("WIDTH");

						for(Iterator itt=rmeBaseDao.getModel(model).iterator();itt.hasNext();){
							ValueModel modelcell=(ValueModel)itt.next();
							if((cellField = modelcell.getFieldValue(data_style.arrange_FieldName))!= null)
								 child_private_prop.arrange_value = cellField.toString();
							// the model size is only used when the shelf has none of its own
							if (child_private_prop.height.compareTo("") == 0 || child_private_prop.width.compareTo("") == 0)
							{
								if((cellField = modelcell.getFieldValue("HEIGHT"))!= null)
									 child_private_prop.height = cellField.toString();
								if((cellField = modelcell.getFieldValue("WIDTH"))!= null)
									 child_private_prop.width = cellField.toString();
							}
						}
					}
					// Each row with a non-null id looks up its holding equipment. When none is
					// found, GetEqpForShelf returns empty strings, which are written as empty EQP
					// attributes.
					if (child_private_prop.ObjID != null)
					{
						ShelfEqpModel shelfEqp = GetEqpForShelf(child_private_prop.ObjID);
						child_private_prop.EQP_ID = shelfEqp.EqpID;
						child_private_prop.EQP_NO = shelfEqp.EqpNo;
						child_private_prop.eqpRestypeID = shelfEqp.resTypeID;
					}
					break;
					case 306:
						if((m = entity_data.getFieldValue(data_style.face_inverse_FieldName))!= null)
							child_private_prop.face_inverse=m.toString();
						else 
							child_private_prop.face_inverse = "";
						if((m = entity_data.getFieldValue(data_style.height_FieldName))!= null)
							 child_private_prop.height=m.toString();
						else 
							child_private_prop.height = "";
						
						if((m = entity_data.getFieldValue(data_style.width_FieldName))!= null)
							 child_private_prop.width=m.toString();
						else 
							child_private_prop.width = "";
						
						if((m = entity_data.getFieldValue(data_style.childs_rows_num_FieldName))!= null)
							 child_private_prop.childs_rows_num=m.toString();
						else 
							child_private_prop.childs_rows_num = "";
						
						if((m = entity_data.getFieldValue(data_style.childs_cols_num_FieldName))!= null)
							child_private_prop.childs_cols_num=m.toString();
						else 
							child_private_prop.childs_cols_num = "";

						if((m = entity_data.getFieldValue(data_style.sub_position_FieldName))!= null)
							child_private_prop.sub_position=m.toString();
						else 
							child_private_prop.sub_position = "";
						
						if((m = entity_data.getFieldValue(data_style.position_FieldName))!= null)
							child_private_prop.position_value=m.toString();
						else 
							child_private_prop.position_value = "";
						
						// Same face-based grid mapping as for 305: with FACE_INVERSE 3050004 the
						// position becomes the column; otherwise it becomes the row.
						if((m = entity_data.getFieldValue(data_style.position_FieldName))!= null)
						{
							if (child_private_prop.face_inverse.equals("3050004"))
							{
								child_private_prop.row_num = "1";
								child_private_prop.col_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
							}
							else
							{
								child_private_prop.row_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
								child_private_prop.col_num = "1";
							}
						}
						else 
						{
							child_private_prop.row_num = "";
							child_private_prop.col_num = "";
						}
						
						// The shelf model's HEIGHT and WIDTH are used only when the object's own
						// height or width is empty, and then only live model rows are read.
						if (entity_data.getFieldValue("SHELF_MODEL_ID") != null)
						{
							String modelStr = entity_data.getFieldValue("SHELF_MODEL_ID").toString();
							if (child_private_prop.height.compareToIgnoreCase("") == 0 || child_private_prop.width.compareToIgnoreCase("") == 0)
							{
								ValueModel model = new ValueModel("RME_SHELF_MODEL");
								model.setKeyFieldValue("SHELF_MODEL_ID",modelStr);
								model.setkeyFieldoperValue("SHELF_MODEL_ID", "=");
								model.setlinkedcondition("SHELF_MODEL_ID", "and");
								model.setKeyFieldValue("DELETE_STATE", "0");
								model.setkeyFieldoperValue("DELETE_STATE", "=");
								model.appendResultField("HEIGHT");
								model.appendResultField("WIDTH");
								for(Iterator itt=rmeBaseDao.getModel(model).iterator();itt.hasNext();){
									ValueModel modelcell=(ValueModel)itt.next();
									if((cellField = modelcell.getFieldValue("HEIGHT"))!= null)
										 child_private_prop.height = cellField.toString();
									if((cellField = modelcell.getFieldValue("WIDTH"))!= null)
										 child_private_prop.width = cellField.toString();

								}
							
							}
						}
						break;
					case 307:
						if((m = entity_data.getFieldValue(data_style.position_FieldName))!= null)
							 child_private_prop.position_value=m.toString();
						else 
							child_private_prop.position_value = "";

						if((m = entity_data.getFieldValue(data_style.sub_position_FieldName))!= null)
							 child_private_prop.sub_position=m.toString();
						else 
							child_private_prop.sub_position = "";
							
						if((m = entity_data.getFieldValue(data_style.face_inverse_FieldName))!= null)
								 child_private_prop.face_inverse=m.toString();
						else 
								child_private_prop.face_inverse = "";
						// Only the first RME_SLOT_TYPE row counts, because the loop breaks after
						// one pass. cardType carries the slot type, which is later written as
						// SLOT_TYPE.
						if(entity_data.getFieldValue("SLOT_TYPE_ID") != null)
						{
							Object slotcell;
							String modelStr = entity_data.getFieldValue("SLOT_TYPE_ID").toString();
							ValueModel model = new ValueModel("RME_SLOT_TYPE");
							model.setKeyFieldValue("SLOT_TYPE_ID",modelStr);
							model.setkeyFieldoperValue("SLOT_TYPE_ID", "=");
							model.appendResultField("SLOT_TYPE");
							List cellslot = rmeBaseDao.getModel(model);
							for(Iterator itt=cellslot.iterator();itt.hasNext();){
								
								ValueModel modelcell=(ValueModel)itt.next();
								if((slotcell = modelcell.getFieldValue("SLOT_TYPE"))!= null)
									 child_private_prop.cardType = slotcell.toString();
								break;
							}
						}
						else
							child_private_prop.cardType = "";
						
						break;
					case 308:
					case 378:
						
						child_private_prop.arrange_value = "";
						// The card model supplies ARRANGE_PATTERN_ID and the model name; with
						// several model rows, the last one read wins.
						if(entity_data.getFieldValue("CARD_MODEL_ID") != null)
						{
							String modelStr = entity_data.getFieldValue("CARD_MODEL_ID").toString();
							ValueModel model = new ValueModel("RME_CARD_MODEL");
							model.setKeyFieldValue("CARD_MODEL_ID",modelStr);
							model.setkeyFieldoperValue("CARD_MODEL_ID", "=");
							model.appendResultField(data_style.arrange_FieldName);
							model.appendResultField(data_style.cardModel_FieldName);
							for(Iterator itt=rmeBaseDao.getModel(model).iterator();itt.hasNext();)
							{
								ValueModel modelcell=(ValueModel)itt.next();
								Object cardcell;
								if((cardcell = modelcell.getFieldValue(data_style.arrange_FieldName))!= null)
									 child_private_prop.arrange_value = cardcell.toString();
								if((cardcell = modelcell.getFieldValue(data_style.cardModel_FieldName))!= null)
									 child_private_prop.cardModel = cardcell.toString();
							}
						}
						// The card type name comes through findCardType's cache, and a null name
						// leaves cardType unchanged.
						if(entity_data.getFieldValue("CARD_TYPE_ID") != null)
						{
							String modelStr = entity_data.getFieldValue("CARD_TYPE_ID").toString();
							String card_class ;
							card_class = findCardType(modelStr);
							if (card_class != null)
								child_private_prop.cardType = card_class;
						}
						break;
					case 310:

						Object position;
						if((position = entity_data.getFieldValue(data_style.position_FieldName))!= null)
							 child_private_prop.position_value=position.toString();
						else 
							child_private_prop.position_value = "";
						
						Object linkflag;
						if((linkflag = entity_data.getFieldValue(data_style.linkFlag_FieldName))!= null)
							child_private_prop.linkFlag=linkflag.toString();
						else 
							child_private_prop.linkFlag = "";
						
						if((height = entity_data.getFieldValue("DIAMETER"))!= null)
							 child_private_prop.height=height.toString();
						else 
							child_private_prop.height = "";
						
						// Line counts need a non-empty key and a non-zero ColorFlag. For 310 the
						// count is the sum of two getElecLineNumWithModule calls that differ only
						// in their fifth argument, 1 and 2, scoped to the a-side type and object.
						// Conjunctions are fixed at 0.
						if(keyfield_value != null && ! (keyfield_value.equals("")) && ColorFlag != 0)
						{
							try
							{
							child_private_prop.line_cnt=lineDao.getElecLineNumWithModule(310,
								keyfield_value,
								Integer.parseInt(a_ResTypeID),
								a_ObjID,
								1,
								rmeBaseDao);
							child_private_prop.line_cnt+=lineDao.getElecLineNumWithModule(310,
								keyfield_value,
								Integer.parseInt(a_ResTypeID),
								a_ObjID,
								2,
								rmeBaseDao);
							child_private_prop.conjunction_cnt=0;
							}
							catch(DAOSysException e)
							{
								throw new AppException(e.getMessage());
							}
						}
						break;
					case 313:
						if((row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
							child_private_prop.row_num = row_num.toString();
						else 
							child_private_prop.row_num = "";
						
						if((col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
							child_private_prop.col_num = col_num.toString();
						else 
							child_private_prop.col_num = "";
						
						if((m = entity_data.getFieldValue(data_style.childs_rows_num_FieldName))!= null)
							child_private_prop.childs_rows_num = m.toString();
						else 
							child_private_prop.childs_rows_num = "";
						
						if((m = entity_data.getFieldValue(data_style.childs_cols_num_FieldName))!= null)
							 child_private_prop.childs_cols_num = m.toString();
						else 
							child_private_prop.childs_cols_num = "";

						if((position = entity_data.getFieldValue(data_style.position_FieldName))!= null)
							child_private_prop.position_value = position.toString();
						else 
							child_private_prop.position_value = "";

						// For a module key, the minimum and maximum POSITION of its live
						// RME_ELEC_TERM rows are read. If either stays empty, RME_OPTIC_TERM is
						// queried for the same module. The two values later form MIN_MAX_POSITION;
						// for example, min 1 and max 24 give "(1-24)".
						if ((keyfield_value != null) && ! (keyfield_value.equals("")))
						{
							ValueModel min_max_model = new ValueModel("RME_ELEC_TERM");
							min_max_model.setKeyFieldValue("MODULE_ID",keyfield_value);
							min_max_model.setkeyFieldoperValue("MODULE_ID", "=");
							min_max_model.setlinkedcondition("MODULE_ID", "and");

							min_max_model.setKeyFieldValue("DELETE_STATE", "0");
							min_max_model.setkeyFieldoperValue(
								"DELETE_STATE",
								"=");
							min_max_model.appendResultField(data_style.maxTermPosition_FieldName);
							min_max_model.appendResultField(data_style.minTermPosition_FieldName); 
							// The GROUP BY follows the WHERE clause, so the aggregate columns
							// yield one row per module.
							min_max_model.setextracondition(" group by MODULE_ID,DELETE_STATE");              
							for(Iterator itt = rmeBaseDao.getModel(min_max_model).iterator();itt.hasNext();)
							{
								ValueModel modelcell = (ValueModel) itt.next();
								Object cardcell;
								if ((cardcell = modelcell.getFieldValue(data_style.maxTermPosition_FieldName))!= null)
									 child_private_prop.maxTermPosition = cardcell.toString();
								if ((cardcell = modelcell.getFieldValue(data_style.minTermPosition_FieldName))!= null)
									 child_private_prop.minTermPosition = cardcell.toString();
							}

							if (child_private_prop.maxTermPosition.equals("") || child_private_prop.minTermPosition.equals(""))
							{
								ValueModel MinMaxModel = new ValueModel("RME_OPTIC_TERM");
								MinMaxModel.setKeyFieldValue("MODULE_ID",keyfield_value);
								MinMaxModel.setkeyFieldoperValue("MODULE_ID", "=");
								MinMaxModel.setlinkedcondition("MODULE_ID", "and");

								MinMaxModel.setKeyFieldValue("DELETE_STATE", "0");
								MinMaxModel.setkeyFieldoperValue(
									"DELETE_STATE",
									"=");
								MinMaxModel.appendResultField(data_style.maxTermPosition_FieldName);
								MinMaxModel.appendResultField(data_style.minTermPosition_FieldName); 
								MinMaxModel.setextracondition(" group by MODULE_ID,DELETE_STATE");              
								for(Iterator it3 = rmeBaseDao.getModel(MinMaxModel).iterator();it3.hasNext();)
								{
									ValueModel modelcell = (ValueModel) it3.next();
									Object cardcell;
									if ((cardcell = modelcell.getFieldValue(data_style.maxTermPosition_FieldName))!= null)
										 child_private_prop.maxTermPosition = cardcell.toString();
									if ((cardcell = modelcell.getFieldValue(data_style.minTermPosition_FieldName))!= null)
										 child_private_prop.minTermPosition = cardcell.toString();
								}
							}
						}
						break;
				case 315:
				case 317:
					if((row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
						child_private_prop.row_num = row_num.toString();
					else 
						child_private_prop.row_num = "";
						
					if((col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
						child_private_prop.col_num = col_num.toString();
					else 
						child_private_prop.col_num = "";
					
					if((position = entity_data.getFieldValue(data_style.position_FieldName))!= null)
					child_private_prop.position_value=position.toString();
					else 
					child_private_prop.position_value = "";

					if((linkflag = entity_data.getFieldValue(data_style.linkFlag_FieldName))!= null)
							child_private_prop.linkFlag=linkflag.toString();
					else 
							child_private_prop.linkFlag = "";
						
					// With ColorFlag set, 315 and 317 count lines with argument 1. Conjunctions
					// come from the CBL helper for 315 and the OPT helper for 317, all scoped to
					// the a-side object.
					if(keyfield_value != null && ! (keyfield_value.equals("")) && ColorFlag != 0)
					{
						try
						{
						child_private_prop.line_cnt=lineDao.getElecLineNumWithModule(ObjRestypeID,
							keyfield_value,
							Integer.parseInt(a_ResTypeID),
							a_ObjID,
							1,
							rmeBaseDao);

						if(String.valueOf(ObjRestypeID).equals("315"))
							child_private_prop.conjunction_cnt = CBLConjDao.getConjunctionNumWithModule(315,keyfield_value,Integer.parseInt(a_ResTypeID),a_ObjID,rmeBaseDao);
						else
							child_private_prop.conjunction_cnt = OPTConjDao.getConjunctionNumWithModule(317,keyfield_value,Integer.parseInt(a_ResTypeID),a_ObjID,rmeBaseDao);
							
						}
						catch(DAOSysException e)
						{
							throw new AppException(e.getMessage());
						}
					}
					
 					break;
					case 380:
						if((row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
							child_private_prop.row_num = row_num.toString();
						else 
							child_private_prop.row_num = "";
							
						if((col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
							child_private_prop.col_num = col_num.toString();
						else 
							child_private_prop.col_num = "";
						
						break;
					// 3550 takes its coordinates from X_POSITION and Y_POSITION, its grid cell
					// from ROW_NO and COL_NO, and its number and name from PWR_EQP.
					case 3550:
						if((height = entity_data.getFieldValue(data_style.height_FieldName))!= null)
							child_private_prop.height = height.toString();
						else
							child_private_prop.height = "";
						
						if((width = entity_data.getFieldValue(data_style.width_FieldName))!= null)
							 child_private_prop.width = width.toString();
						else 
							child_private_prop.width = "";
						
						  if((thick = entity_data.getFieldValue("DEPTH"))!= null)
							 child_private_prop.thick = thick.toString();
						  else 
							child_private_prop.thick = "";

						if((cellField = entity_data.getFieldValue("X_POSITION"))!= null)
							child_private_prop.pos_x = cellField.toString();
						else 
							child_private_prop.pos_x = "";
												
						if((cellField = entity_data.getFieldValue("Y_POSITION"))!= null)
							 child_private_prop.pos_y = cellField.toString();
						else 
							child_private_prop.pos_y = "";

						if((row_num = entity_data.getFieldValue("ROW_NO"))!= null)
							 child_private_prop.row_num = row_num.toString();
						else
							 child_private_prop.row_num = "";
						
						if((col_num = entity_data.getFieldValue("COL_NO"))!= null)
							 child_private_prop.col_num = col_num.toString();
						else 
							child_private_prop.col_num = "";

						if((cellField = entity_data.getFieldValue("PWR_EQP.EQP_NO"))!= null)
							 child_private_prop.objNo = cellField.toString();
						else 
							child_private_prop.objNo ="";
						
						if((cellField = entity_data.getFieldValue("PWR_EQP.EQP_NAME"))!= null)
							 child_private_prop.objName = cellField.toString();
						else 
							child_private_prop.objName ="";
						
						if((cellField = entity_data.getFieldValue("GRAPH_ANGLE"))!= null)
							 child_private_prop.graphAngle = cellField.toString();
						else 
							child_private_prop.graphAngle ="";
						if((cellField = entity_data.getFieldValue("THICK"))!= null)
							 child_private_prop.thick = cellField.toString();
						else 
							child_private_prop.thick ="";
						break;
                                    // 3551 stores INPUT_OUTPUT in cardType, and SetDataAttribute
                                    // writes it back under the INPUT_OUTPUT attribute.
                                    case 3551:
				       	if((m = entity_data.getFieldValue(data_style.face_inverse_FieldName))!= null)
							child_private_prop.face_inverse = m.toString();
				       	else 
							child_private_prop.face_inverse = "";
				       	if((row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
							child_private_prop.row_num = row_num.toString();
				       	else 
							child_private_prop.row_num = "";
				       	if((col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
							child_private_prop.col_num = col_num.toString();
				       	else 
							child_private_prop.col_num = "";
				       	if((position = entity_data.getFieldValue(data_style.position_FieldName))!= null)
							child_private_prop.position_value = position.toString();
				       	else 
							child_private_prop.position_value = "";
				       	if((cellField = entity_data.getFieldValue("INPUT_OUTPUT"))!= null)	 
    						child_private_prop.cardType = cellField.toString();
				       	else 
						child_private_prop.cardType ="";
                                        break;
				}
				return_list.add(child_private_prop);   
			 }
		return return_list;
	}

	/**
	 * Writes XMLContent to a fixed path on local disk, replacing any earlier content of that file.
	 * An I/O error is printed and not rethrown.
	 */
	private void printOutXMLToFile(String XMLContent)
	{
		try
		{		
			String sFileName="GetLowFromTop.xml";
			FileWriter fw1=new FileWriter("c:\\TempCreatePreviewBuiz.xml");
			BufferedWriter bw=new BufferedWriter(fw1);
			PrintWriter pw=new PrintWriter(bw);
			pw.print(XMLContent);
			pw.close();
			fw1.close();
	    }
	    catch(Exception et)
	    {
	    	et.printStackTrace();
	    }
	}
	
	/**
	 * Card type names are cached per CardTypeID string in a static map shared by all instances. A
	 * non-numeric id makes parseInt throw NumberFormatException. A null name is stored but reads
	 * back as a miss, so it is queried again next time.
	 */
	private String findCardType(String CardTypeID)
	{
		if (cardTypeBuffer.get(CardTypeID) != null)
		{
			return (String)cardTypeBuffer.get(CardTypeID);	
		}
		else
		{
			String CardType =
				new CardTypeDAO().findCardType(
					Integer.parseInt(CardTypeID));
			cardTypeBuffer.put(CardTypeID,CardType);
			return CardType;	
		}
	}

	/**
	 * Reads the single object ObjID of type restypeID from its chain of tables and returns it as a
	 * list of AttributeStruct. The tables are chained as in getChildData, but without a derived
	 * table. The base type decides which columns are requested and filled. The line and
	 * conjunction counts here cover the whole object, not a parent scope.
	 */
	private List getObjData(String restypeID, String ObjID, List table_list, OnePropertyModel key_field, OnePropertyModel display_field) throws AppException
	{
		List return_list = Collections.synchronizedList(new LinkedList());
		
		String tableName = new String();
		String base_table_name = new String();
		String extracondition = new String();
		for(int i=0;i<table_list.size();i++)
		{
			TableModel table_entity = (TableModel)table_list.get(i);
			tableName=tableName+table_entity.TableName+",";
			if (table_entity.HasResTypeField == 1)
				extracondition = extracondition + " and " + table_entity.TableName + ".Res_Type_ID=" + restypeID;
			if (i == 0)
				base_table_name = table_entity.TableName;
			if (i > 0)
			{
				TableModel pre_table_entity = (TableModel)table_list.get(i-1);
				extracondition = extracondition + " and " + table_entity.TableName + "." + table_entity.ThisTableRelField + "=" + pre_table_entity.TableName + "." + table_entity.PreTableRelField;
			}
		}
		// Drops the trailing comma; for example, "A,B," becomes "A,B".
		tableName = tableName.substring(0,tableName.length()-1);
		ValueModel value_model_1 = new ValueModel(tableName);
		AttributeStruct data_style = new AttributeStruct();
		// The key equals ObjID and DELETE_STATE equals 0. The key's linked "and" joins the two
		// conditions, with DELETE_STATE written last.
		value_model_1.setKeyFieldValue(key_field.TableName+"."+key_field.FieldName,ObjID);
		value_model_1.setkeyFieldoperValue(key_field.TableName+"."+key_field.FieldName,"=");
		value_model_1.setlinkedcondition(key_field.TableName+"."+key_field.FieldName,"and");
		value_model_1.setKeyFieldValue(key_field.TableName + ".DELETE_STATE", "0");
		value_model_1.setkeyFieldoperValue(key_field.TableName +".DELETE_STATE","=");
		value_model_1.setextracondition(extracondition);
		if(!display_field.FieldName.equals(""))
			value_model_1.appendResultField(display_field.TableName + "." + display_field.FieldName);
		// The maintenance and operation state columns are qualified with the first table of the
		// chain.
		value_model_1.appendResultField(base_table_name + "." + data_style.mnt_state_FieldName);
		value_model_1.appendResultField(base_table_name + "." + data_style.opr_state_FieldName);
		int ObjRestypeID = Integer.parseInt(getBaseResType(restypeID));
		switch (ObjRestypeID)
			{
				case 205:
					value_model_1.appendResultField("LENGTH");
					value_model_1.appendResultField(data_style.width_FieldName);
					break;
				case 301:
					break;
				case 302:
					String rackType_table="RME_RACK_TYPE";
					value_model_1.settableName(tableName+","+rackType_table);
					// The join to RME_RACK_TYPE is added to this method's own extracondition,
					// which is then set on the model again.
					extracondition+= " AND "+ key_field.TableName +".RACK_TYPE_ID = "+rackType_table+".RACK_TYPE_ID(+)";
					value_model_1.setextracondition(extracondition);
					
					value_model_1.appendResultField(rackType_table+".RACK_TYPE");
					
					value_model_1.appendResultField(data_style.arrange_FieldName);
					value_model_1.appendResultField(data_style.height_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);

					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);

					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.shelf_direction_FieldName);
					value_model_1.appendResultField("RACK_MODEL_ID");
					value_model_1.appendResultField("RACK_NO");
					value_model_1.appendResultField("RACK_NAME");
					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					
					if (1 == this.getIsHaveU())
						value_model_1.appendResultField(data_style.total_U_FieldName);
					break;
				case 303:
					break;
				case 304:
				case 703:
				case 704:
				case 803:
				case 804:
					value_model_1.appendResultField(data_style.shelf_direction_FieldName);
					break;
				case 305:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField("SHELF_MODEL_ID");
					if(this.FaceFlag.equals("1"))
					{
						value_model_1.appendResultField(data_style.face_inverse_FieldName);
						value_model_1.setextracondition(" and ("+ data_style.face_inverse_FieldName +"=3050001" + " or "+data_style.face_inverse_FieldName+"=3050003)");
					}
					if(this.FaceFlag.equals("2"))
					{
						value_model_1.appendResultField(data_style.face_inverse_FieldName);
						value_model_1.setextracondition(" and ("+ data_style.face_inverse_FieldName +"=3050002" + " or "+data_style.face_inverse_FieldName+"=3050004)");
					}
					value_model_1.appendResultField(data_style.position_FieldName);

					value_model_1.appendResultField(data_style.height_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);
					value_model_1.appendResultField(data_style.sub_position_FieldName);
					if (1 == this.getIsHaveU())
					{
						value_model_1.appendResultField(data_style.start_U_FieldName);
						value_model_1.appendResultField(data_style.end_U_FieldName);
					}
					break;
				case 306:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.childs_rows_num_FieldName);
					value_model_1.appendResultField(data_style.childs_cols_num_FieldName);
					value_model_1.appendResultField("SHELF_MODEL_ID");
					if(this.FaceFlag.equals("1"))
					{
						value_model_1.appendResultField(data_style.face_inverse_FieldName);
						value_model_1.setextracondition(" and ("+ data_style.face_inverse_FieldName +"=3050001" + " or "+data_style.face_inverse_FieldName+"=3050003)");
					}
					if(this.FaceFlag.equals("2"))
					{
						value_model_1.appendResultField(data_style.face_inverse_FieldName);
						value_model_1.setextracondition(" and ("+ data_style.face_inverse_FieldName +"=3050002" + " or "+data_style.face_inverse_FieldName+"=3050004)");
					}
					value_model_1.appendResultField(data_style.position_FieldName);
					value_model_1.appendResultField(data_style.height_FieldName);
					value_model_1.appendResultField(data_style.width_FieldName);
					break;
				case 307:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);

					value_model_1.appendResultField(data_style.position_FieldName);
					value_model_1.appendResultField(data_style.face_inverse_FieldName);
					value_model_1.appendResultField("SLOT_TYPE_ID");
					break;
				case 308:
				case 378:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField("CARD_MODEL_ID");
					value_model_1.appendResultField("CARD_TYPE_ID");
					break;
				case 310:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.position_FieldName);
					value_model_1.appendResultField(data_style.linkFlag_FieldName);
					break;
				case 313:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					value_model_1.appendResultField(data_style.childs_rows_num_FieldName);
					value_model_1.appendResultField(data_style.childs_cols_num_FieldName);
					break;
				case 315:
				case 317:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					value_model_1.appendResultField(data_style.linkFlag_FieldName);
					value_model_1.appendResultField(data_style.position_FieldName);
					break;			
				case 380:
					value_model_1.appendResultField(data_style.graph_h_FieldName);
					value_model_1.appendResultField(data_style.graph_id_FieldName);
					value_model_1.appendResultField(data_style.graph_w_FieldName);
					value_model_1.appendResultField(data_style.isoffset_FieldName);
					value_model_1.appendResultField(data_style.parent_id_FieldName);
					value_model_1.appendResultField(data_style.pos_x_FieldName);
					value_model_1.appendResultField(data_style.pos_y_FieldName);
					value_model_1.appendResultField(data_style.col_num_FieldName);
					value_model_1.appendResultField(data_style.row_num_FieldName);
					break;
			}
			
			 // The row loop mirrors getChildData's: nulls become empty strings, and the base type
			 // chooses the extra fields.
			 List entity_list = rmeBaseDao.getModel(value_model_1);
			 for (Iterator it = entity_list.iterator();it.hasNext();)
			 {
			 	ValueModel entity_data = (ValueModel)it.next();
			 	String keyfield_value = "";
			 	if (entity_data.getFieldValue(key_field.TableName+"."+key_field.FieldName)!=null)
					 keyfield_value = entity_data.getFieldValue(key_field.TableName+"."+key_field.FieldName).toString();
			 	
			 	String displayfield_value = "";
				if (entity_data.getFieldValue(display_field.TableName+"."+display_field.FieldName)!=null)
			 		displayfield_value = entity_data.getFieldValue(display_field.TableName+"."+display_field.FieldName).toString();
				
				String pos_x;
				if(entity_data.getFieldValue(data_style.pos_x_FieldName) != null)
					pos_x = entity_data.getFieldValue(data_style.pos_x_FieldName).toString();
				else
					pos_x = "";
				
				String pos_y;
				if(entity_data.getFieldValue(data_style.pos_y_FieldName) != null)
					pos_y = entity_data.getFieldValue(data_style.pos_y_FieldName).toString();
				else
					pos_y = "";
				String graph_w;
				if(entity_data.getFieldValue(data_style.graph_w_FieldName) != null)
					graph_w = entity_data.getFieldValue(data_style.graph_w_FieldName).toString();
				else
					graph_w = "";
				String graph_h;
				if(entity_data.getFieldValue(data_style.graph_h_FieldName) != null)
					graph_h = entity_data.getFieldValue(data_style.graph_h_FieldName).toString();
				else
					graph_h = "";
				String graph_id;
				if(entity_data.getFieldValue(data_style.graph_id_FieldName) != null)
					graph_id = entity_data.getFieldValue(data_style.graph_id_FieldName).toString();
				else
					graph_id = "";
				String isoffset;
				if(entity_data.getFieldValue(data_style.isoffset_FieldName) != null)
					isoffset = entity_data.getFieldValue(data_style.isoffset_FieldName).toString();
				else
					isoffset = "";
				String mnt_state;
				if(entity_data.getFieldValue(data_style.mnt_state_FieldName) != null)
					mnt_state = entity_data.getFieldValue(data_style.mnt_state_FieldName).toString();
				else
					mnt_state = "";
				String opr_state;
				if(entity_data.getFieldValue(data_style.opr_state_FieldName) != null)
					opr_state = entity_data.getFieldValue(data_style.opr_state_FieldName).toString();
				else
					opr_state = "";
				String parent_id;
				if(entity_data.getFieldValue(data_style.parent_id_FieldName) != null)
					parent_id = entity_data.getFieldValue(data_style.parent_id_FieldName).toString();
				else
					parent_id = "";
				
			 	AttributeStruct child_private_prop = 
				new AttributeStruct(restypeID,
									  key_field.FieldName, 
									  keyfield_value, 
									  display_field.FieldName, 
									  displayfield_value, 
									  pos_x, 
									  pos_y,
									  graph_w,
									  graph_h,
									  graph_id,
									  isoffset,
									  opr_state,
									  mnt_state,
									  parent_id);
				switch (ObjRestypeID)
					{
						// For base type 205, the LENGTH column is stored in thick, and
						// SetDataAttribute writes it back as LENGTH.
						case 205:
							Object thick;
							if((thick = entity_data.getFieldValue("LENGTH"))!= null)
								child_private_prop.thick = thick.toString();
							else 
								child_private_prop.thick = "";
							
							Object width;
							if((width = entity_data.getFieldValue(data_style.width_FieldName))!= null)
								 child_private_prop.width = width.toString();
							else 
								 child_private_prop.width = "";
							break;
						case 301:
							break;
						case 302:
							Object arrange_value;
							if((arrange_value = entity_data.getFieldValue(data_style.arrange_FieldName))!= null)
								 child_private_prop.arrange_value = arrange_value.toString();
							else 
								 child_private_prop.arrange_value = "";

							Object height;
							if((height = entity_data.getFieldValue(data_style.height_FieldName))!= null)
								 child_private_prop.height = height.toString();
							else 
								 child_private_prop.height = "";
							
							
							if((width = entity_data.getFieldValue(data_style.width_FieldName))!= null)
								 child_private_prop.width = width.toString();
							else 
								 child_private_prop.width = "";

							Object m;
							if((m = entity_data.getFieldValue(data_style.sub_position_FieldName))!= null)
								child_private_prop.sub_position = m.toString();
							else 
								child_private_prop.sub_position = "";
							
							if (1 == this.getIsHaveU())
							{
								Object total_U;
								if((total_U = entity_data.getFieldValue(data_style.total_U_FieldName))!= null)
									child_private_prop.total_U = total_U.toString();
								else 
									child_private_prop.total_U = "";
							}

							Object row_num;
							if((row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
								child_private_prop.row_num = row_num.toString();
							else 
								child_private_prop.row_num = "";
						
							Object col_num;
							if((col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
								child_private_prop.col_num = col_num.toString();
							else 
								child_private_prop.col_num = "";

							if(entity_data.getFieldValue("RACK_MODEL_ID") != null)
							{
								Object modelcell;
								String modelStr = entity_data.getFieldValue("RACK_MODEL_ID").toString();
								if (child_private_prop.height.compareToIgnoreCase("") == 0 || child_private_prop.width.compareToIgnoreCase("") == 0)
								{
									ValueModel model_entity = new ValueModel("RME_RACK_MODEL");
									model_entity.setKeyFieldValue("RACK_MODEL_ID",modelStr);
									model_entity.setkeyFieldoperValue("RACK_MODEL_ID", "=");
									model_entity.setlinkedcondition("RACK_MODEL_ID", "and");
									model_entity.setKeyFieldValue("DELETE_STATE", "0");
									model_entity.setkeyFieldoperValue("DELETE_STATE", "=");
									model_entity.appendResultField("HEIGHT");
									model_entity.appendResultField("WIDTH");
									for(Iterator it1=rmeBaseDao.getModel(model_entity).iterator();it1.hasNext();)
									{
										ValueModel entitydata = (ValueModel)it1.next();
										if((modelcell = entitydata.getFieldValue("HEIGHT"))!= null)
											 child_private_prop.height = modelcell.toString();
										if ((modelcell = entitydata.getFieldValue("WIDTH"))!= null)
											 child_private_prop.width = modelcell.toString();
										
									}
								}
							}
							
							// A null SHELFDIRECTION defaults to "5" for 302, while the 304 group
							// below defaults to "7".
							if (entity_data.getFieldValue(data_style.shelf_direction_FieldName) != null)
								child_private_prop.shelf_direction = entity_data.getFieldValue(data_style.shelf_direction_FieldName).toString();
							else
								child_private_prop.shelf_direction = "5";
							Object cellField;
							if((cellField = entity_data.getFieldValue("RACK_NO"))!= null)
								child_private_prop.objNo = cellField.toString();
							else 
								child_private_prop.objNo = "";
							
							if ((cellField = entity_data.getFieldValue("RACK_NAME"))!= null)
								child_private_prop.objName = cellField.toString();
							else 
								child_private_prop.objName = "";
							
							cellField = entity_data.getFieldValue("RME_RACK_TYPE.RACK_TYPE");
							if(cellField != null)
							{
								String sRackType = ((String)cellField).toUpperCase();
								if (sRackType.indexOf("ODF") >=0 ) 
									child_private_prop.sEQPRack = "ODF";
								else
									if (sRackType.indexOf("DDF") >=0 ) 
										child_private_prop.sEQPRack = "DDF";                             
									else
							 				if (sRackType.indexOf("MDF") >=0 ) 
											child_private_prop.sEQPRack = "MDF"; 
										else
											child_private_prop.sEQPRack="EQP";
							}
							break;
						case 304:
						case 703:
						case 704:
						case 803:
						case 804:
							// Base types 304, 703, 704, 803 and 804 carry only SHELFDIRECTION
							// beyond the common fields.
							if (entity_data.getFieldValue(data_style.shelf_direction_FieldName) != null)
								child_private_prop.shelf_direction = entity_data.getFieldValue(data_style.shelf_direction_FieldName).toString();
							else
								child_private_prop.shelf_direction="7";
							break;
						case 305:
							Object face_inverse;
							if((face_inverse = entity_data.getFieldValue(data_style.face_inverse_FieldName))!= null)
								child_private_prop.face_inverse = face_inverse.toString();
							else 
								child_private_prop.face_inverse = "";
							Object shelf_height; 
							if ((shelf_height = entity_data.getFieldValue(data_style.height_FieldName))!= null)
								child_private_prop.height = shelf_height.toString();
							else 
								child_private_prop.height = "";
							
							Object shelf_width;
							if((shelf_width = entity_data.getFieldValue(data_style.width_FieldName))!= null)
								 child_private_prop.width = shelf_width.toString();
								else 	
								 child_private_prop.width = "";
							Object sub_position;
							if((sub_position = entity_data.getFieldValue(data_style.sub_position_FieldName))!= null)
								child_private_prop.sub_position = sub_position.toString();
							else
								child_private_prop.sub_position = "";
							
							Object position;
							if((position = entity_data.getFieldValue(data_style.position_FieldName))!= null)
								child_private_prop.position_value=position.toString();
							else 
								child_private_prop.position_value = "";
					
							if((position = entity_data.getFieldValue(data_style.position_FieldName))!= null)
							{
								if (child_private_prop.face_inverse.equals("3050004"))
								{
									child_private_prop.row_num = "1";
									child_private_prop.col_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
								}
								else
								{
									child_private_prop.row_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
									child_private_prop.col_num = "1";
								}
							}
							else 
							{
								child_private_prop.row_num = "";
								child_private_prop.col_num = "";
							}
							child_private_prop.arrange_value = "";
							// Here the shelf model's ARRANGE_PATTERN_ID, HEIGHT and WIDTH replace
							// the object's values wherever the model has them, without the
							// empty-size test used in getChildData.
							if(entity_data.getFieldValue("SHELF_MODEL_ID") != null)
							{
								Object modelcell;
								String modelStr = entity_data.getFieldValue("SHELF_MODEL_ID").toString();
								ValueModel model_entity = new ValueModel("RME_SHELF_MODEL");
								model_entity.setKeyFieldValue("SHELF_MODEL_ID",modelStr);
								model_entity.setkeyFieldoperValue("SHELF_MODEL_ID", "=");
								model_entity.appendResultField(data_style.arrange_FieldName);
								model_entity.appendResultField("HEIGHT");
								model_entity.appendResultField("WIDTH");

								for(Iterator it1=rmeBaseDao.getModel(model_entity).iterator();it1.hasNext();)
								{
									ValueModel entitydata = (ValueModel)it1.next();
									if ((modelcell = entitydata.getFieldValue(data_style.arrange_FieldName))!= null)
										 child_private_prop.arrange_value = modelcell.toString();
									if ((modelcell = entitydata.getFieldValue("HEIGHT"))!= null)
										 child_private_prop.height = modelcell.toString();
									if ((modelcell = entitydata.getFieldValue("WIDTH"))!= null)
										 child_private_prop.width = modelcell.toString();
								}
							}
							break;
						case 306:
							Object face_inverse_value;
							if((face_inverse_value = entity_data.getFieldValue(data_style.face_inverse_FieldName))!= null)
								child_private_prop.face_inverse = face_inverse_value.toString();
							else 
								child_private_prop.face_inverse = "";

							Object subshelf_height;
							if((subshelf_height = entity_data.getFieldValue(data_style.height_FieldName))!= null)
								 child_private_prop.height = subshelf_height.toString();
							else 
								 child_private_prop.height = "";
							
							Object subshelf_width;
							if((subshelf_width = entity_data.getFieldValue(data_style.width_FieldName))!= null)
								 child_private_prop.width = subshelf_width.toString();
							else 
								 child_private_prop.width = "";
							
							if((m = entity_data.getFieldValue(data_style.childs_rows_num_FieldName))!= null)
								 child_private_prop.childs_rows_num = m.toString();
							else 
								 child_private_prop.childs_rows_num = "";
							
							if((m = entity_data.getFieldValue(data_style.childs_cols_num_FieldName))!= null)
								 child_private_prop.childs_cols_num = m.toString();
							else 
								 child_private_prop.childs_cols_num = "";
							
							if((m = entity_data.getFieldValue(data_style.position_FieldName))!= null)
								 child_private_prop.position_value = m.toString();
							else 
								child_private_prop.position_value = "";
							
							if((m = entity_data.getFieldValue(data_style.position_FieldName))!= null)
							{
								if (child_private_prop.face_inverse.equals("3050004"))
								{
									child_private_prop.row_num = "1";
									child_private_prop.col_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
								}
								else
								{
									child_private_prop.row_num = entity_data.getFieldValue(data_style.position_FieldName).toString();
									child_private_prop.col_num = "1";
								}
							}
							else 
							{
								child_private_prop.row_num = "";
								child_private_prop.col_num = "";
							}
							
							if (entity_data.getFieldValue("SHELF_MODEL_ID") != null)
							{
								Object subshelf_cells;
								String modelStr = entity_data.getFieldValue("SHELF_MODEL_ID").toString();
								// For 306 the model sizes are fallbacks: they are read only when
								// the object's height or width is empty.
								if (child_private_prop.height.compareToIgnoreCase("") == 0 || child_private_prop.width.compareToIgnoreCase("") == 0)
								{
									ValueModel model_entity = new ValueModel("RME_SHELF_MODEL");
									model_entity.setKeyFieldValue("SHELF_MODEL_ID",modelStr);
									model_entity.setkeyFieldoperValue("SHELF_MODEL_ID", "=");
									model_entity.setlinkedcondition("SHELF_MODEL_ID", "and");
									model_entity.setKeyFieldValue("DELETE_STATE", "0");
									model_entity.setkeyFieldoperValue("DELETE_STATE", "=");
									model_entity.appendResultField("HEIGHT");
									model_entity.appendResultField("WIDTH");

									for(Iterator it1 = rmeBaseDao.getModel(model_entity).iterator();it1.hasNext();)
									{
										ValueModel entitydata = (ValueModel)it1.next();
										if ((subshelf_cells = entitydata.getFieldValue("HEIGHT"))!= null)
											 child_private_prop.height = subshelf_cells.toString();
										if ((subshelf_cells = entitydata.getFieldValue("WIDTH"))!= null)
											 child_private_prop.width = subshelf_cells.toString();
									}
								
								}
							}
							break;
						case 307:
							Object slotcard;
							if((slotcard = entity_data.getFieldValue(data_style.position_FieldName))!= null)
								child_private_prop.position_value = slotcard.toString();
							else 
								child_private_prop.position_value = "";
							if((slotcard = entity_data.getFieldValue(data_style.face_inverse_FieldName))!= null)
								child_private_prop.face_inverse = slotcard.toString();
							else 
								child_private_prop.face_inverse = "";

							if(entity_data.getFieldValue("SLOT_TYPE_ID") != null)
							{
								String modelStr = entity_data.getFieldValue("SLOT_TYPE_ID").toString();
								ValueModel model_entity = new ValueModel("RME_SLOT_TYPE");
								model_entity.setKeyFieldValue("SLOT_TYPE_ID",modelStr);
								model_entity.setkeyFieldoperValue("SLOT_TYPE_ID", "=");
								model_entity.appendResultField("SLOT_TYPE");

								// The loop breaks after the first row, so only one slot type is
								// taken.
								for(Iterator it1 = rmeBaseDao.getModel(model_entity).iterator();it1.hasNext();)
								{
									ValueModel entitydata = (ValueModel)it1.next();
									if ((slotcard = entitydata.getFieldValue("SLOT_TYPE"))!= null)
										 child_private_prop.cardType = slotcard.toString();
									break;
								}
							}
							else
								child_private_prop.cardType = "";
							break;
						case 308:
						case 378:
							child_private_prop.arrange_value = "";
							if(entity_data.getFieldValue("CARD_MODEL_ID") != null)
							{
								Object arrange_card;
								Object cardmodel_value;
								String modelStr = entity_data.getFieldValue("CARD_MODEL_ID").toString();
								ValueModel model_entity = new ValueModel("RME_CARD_MODEL");
								model_entity.setKeyFieldValue("CARD_MODEL_ID",modelStr);
								model_entity.setkeyFieldoperValue("CARD_MODEL_ID", "=");
								model_entity.appendResultField(data_style.arrange_FieldName);
								model_entity.appendResultField(data_style.cardModel_FieldName);
								for(Iterator it1 = rmeBaseDao.getModel(model_entity).iterator();it1.hasNext();)
								{
									ValueModel entitydata = (ValueModel)it1.next();
									if((arrange_card = entitydata.getFieldValue(data_style.arrange_FieldName))!= null)
										child_private_prop.arrange_value = arrange_card.toString();
									if ((cardmodel_value = entitydata.getFieldValue(data_style.cardModel_FieldName))!= null)
										 child_private_prop.cardModel = cardmodel_value.toString();
								}
							}
							if(entity_data.getFieldValue("CARD_TYPE_ID") != null)
							{
								String modelStr = entity_data.getFieldValue("CARD_TYPE_ID").toString();
								String card_class = findCardType(modelStr);
								if (card_class != null)
									child_private_prop.cardType = card_class;
							}
							break;
						case 310:

							Object position_value;
							if ((position_value = entity_data.getFieldValue(data_style.position_FieldName))!= null)
								child_private_prop.position_value = position_value.toString();
							else 
								child_private_prop.position_value = "";
							
							Object link_Flag;
							if((link_Flag = entity_data.getFieldValue(data_style.linkFlag_FieldName))!= null)
								child_private_prop.linkFlag = link_Flag.toString();
							else
								 child_private_prop.linkFlag = "";
							
							// These counts use getElecLineNum on the DAO's connection, with no
							// parent scope. For 310 the results for arguments 1 and 2 are summed.
							// A SQLException becomes an AppException.
							if (keyfield_value != null && ! (keyfield_value.equals("")) && ColorFlag != 0)
							{
								try
								{
									child_private_prop.line_cnt = lineDao.getElecLineNum(310,keyfield_value,1,rmeBaseDao.getConn());
									child_private_prop.line_cnt += lineDao.getElecLineNum(310,keyfield_value,2,rmeBaseDao.getConn());
									child_private_prop.conjunction_cnt = 0;
								}
								catch (SQLException e)
								{
									throw new AppException(e.getMessage());
								}
							}
							break;
						case 313:
							Object term_row_num,term_col_num;
							if ((term_row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
								child_private_prop.row_num = term_row_num.toString();
							else 
								child_private_prop.row_num = "";
							
							if ((term_col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
								child_private_prop.col_num = term_col_num.toString();
							else 
								child_private_prop.col_num = "";
							
							if((m = entity_data.getFieldValue(data_style.childs_rows_num_FieldName))!= null)
								child_private_prop.childs_rows_num = m.toString();
							else 
								child_private_prop.childs_rows_num = "";
							if((m = entity_data.getFieldValue(data_style.childs_cols_num_FieldName))!= null)
								child_private_prop.childs_cols_num = m.toString();
							else 
								child_private_prop.childs_cols_num = "";
							break;
						case 315:
						case 317:
							if ((term_row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
								child_private_prop.row_num = term_row_num.toString();
							else 
								child_private_prop.row_num = "";
							
							if((term_col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
								child_private_prop.col_num = term_col_num.toString();
							else 
								child_private_prop.col_num = "";
							
							if ((link_Flag = entity_data.getFieldValue(data_style.linkFlag_FieldName))!= null)
								child_private_prop.linkFlag = link_Flag.toString();
							else 
								child_private_prop.linkFlag = "";
							
							if (keyfield_value != null && ! (keyfield_value.equals("")) && ColorFlag != 0)
							{
								try
								{
									// 315 counts lines with argument 1 and uses CBL conjunctions;
									// 317 counts with argument 0 and uses OPT conjunctions.
									if(String.valueOf(ObjRestypeID).equals("315"))
									{
										child_private_prop.line_cnt = lineDao.getElecLineNum(315,keyfield_value,1,rmeBaseDao.getConn());
										child_private_prop.conjunction_cnt = CBLConjDao.getConjunctionNum(ObjRestypeID,keyfield_value,rmeBaseDao.getConn());
									}
									else
									{
										child_private_prop.line_cnt = lineDao.getElecLineNum(317,keyfield_value,0,rmeBaseDao.getConn());
										child_private_prop.conjunction_cnt = OPTConjDao.getConjunctionNum(ObjRestypeID,keyfield_value,rmeBaseDao.getConn());
									}
									
								}
								catch (SQLException e)
								{
									throw new AppException(e.getMessage());
								}
							}
							break;
						case 380:
							if ((term_row_num = entity_data.getFieldValue(data_style.row_num_FieldName))!= null)
								child_private_prop.row_num = term_row_num.toString();
							else 
								child_private_prop.row_num = "";
							
							if((term_col_num = entity_data.getFieldValue(data_style.col_num_FieldName))!= null)
								child_private_prop.col_num = term_col_num.toString();
							else 
								child_private_prop.col_num = "";
							break;
					}
				return_list.add(child_private_prop);   
			 }   
		 return return_list;
	}
	
	/**
	 * Renders a ValueModel as SELECT fields FROM model, then an optional WHERE clause and the
	 * extra condition. Result fields are joined with commas in the order getAllFieldNames gives
	 * them. Each key becomes name, operator and value: String values are quoted with inner quotes
	 * doubled, and other values are appended as they are. A key without a linked condition is held
	 * back and written last.
	 */
	public String getValueModelSql(ValueModel value) throws DAOSysException {
		String baseStrSql = "";
		StringBuffer resultFields = new StringBuffer("");

		String linkedCon = "";
		String lastKeyName = "";
		Object lastKeyValue = null;
		String lastOper = "";
		Iterator itFields = value.getAllFieldNames();
		for (Iterator itorRet = itFields; itorRet.hasNext();)
		{
			resultFields.append((String) itorRet.next());

			if (itorRet.hasNext())
			{
				resultFields.append(",");
			}
		}

		StringBuffer whereClause = new StringBuffer(" WHERE ");

		Iterator itKeyFields = value.getAllKeyFieldNames();

		if (itKeyFields.hasNext())
		{
			while (itKeyFields.hasNext())
			{
				String keyName = (String) itKeyFields.next();
				Object keyVal = value.getkeyFieldValue(keyName);

				// the key without a linked condition goes last in the WHERE clause
				if (value.getlinkedcondition(keyName) == null)
				{
					lastKeyName = keyName;
					lastKeyValue = keyVal;
					lastOper = (String) value.getkeyFieldoperValue(keyName);
					continue;
				}

				// For example, key T.A linked with AND and key T.DELETE_STATE with no link give "
				// WHERE T.A='x' AND T.DELETE_STATE='0'".
				whereClause.append(keyName);
				whereClause.append(
					(String) value.getkeyFieldoperValue(keyName));

				if (keyVal instanceof String)
				{
					whereClause.append("'");
					// Doubling keeps a quote inside the literal, so it's becomes 'it''s'.
					whereClause.append(((String) keyVal).replace("'", "''"));
					whereClause.append("'");
				}
				else
				{
					whereClause.append(keyVal);
				}

				if (itKeyFields.hasNext()
					|| (value.getlinkedcondition(keyName) != null))
				{
					linkedCon = (String) value.getlinkedcondition(keyName);
					linkedCon = " " + linkedCon + " ";

					whereClause.append(linkedCon);
				}

			}
			whereClause.append(lastKeyName);
			whereClause.append(lastOper);

			if (lastKeyValue instanceof String)
			{
				whereClause.append("'");
				whereClause.append(((String) lastKeyValue).replace("'", "''"));
				whereClause.append("'");
			}
			else
			{
				whereClause.append(lastKeyValue);
			}
			// The extra condition follows after one space. Callers start it with "and", "order by"
			// or "group by", so it extends or ends the WHERE clause.
			if (!value.getextracondition().equalsIgnoreCase(""))
			{
				baseStrSql =
					"SELECT "
						+ resultFields.toString()
						+ " FROM "
						+ value.getModelName()
						+ whereClause.toString()
						+ " "
						+ value.getextracondition();
			}
			else
			{
				baseStrSql =
					"SELECT "
						+ resultFields.toString()
						+ " FROM "
						+ value.getModelName()
						+ whereClause.toString();
			}
		}
		else
		{
			// Without key fields no WHERE clause is written, and any extra condition follows the
			// FROM list directly.
			if (!value.getextracondition().equalsIgnoreCase(""))
			{
				baseStrSql =
					"SELECT "
						+ resultFields.toString()
						+ " FROM "
						+ value.getModelName()
						+ " "
						+ value.getextracondition();
			}
			else
			{
				baseStrSql =
					"SELECT "
						+ resultFields.toString()
						+ " FROM "
						+ value.getModelName();
			}

		}
		return baseStrSql;
	}
	
	/**
	 * Copies an AttributeStruct onto Ele as attributes: the common ones first, then those for its
	 * base type. PARENT_ID is trimmed here. Ele is not attached anywhere; the caller appends it.
	 */
	private void SetDataAttribute(Element Ele, AttributeStruct datastruct)
	{
		Ele.setAttribute("RESTYPEID",datastruct.ResTypeID);
		Ele.setAttribute("KEY_FIELD",datastruct.ObjID);
		Ele.setAttribute("DISPLAY_FIELD",datastruct.DisplayValue);

		Ele.setAttribute("POS_X",datastruct.pos_x);
		Ele.setAttribute("POS_Y",datastruct.pos_y);
		Ele.setAttribute("GRAPH_W",datastruct.graph_w);
		Ele.setAttribute("GRAPH_H",datastruct.graph_h);
		Ele.setAttribute("GRAPH_ID",datastruct.graph_id);
		Ele.setAttribute("ISOFFSET",datastruct.isoffset);
		Ele.setAttribute("OPR_STATE",datastruct.opr_state);
		Ele.setAttribute("MNT_STATE",datastruct.mnt_state);
		Ele.setAttribute("PARENT_ID",datastruct.parent_id.trim());
		// For base type 305, total_num is overwritten below by slotCnt, because setting an
		// existing attribute replaces its value.
		Ele.setAttribute("total_num",datastruct.total_num);

		int objresType = 0;
		// getBaseResType's DAOSysException propagates without a throws clause here, which compiles
		// only because that exception is unchecked.
		objresType = Integer.parseInt(getBaseResType(datastruct.ResTypeID)); 
		switch (objresType)
		{
			case 205:
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("LENGTH",datastruct.thick);
				break;
			case 301:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("EQPTYPE",datastruct.sEQPRack);

				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
	
				Ele.setAttribute("POSDIRT",datastruct.posDirt);
				
				// The OBJ_NO and OBJ_NAME attribute names come from the struct's objNo_FieldName
				// and objName_FieldName fields.
				Ele.setAttribute(datastruct.objNo_FieldName,datastruct.objNo);
				Ele.setAttribute(datastruct.objName_FieldName,datastruct.objName);
				Ele.setAttribute("RACK_ID",datastruct.bayRackID);
				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
		 
				break;
			case 302:
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("EQPTYPE",datastruct.sEQPRack);
				Ele.setAttribute("ARRANGE_PATTERN_ID",datastruct.arrange_value);
				// TOTAL_U keeps the constructor's "0" unless getIsHaveU is 1 and the row returned
				// a value; the value becomes empty when the row's column is null.
				Ele.setAttribute("TOTAL_U",datastruct.total_U);
				Ele.setAttribute(datastruct.shelf_direction_FieldName,datastruct.shelf_direction);
				Ele.setAttribute(datastruct.objNo_FieldName,datastruct.objNo);
				Ele.setAttribute(datastruct.objName_FieldName,datastruct.objName);
				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
				break;
			case 303:

				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
				break;
			case 304:
			case 703:
			case 704:
			case 803:
			case 804:
				Ele.setAttribute(datastruct.shelf_direction_FieldName,datastruct.shelf_direction);
				break;
			case 305:
				Ele.setAttribute("SUB_POSITION",datastruct.sub_position);
				Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("ARRANGE_PATTERN_ID",datastruct.arrange_value);
				Ele.setAttribute("POSITION",datastruct.position_value);
				Ele.setAttribute("EQP_ID",datastruct.EQP_ID);
				Ele.setAttribute("EQP_NO",datastruct.EQP_NO);
				Ele.setAttribute("EQP_RES_TYPE_ID",datastruct.eqpRestypeID);
				Ele.setAttribute("START_U",datastruct.start_U);
				Ele.setAttribute("END_U",datastruct.end_U);
				Ele.setAttribute("total_num",datastruct.slotCnt);
				break;
			case 306:
				Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("TOTAL_ROW",datastruct.childs_rows_num);
				Ele.setAttribute("TOTAL_COL",datastruct.childs_cols_num);
				Ele.setAttribute("POSITION",datastruct.position_value);
				break;
			case 307:
				Ele.setAttribute("POSITION",datastruct.position_value);
				Ele.setAttribute(datastruct.sub_position_FieldName,datastruct.sub_position);
				Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
				Ele.setAttribute("SLOT_TYPE",datastruct.cardType);
				break;
			case 308:
			case 378:
				Ele.setAttribute(datastruct.cardType_FieldName,datastruct.cardType);
				Ele.setAttribute(datastruct.cardModel_FieldName,datastruct.cardModel);
				Ele.setAttribute("ARRANGE_PATTERN_ID",datastruct.arrange_value);
				break;
			case 310:
				Ele.setAttribute("DIAMETER",datastruct.height);
				Ele.setAttribute("POSITION",datastruct.position_value);
				Ele.setAttribute("LINK_FLAG",datastruct.linkFlag);
			
				Ele.setAttribute("LINE_CNT",String.valueOf(datastruct.line_cnt));
				Ele.setAttribute("CONJ_CNT",String.valueOf(datastruct.conjunction_cnt));
				break;
			case 313:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("TOTAL_ROW",datastruct.childs_rows_num);
				Ele.setAttribute("TOTAL_COL",datastruct.childs_cols_num);
				Ele.setAttribute("POSITION",datastruct.position_value);

				// For example, min 1 and max 24 give "(1-24)"; with neither value found the
				// attribute reads "(-)".
				Ele.setAttribute("MIN_MAX_POSITION","("+datastruct.minTermPosition + "-" + datastruct.maxTermPosition +")");
				break;
			case 315:
			case 317:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("LINK_FLAG",datastruct.linkFlag);
				Ele.setAttribute("LINE_CNT",String.valueOf(datastruct.line_cnt));
				Ele.setAttribute("CONJ_CNT",String.valueOf(datastruct.conjunction_cnt));
				Ele.setAttribute("POSITION",datastruct.position_value);
				break;
			case 380:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				break;
			case 3550:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
				
				Ele.setAttribute(datastruct.objNo_FieldName,datastruct.objNo);
				Ele.setAttribute(datastruct.objName_FieldName,datastruct.objName);
				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
				break;
	
			case 3551:
        		Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
                Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
                Ele.setAttribute("POSITION",datastruct.position_value);
				Ele.setAttribute("INPUT_OUTPUT",datastruct.cardType);
				break;       	
		default:
				break;
		}
	}
	
	
	/**
	 * Same attribute mapping as SetDataAttribute, except that PARENT_ID is written untrimmed and
	 * the element is appended to Parent at the end. An attribute added or renamed in one method
	 * must be changed in both.
	 */
	private void SetDataAttributeEx(Element Ele,Element Parent, AttributeStruct datastruct)
	{
		Ele.setAttribute("RESTYPEID",datastruct.ResTypeID);
		Ele.setAttribute("KEY_FIELD",datastruct.ObjID);
		Ele.setAttribute("DISPLAY_FIELD",datastruct.DisplayValue);

		Ele.setAttribute("POS_X",datastruct.pos_x);
		Ele.setAttribute("POS_Y",datastruct.pos_y);
		Ele.setAttribute("GRAPH_W",datastruct.graph_w);
		Ele.setAttribute("GRAPH_H",datastruct.graph_h);
		Ele.setAttribute("GRAPH_ID",datastruct.graph_id);
		Ele.setAttribute("ISOFFSET",datastruct.isoffset);
		Ele.setAttribute("OPR_STATE",datastruct.opr_state);
		Ele.setAttribute("MNT_STATE",datastruct.mnt_state);
		Ele.setAttribute("PARENT_ID",datastruct.parent_id);
		Ele.setAttribute("total_num",datastruct.total_num);
		int objresType =0;
		objresType = Integer.parseInt(getBaseResType(datastruct.ResTypeID));
		switch (objresType)
		{
			case 205:
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("LENGTH",datastruct.thick);
				break;
			case 301:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("EQPTYPE",datastruct.sEQPRack);

				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
	
				Ele.setAttribute("POSDIRT",datastruct.posDirt);
				
				Ele.setAttribute(datastruct.objNo_FieldName,datastruct.objNo);
				Ele.setAttribute(datastruct.objName_FieldName,datastruct.objName);
				Ele.setAttribute("RACK_ID",datastruct.bayRackID);
				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
		 
				break;
			case 302:
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("EQPTYPE",datastruct.sEQPRack);
				Ele.setAttribute("ARRANGE_PATTERN_ID",datastruct.arrange_value);
				Ele.setAttribute("TOTAL_U",datastruct.total_U);
				Ele.setAttribute(datastruct.shelf_direction_FieldName,datastruct.shelf_direction);
				Ele.setAttribute(datastruct.objNo_FieldName,datastruct.objNo);
				Ele.setAttribute(datastruct.objName_FieldName,datastruct.objName);
				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
				break;
			case 303:

				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
				break;
			case 304:
			case 703:
			case 704:
			case 803:
			case 804:
				Ele.setAttribute(datastruct.shelf_direction_FieldName,datastruct.shelf_direction);
				break;
			case 305:
				Ele.setAttribute("SUB_POSITION",datastruct.sub_position);
				Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("ARRANGE_PATTERN_ID",datastruct.arrange_value);
				Ele.setAttribute("POSITION",datastruct.position_value);
				Ele.setAttribute("EQP_ID",datastruct.EQP_ID);
				Ele.setAttribute("EQP_NO",datastruct.EQP_NO);
				Ele.setAttribute("EQP_RES_TYPE_ID",datastruct.eqpRestypeID);
				Ele.setAttribute("START_U",datastruct.start_U);
				Ele.setAttribute("END_U",datastruct.end_U);
				Ele.setAttribute("total_num",datastruct.slotCnt);
				break;
			case 306:
				Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("TOTAL_ROW",datastruct.childs_rows_num);
				Ele.setAttribute("TOTAL_COL",datastruct.childs_cols_num);
				Ele.setAttribute("POSITION",datastruct.position_value);
				break;
			case 307:
				Ele.setAttribute("POSITION",datastruct.position_value);
				Ele.setAttribute(datastruct.sub_position_FieldName,datastruct.sub_position);
				Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
				Ele.setAttribute("SLOT_TYPE",datastruct.cardType);
				break;
			case 308:
			case 378:
				Ele.setAttribute(datastruct.cardType_FieldName,datastruct.cardType);
				Ele.setAttribute(datastruct.cardModel_FieldName,datastruct.cardModel);
				Ele.setAttribute("ARRANGE_PATTERN_ID",datastruct.arrange_value);
				break;
			case 310:
				Ele.setAttribute("DIAMETER",datastruct.height);
				Ele.setAttribute("POSITION",datastruct.position_value);
				Ele.setAttribute("LINK_FLAG",datastruct.linkFlag);
			
				Ele.setAttribute("LINE_CNT",String.valueOf(datastruct.line_cnt));
				Ele.setAttribute("CONJ_CNT",String.valueOf(datastruct.conjunction_cnt));
				break;
			case 313:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);

				Ele.setAttribute("TOTAL_ROW",datastruct.childs_rows_num);
				Ele.setAttribute("TOTAL_COL",datastruct.childs_cols_num);
				Ele.setAttribute("POSITION",datastruct.position_value);

				Ele.setAttribute("MIN_MAX_POSITION","("+datastruct.minTermPosition + "-" + datastruct.maxTermPosition +")");
				break;
			case 315:
			case 317:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("LINK_FLAG",datastruct.linkFlag);
				Ele.setAttribute("LINE_CNT",String.valueOf(datastruct.line_cnt));
				Ele.setAttribute("CONJ_CNT",String.valueOf(datastruct.conjunction_cnt));
				Ele.setAttribute("POSITION",datastruct.position_value);
				break;
			case 380:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				break;
			case 3550:
				Ele.setAttribute("ROW_NUM",datastruct.row_num);
				Ele.setAttribute("COL_NUM",datastruct.col_num);
				Ele.setAttribute("HEIGHT",datastruct.height);
				Ele.setAttribute("WIDTH",datastruct.width);
				Ele.setAttribute("THICK",datastruct.thick);
				
				Ele.setAttribute(datastruct.objNo_FieldName,datastruct.objNo);
				Ele.setAttribute(datastruct.objName_FieldName,datastruct.objName);
				Ele.setAttribute("GRAPH_ANGLE",datastruct.graphAngle);
				break;
			case 3551:
                    Ele.setAttribute("FACE_INVERSE",datastruct.face_inverse);
                    Ele.setAttribute("ROW_NUM",datastruct.row_num);
                    Ele.setAttribute("COL_NUM",datastruct.col_num);
                    Ele.setAttribute("POSITION",datastruct.position_value);
                    Ele.setAttribute("INPUT_OUTPUT",datastruct.cardType);
                    break;
	
			default:
				break;
		}
		Parent.appendChild(Ele);
	}
	
	/**
	 * Returns the chain of tables for a type id from PUB_RES_TABLE, in ORDER_NO order. The list is
	 * cached statically under the raw id string, and an empty list is cached as well. The cached
	 * list object is returned to every caller, and callers here only read it.
	 */
	private List findTableName(String resType) {
		if (typeTableNameBuffer.get(resType) != null) {
			return (List) typeTableNameBuffer.get(resType);
		}
		
		List tableNameList = Collections.synchronizedList(new LinkedList());
		String strResType = String.valueOf(resType);
		
		ValueModel valueModel = new ValueModel("PUB_RES_TABLE");

		valueModel.setKeyFieldValue("RES_TYPE_ID", strResType);
		valueModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		valueModel.setextracondition(" order by ORDER_NO");
		
		valueModel.appendResultField("TABLE_NAME");
		valueModel.appendResultField("PRE_TABLE");
		valueModel.appendResultField("PRE_TAB_REL_FIELD");
		valueModel.appendResultField("THIS_TAB_REL_FIELD");
		valueModel.appendResultField("HASRESTYPEFIELD");

		List tableList = rmeBaseDao.getModel(valueModel);
		TableModel tableModel = null;
		for (Iterator it = tableList.iterator(); it.hasNext();) {
			tableModel = new TableModel();
			ValueModel entityData = (ValueModel) it.next();

			if (entityData.getFieldValue("TABLE_NAME") != null) {
				tableModel.TableName = entityData.getFieldValue("TABLE_NAME").toString();
			}
			if (entityData.getFieldValue("PRE_TABLE") != null) {
				tableModel.PreTable = entityData.getFieldValue("PRE_TABLE").toString();
			}
			if (entityData.getFieldValue("PRE_TAB_REL_FIELD") != null) {
				tableModel.PreTableRelField =
					entityData.getFieldValue("PRE_TAB_REL_FIELD").toString();
			}
			if (entityData.getFieldValue("THIS_TAB_REL_FIELD") != null) {
				tableModel.ThisTableRelField =
					entityData.getFieldValue("THIS_TAB_REL_FIELD").toString();
			}
			if (entityData.getFieldValue("HASRESTYPEFIELD") != null) {
				String has_RESTYPE_ID = entityData.getFieldValue("HASRESTYPEFIELD").toString();
				if (!has_RESTYPE_ID.equals(""))
				{
					// A non-empty HASRESTYPEFIELD must be numeric. The value 1 makes the callers
					// filter that table by Res_Type_ID.
					tableModel.HasResTypeField = Integer.parseInt(has_RESTYPE_ID);   
				}
			}
	
			tableNameList.add(tableModel);
		} 
		typeTableNameBuffer.put(resType, tableNameList);	
		return tableNameList;   
	} 
	
	/**
	 * One link of a type's table chain: ThisTableRelField of this table is joined to
	 * PreTableRelField on the previous table in the list. The joins built here do not read
	 * PreTable.
	 */
	class TableModel                                                   
	{
		public String TableName = new String();              
		public String PreTable;
		public String PreTableRelField;
		public String ThisTableRelField;
		public int HasResTypeField = 0;
	}
		
    
	 /**
	  * Table and column of a type's key or display field, both upper-cased. Both are empty strings
	  * when PUB_OBJECT_PROPERTY has no matching row.
	  */
	 class OnePropertyModel                                                     
	 {
		public String FieldName = new String();                                      
		public String TableName = new String();
	 }
		
	/**
	 * Per-instance store of the ShelfEqpModel built by GetEqpForShelf.
	 */
	private  Map shelfEqpBuffer = Collections.synchronizedMap(new HashMap());
	/**
	 * Static caches keyed by type id strings; relations are keyed as "a_z". They are shared by all
	 * instances, and each get or put is synchronized. Nothing in this class removes entries.
	 */
	static Map baseTypeBuffer = Collections.synchronizedMap(new HashMap());
	static Map objDisplayBuffer = Collections.synchronizedMap(new HashMap());
	static Map objKeyPropertyBuffer = Collections.synchronizedMap(new HashMap());
	static Map resRelationBuffer = Collections.synchronizedMap(new HashMap());
	static Map typeTableNameBuffer = Collections.synchronizedMap(new HashMap());
	static Map cardTypeBuffer = Collections.synchronizedMap(new HashMap());

	/**
	 * Equipment found for a shelf: its id, number and resource type id, each an empty string when
	 * nothing is found.
	 */
	class ShelfEqpModel
	{
		public String resTypeID = new String();
		public String EqpID = new String();
		public String EqpNo = new String();
	}

	/**
	 * Returns the first PUB_RES_RELATION row, ordered by RELATION_ID, for an a and z type pair,
	 * cached under the trimmed ids, for example "205_301". With no row it returns an empty
	 * ValueModel, which is not cached; callers test it with isNull.
	 */
	private ValueModel getResRelation(String a_resType_ID, String z_resType_ID)
	{
		String _buffer_key = new StringBuffer(a_resType_ID.trim()).append("_").append(z_resType_ID.trim()).toString();
		if (resRelationBuffer.get(_buffer_key) != null)
		{
			return (ValueModel) resRelationBuffer.get(_buffer_key);
		}
		else
		{
			ValueModel res_relation = new ValueModel();
			ValueModel extValModel = new ValueModel("PUB_RES_RELATION");
			extValModel.setKeyFieldValue("A_RES_TYPE_ID", a_resType_ID);
			extValModel.setkeyFieldoperValue("A_RES_TYPE_ID", "=");
			extValModel.setlinkedcondition("A_RES_TYPE_ID", "and");
			extValModel.setKeyFieldValue("Z_RES_TYPE_ID", z_resType_ID);
			extValModel.setkeyFieldoperValue("Z_RES_TYPE_ID", "=");
			extValModel.appendResultField("IS_P_C_RELATION");
			extValModel.appendResultField("RELATED_TABLE");
			extValModel.appendResultField("A_RELATED_FIELD");
			extValModel.appendResultField("Z_RELATED_FIELD");
			extValModel.appendResultField("RELATION_ID");
			extValModel.setextracondition("order by PUB_RES_RELATION.RELATION_ID");
			List list_objread_key = rmeBaseDao.getModel(extValModel);
			for (Iterator it = list_objread_key.iterator(); it.hasNext();)
			{
				ValueModel vm = (ValueModel) it.next();
				res_relation = vm;
				resRelationBuffer.put(_buffer_key, res_relation);
				break;
			}
			return res_relation;
		}
	}

	/**
	 * Finds a type's key field from PUB_OBJECT_PROPERTY rows with IS_KEYFIELD 1, taking only the
	 * first row. The result is cached only when a row exists; otherwise a new empty model is
	 * returned and the query runs again on the next call.
	 */
	private OnePropertyModel getObjKeyProperty(String resType) {
		OnePropertyModel keyField = new OnePropertyModel();

		if (objKeyPropertyBuffer.get(resType) != null) {
			return (OnePropertyModel) objKeyPropertyBuffer.get(resType);
		}
		
		ValueModel value = new ValueModel("PUB_OBJECT_PROPERTY");
		value.setKeyFieldValue("RES_TYPE_ID", resType);
		value.setkeyFieldoperValue("RES_TYPE_ID", "=");
		value.setKeyFieldValue("IS_KEYFIELD", "1");
		value.setkeyFieldoperValue("IS_KEYFIELD", "=");
		value.setlinkedcondition("IS_KEYFIELD", " and ");
		value.appendResultField("FIELD_UPDATE_NAME");
		value.appendResultField("FIELD_UPDATE_TABLE");

		List list = rmeBaseDao.getModel(value);
	
		for (Iterator it = list.iterator();it.hasNext();) {
			String key_name = new String();
			String table_name = new String();

			ValueModel key_entity = (ValueModel) it.next();
			                                                                           
			if (key_entity.getFieldValue("FIELD_UPDATE_NAME") != null) { 
				key_name = key_entity.getFieldValue("FIELD_UPDATE_NAME").toString();                  
			}                                                                          
			if (key_entity.getFieldValue("FIELD_UPDATE_TABLE") != null) {
				table_name = key_entity.getFieldValue("FIELD_UPDATE_TABLE").toString();
			}                                                                          
			                                                  
			if (!key_name.equals("")) {
				keyField.FieldName = key_name.toUpperCase();
			}                                                         
			if (!table_name.equals("")) {                             
				keyField.TableName = table_name.toUpperCase();
			}                                                        
			objKeyPropertyBuffer.put(resType, keyField);
			break;
		}
	  
		return keyField;   
	}

	/**
	 * Maps a type id to its BASE_TYPE_ID from RME_EQP_FUNC_LIST and caches the answer. Callers
	 * parse the result as an integer for their switches. Any failure is rethrown as a
	 * DAOSysException that carries the original message.
	 */
	private String getBaseResType(String restypeid) throws DAOSysException
	{
		try
		{
			if (baseTypeBuffer.get(restypeid) != null)
			{
				return baseTypeBuffer.get(restypeid).toString();	
			}
			else
			{
				ValueModel value = new ValueModel("RME_EQP_FUNC_LIST");

				value.setKeyFieldValue("RES_TYPE_ID", restypeid);
				value.setkeyFieldoperValue("RES_TYPE_ID", "=");
				value.appendResultField("BASE_TYPE_ID");
				List list = rmeBaseDao.getModel(value);

				if(list.size() == 0)
				{
					// An id with no row is cached as its own base type, so "301" maps to "301" and
					// later calls skip the query.
					baseTypeBuffer.put(restypeid,restypeid);
					return restypeid;
				}

				ValueModel ent = (ValueModel) list.get(0);
				String BaseResType = ent.getFieldValue("BASE_TYPE_ID").toString();
				if (BaseResType != null)
				{
					baseTypeBuffer.put(restypeid,BaseResType);
					return BaseResType;
				}
				else
				{
					throw new DAOSysException(RMEConstants.RME_error68+","+restypeid);
				}
			}
		}
		catch (Exception e)
		{
			throw new DAOSysException(e.getMessage());
		}
	}

	/**
	 * Same lookup and caching as getObjKeyProperty, but for rows with IS_DISPLAY 2; the columns
	 * are joined by the linked "and" on RES_TYPE_ID.
	 */
	private OnePropertyModel getObjDisplay(String resType) {
	  OnePropertyModel display_field = new  OnePropertyModel();
	  if (objDisplayBuffer.get(resType) != null) {
		return (OnePropertyModel) objDisplayBuffer.get(resType);
	  }
  
	  ValueModel value = new ValueModel("PUB_OBJECT_PROPERTY");
	  value.setKeyFieldValue("RES_TYPE_ID", resType);
	  value.setkeyFieldoperValue("RES_TYPE_ID", "=");

	  value.setlinkedcondition("RES_TYPE_ID", " and ");
	  value.setKeyFieldValue("IS_DISPLAY", "2");
	  value.setkeyFieldoperValue("IS_DISPLAY", "=");
	  value.appendResultField("FIELD_UPDATE_NAME");
	  value.appendResultField("FIELD_UPDATE_TABLE");

	  List list = rmeBaseDao.getModel(value);
	  for (Iterator it = list.iterator(); it.hasNext();) {
		ValueModel display_field_entity = (ValueModel) it.next();
		String display_field_name = new String();
		String table_name = new String();
		if (display_field_entity.getFieldValue("FIELD_UPDATE_NAME") != null) {
		  display_field_name = display_field_entity.getFieldValue("FIELD_UPDATE_NAME").toString();
		}
		if (display_field_entity.getFieldValue("FIELD_UPDATE_TABLE") != null) {
		  table_name = display_field_entity.getFieldValue("FIELD_UPDATE_TABLE").toString();
		}
		if (!display_field_name.equals("")) {
		  display_field.FieldName = display_field_name.toUpperCase();
		}
		if (!table_name.equals("")) {
		  display_field.TableName = table_name.toUpperCase();
		}
		objDisplayBuffer.put(resType, display_field);
		break;
	  }                                    
	  
	  return display_field;
	}


	/**
	 * Finds the equipment holding a shelf. It first looks for a live RME_RES_UNION row from an
	 * RME_EQP to the shelf. If that query returns no rows, it looks for a transmission NE reached
	 * through the shelf's slots and cards, and sets the type id to "1053". Only the first row of
	 * either query is used.
	 */
	private ShelfEqpModel GetEqpForShelf(String ShelfID)
	{
		ShelfEqpModel shelfEqp =  (ShelfEqpModel)shelfEqpBuffer.get(ShelfID);
		if(shelfEqp == null)
		{
			 shelfEqp = new ShelfEqpModel();
			ValueModel value = new ValueModel("RME_EQP EQP,RME_RES_UNION SHELF_EQP");
			value.setKeyFieldValue("SHELF_EQP.Z_RES_ID",ShelfID);
			value.setkeyFieldoperValue("SHELF_EQP.Z_RES_ID", "=");
			value.setlinkedcondition("SHELF_EQP.Z_RES_ID", "and");

			value.setKeyFieldValue("EQP.DELETE_STATE", "0");
			value.setkeyFieldoperValue("EQP.DELETE_STATE", "=");
			value.setlinkedcondition("EQP.DELETE_STATE", "and");
			value.setKeyFieldValue("SHELF_EQP.DELETE_STATE", "0");
			value.setkeyFieldoperValue("SHELF_EQP.DELETE_STATE", "=");
			value.appendResultField("EQP.EQP_ID");
			value.appendResultField("EQP.EQP_NO");
			value.appendResultField("SHELF_EQP.A_RES_TYPE_ID");
			value.setextracondition("and EQP.EQP_ID=SHELF_EQP.A_RES_ID");

			List list = rmeBaseDao.getModel(value);
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				ValueModel entityEqpid = (ValueModel) it.next();
				if (entityEqpid.getFieldValue("EQP.EQP_ID") != null)
				{
					shelfEqp.EqpID = String.valueOf(entityEqpid.getFieldValue("EQP.EQP_ID"));
				}
				if (entityEqpid.getFieldValue("EQP.EQP_NO") != null)
				{
					shelfEqp.EqpNo = String.valueOf(entityEqpid.getFieldValue("EQP.EQP_NO"));
				}
				if (entityEqpid.getFieldValue("SHELF_EQP.A_RES_TYPE_ID") != null)
				{
					shelfEqp.resTypeID = String.valueOf(entityEqpid.getFieldValue("SHELF_EQP.A_RES_TYPE_ID"));
				}
				break;
			}
			// The fallback runs only when the first query returned no rows at all, not when it
			// returned a row with null columns.
			if(list.size() == 0)
			{
				// no equipment on the shelf itself: look for a transmission NE through its cards
				value = new ValueModel("TRS_TRS_NE EQP,RME_RES_UNION SHELF_EQP,RME_SLOT SLOT,RME_SLOT_CARD SLOTCARD ");
				value.setKeyFieldValue("SLOT.SHELF_ID",ShelfID);
				value.setkeyFieldoperValue("SLOT.SHELF_ID", "=");
				value.setlinkedcondition("SLOT.SHELF_ID", "and");

				value.setKeyFieldValue("EQP.DELETE_STATE", "0");
				value.setkeyFieldoperValue("EQP.DELETE_STATE", "=");
				value.setlinkedcondition("EQP.DELETE_STATE", "and");
				value.setKeyFieldValue("SHELF_EQP.DELETE_STATE", "0");
				value.setkeyFieldoperValue("SHELF_EQP.DELETE_STATE", "=");
				value.appendResultField("EQP.TRS_NE_ID");
				value.appendResultField("EQP.NE_NO");
				value.setextracondition("and SLOTCARD.Slot_Id=SLOT.SLOT_ID and SHELF_EQP.Z_RES_ID = SLOTCARD.Card_Id and EQP.TRS_NE_ID=SHELF_EQP.A_RES_ID");

				List list_2 = rmeBaseDao.getModel(value);
				for (Iterator it2 = list_2.iterator(); it2.hasNext();)
				{
					ValueModel entityEqpid2 = (ValueModel) it2.next();
					if (entityEqpid2.getFieldValue("EQP.TRS_NE_ID") != null)
					{
						shelfEqp.EqpID = String.valueOf(entityEqpid2.getFieldValue("EQP.TRS_NE_ID"));
						shelfEqp.resTypeID = "1053";
					}
					if (entityEqpid2.getFieldValue("EQP.NE_NO") != null)
					{
						shelfEqp.EqpNo = String.valueOf(entityEqpid2.getFieldValue("EQP.NE_NO"));
					}
					break;
				}

			}
			if(!shelfEqp.EqpID.equals(""))
			{
				value = new ValueModel("RME_EQP EQP,RME_RES_UNION SHELF_EQP");

				value.setKeyFieldValue("SHELF_EQP.A_RES_ID",shelfEqp.EqpID);
				value.setkeyFieldoperValue("SHELF_EQP.A_RES_ID", "=");
				value.setlinkedcondition("SHELF_EQP.A_RES_ID", "and");

				value.setKeyFieldValue("EQP.DELETE_STATE", "0");
				value.setkeyFieldoperValue("EQP.DELETE_STATE", "=");
				value.setlinkedcondition("EQP.DELETE_STATE", "and");
				value.setKeyFieldValue("SHELF_EQP.DELETE_STATE", "0");
				value.setkeyFieldoperValue("SHELF_EQP.DELETE_STATE", "=");
				value.appendResultField("SHELF_EQP.A_RES_ID");
				value.setextracondition("and EQP.EQP_ID=SHELF_EQP.A_RES_ID");

				List list_shelf = rmeBaseDao.getModel(value);
				for (Iterator it1 = list_shelf.iterator(); it1.hasNext();)
				{
					ValueModel shelfEqpID = (ValueModel) it1.next();
					if (shelfEqpID.getFieldValue("SHELF_EQP.A_RES_ID") != null)
					{
						String sEqpID = String.valueOf(shelfEqpID.getFieldValue("SHELF_EQP.A_RES_ID"));
						shelfEqpBuffer.put(sEqpID,shelfEqp);
					}
				}
			}
		}
		return shelfEqp;
	}
		
	/**
	 * Carries one object's values as strings for writing into XML, plus the column names used to
	 * request and read them, in the *_FieldName fields. The no-argument constructor serves as a
	 * holder of column names; the other serves as the per-row record, and the two set some
	 * defaults differently.
	 */
	class AttributeStruct 
	{
		public String ResTypeID ;       
		public String ObjID_FieldName;  
		public String ObjID            ;
		public String Display_FieldName;
		public String DisplayValue     ;
		public String pos_x_FieldName      ;             
		public String pos_x            ;       
		public String pos_y_FieldName      ;
		public String pos_y            ;
		public String graph_w_FieldName    ;           
		public String graph_w          ;    
		public String graph_h_FieldName    ;
		public String graph_h          ;    
		public String graph_id_FieldName   ;        
		public String graph_id         ;
		public String isoffset_FieldName   ;        
		public String isoffset         ;    
		public String opr_state_FieldName  ;         
		public String opr_state        ;
		public String mnt_state_FieldName  ;
		public String mnt_state        ;    
		public String parent_id_FieldName  ;        
		public String parent_id        ;    
		public String face_inverse_FieldName;         
		public String face_inverse     ;    
		public String row_num_FieldName    ;
		public String row_num          ;    
		public String col_num_FieldName    ;
		public String col_num          ;
		public String childs_rows_num_FieldName    ;        
		public String childs_rows_num    ;    
		public String childs_cols_num_FieldName    ;         
		public String childs_cols_num    ;     
	
		 
		public String arrange_FieldName    ;
		public String arrange_value    ;  
		public String position_FieldName   ;         
		public String position_value   ;    
		public String height_FieldName     ;        
		public String height           ;   
		public String width_FieldName      ;      
		public String width            ;     
		public String sub_position_FieldName           ;
		public String sub_position;
		/**
		 * Fixed attribute names, used directly by SetDataAttribute as XML attribute names.
		 */
		public String cardType_FieldName ="CARD_TYPE";
		public String cardType;
		public String cardModel_FieldName ="CARD_MODEL";

		public String cardModel;

		public String maxTermPosition_FieldName;
		public String maxTermPosition;
		public String minTermPosition_FieldName;
		public String minTermPosition;
	          public String linkFlag_FieldName;
		  public String linkFlag;
		  
		  /**
		   * Filled only when ColorFlag is non-zero, and written as LINE_CNT and CONJ_CNT.
		   */
		  public int line_cnt;
		  public int conjunction_cnt;
		  
		public String sEQPRack;
		public String EQP_ID;
		public String EQP_NO;
		public String eqpRestypeID;
		public String thick;

		public String total_num_FieldName ;
		public String total_num ;
		public String total_U; 
		public String total_U_FieldName;
		public String start_U; 
		public String start_U_FieldName;
		public String end_U; 
		public String end_U_FieldName;
		public String posDirt;
		
		public String slotCnt;
		public String slotCnt_FieldName;
		
		public String shelf_direction;
		public String shelf_direction_FieldName = "SHELFDIRECTION";
		public String objNo;
		public String objNo_FieldName = "OBJ_NO";
		public String objName;
		public String objName_FieldName = "OBJ_NAME";
		public String bayRackID;
		public String graphAngle;
	

		public AttributeStruct() 
		{
			this.pos_x_FieldName = "POS_X"; 
			this.pos_y_FieldName = "POS_Y";
			this.graph_w_FieldName = "GRAPH_WIDTH"; 
			this.graph_h_FieldName = "GRAPH_HEIGHT";
			this.graph_id_FieldName= "GRAPH_ID";
			this.isoffset_FieldName = "ISOFFSET"; 
			this.opr_state_FieldName = "OPR_STATE_ID";
			this.mnt_state_FieldName = "MNT_STATE_ID";
			this.parent_id_FieldName = "PARENT_ID"; 
			this.face_inverse_FieldName = "FACE_INVERSE";
			this.total_num_FieldName = "TOTAL_NUM";
			this.ResTypeID  = "";      
			this.ObjID = "";         
			this.DisplayValue  = "";    
			this.pos_x  = "";         
			this.pos_y     = "";   
			this.graph_w   = "";             
			this.graph_h   = "";      
			this.graph_id  = "";        
			this.isoffset  = "";         
			this.opr_state   = "";            
			this.mnt_state   = "";
			this.parent_id = "";           
			this.face_inverse  = "" ;
			this.total_num = "";      
		
			this.row_num_FieldName = "ROW_NUM";
			this.row_num      = "";                
			this.col_num_FieldName = "COL_NUM";
			this.col_num      = "";                
			this.childs_rows_num_FieldName = "TOTAL_ROW";
			this.childs_rows_num    = "";                
			this.childs_cols_num_FieldName = "TOTAL_COL";
			this.childs_cols_num    = ""; 
	
			this.arrange_FieldName = "ARRANGE_PATTERN_ID";
			this.arrange_value  = "";               
			this.position_FieldName = "POSITION";
			this.position_value = "";              
			this.height_FieldName = "HEIGHT";
			this.height         =  "0";              
			this.width_FieldName ="WIDTH";
			this.width          = "0";
			this.sub_position_FieldName = "SUB_POSITION";
			this.sub_position =""; 

			// Aggregate expressions that serve both as result columns and as the keys the rows are
			// read back by.
			this.maxTermPosition_FieldName = "max(POSITION)"; 
			this.maxTermPosition = "";
			this.minTermPosition_FieldName = "min(POSITION)";
			this.minTermPosition = "";

			this.linkFlag_FieldName = "LINK_FLAG"; 
			this.linkFlag = "";
			
			this.line_cnt = 0;
			this.conjunction_cnt = 0;
			
			this.sEQPRack = "";
			this.EQP_ID = "";
			this.EQP_NO = "";
			this.eqpRestypeID = "";
			this.thick ="0";
			this.total_U = ""; 
			this.start_U = ""; 
			this.end_U = ""; 
			this.total_U_FieldName="TOTAL_COUNT";
			this.start_U_FieldName="START_U";
			this.end_U_FieldName="END_U";
			this.posDirt = "";
			this.slotCnt = "";
			this.slotCnt_FieldName = "SLOT_COUNT";
			bayRackID = "";
			

		}
		
		public AttributeStruct(String ResType, 
								 String ObjIDfieldName, 
								 String ObjIDfieldvalue, 
								 String DisFiledName, 
								 String DisPalyValue, 
									String xpos, 
									String ypos,
									String graphw,
									String graph_h,
									String graph_id,
									String isoffset,
									String opr_state,
									String mnt_state,
									String parent_id)
	
		{
			this.ResTypeID = ResType;                      
			this.ObjID_FieldName = ObjIDfieldName;                
			this.ObjID = ObjIDfieldvalue;
			this.Display_FieldName = DisFiledName;
			this.DisplayValue  = DisPalyValue;      
			this.pos_x_FieldName = "POS_X";     
			this.pos_x      = xpos;                     
			this.pos_y_FieldName = "POS_Y";     
			this.pos_y          = ypos;     
			this.graph_w_FieldName = "GRAPH_WIDTH";     
			this.graph_w    = graphw;                   
			this.graph_h_FieldName = "GRAPH_HEIGHT";    
			this.graph_h    = graph_h;                   
			this.graph_id_FieldName = "GRAPH_ID";   
			this.graph_id   = graph_id;                    
			this.isoffset_FieldName = "ISOFFSET";   
			this.isoffset       = isoffset;     
			this.opr_state_FieldName ="OPR_STATE_ID" ;
			this.opr_state     = opr_state;
			this.mnt_state_FieldName ="MNT_STATE_ID" ;
			this.mnt_state     = mnt_state;
			this.parent_id_FieldName = "PARENT_ID"; 
			this.parent_id     = parent_id;  
			this.face_inverse_FieldName = "FACE_INVERSE";
			this.face_inverse  = "" ;  
			this.row_num_FieldName = "ROW_NUM";    
			this.row_num       = "";                
			this.col_num_FieldName = "COL_NUM";
			this.col_num       = "";   
			this.childs_rows_num_FieldName = "TOTAL_ROW";
			this.childs_rows_num  = "";                  
			this.childs_cols_num_FieldName = "TOTAL_COL";    
			this.childs_cols_num  = "";  
			this.arrange_FieldName = "ARRANGE_PATTERN_ID";
			this.arrange_value  = "";                   
			this.position_FieldName = "POSITION";    
			this.position_value = "";                    
			this.height_FieldName="HEIGHT";                
			this.height         ="0";  
			this.width_FieldName="WIDTH";                
			this.width          = "0"; 
			this.sub_position_FieldName = "SUB_POSITION";
			this.sub_position =""; 
			this.thick ="0";
			this.maxTermPosition_FieldName = "max(POSITION)";
			this.maxTermPosition = "";
			this.minTermPosition_FieldName = "min(POSITION)";
			this.minTermPosition = "";
			this.linkFlag_FieldName = "LINK_FLAG"; 
			this.linkFlag = "";
			this.line_cnt = 0;
			this.conjunction_cnt = 0;
			this.sEQPRack = "";
			this.EQP_ID = "";
			this.EQP_NO = "";
			this.eqpRestypeID = "";
			// U values start at "0" in this constructor, while the no-argument constructor starts
			// them at "".
			this.total_U = "0"; 
			this.start_U = "0"; 
			this.end_U = "0"; 
			this.total_U_FieldName="TOTAL_COUNT";
			this.start_U_FieldName="START_U";
			this.end_U_FieldName="END_U";
			this.posDirt = "";
			this.slotCnt = "";
			this.slotCnt_FieldName = "SLOT_COUNT";
		}
		
		
	}
 	/**
 	 * An owner during the scan: the element that new data elements are appended to, and the object
 	 * id that is queried as the parent.
 	 */
 	class DataStruct
	{
		public Element element;
		public String  parentObjID;
	
		public DataStruct(Element element, String str)
		{
			this.element = element;
			this.parentObjID = str;
		}
	}

	/**
	 * Decides whether a base type is abstract. Ids in the first group are abstract and ids in the
	 * second group are concrete, both without a query. Any other id is abstract when a
	 * PUB_RES_TYPE row for it has ISRESOURCE ending in 0, and concrete when there is no row or no
	 * such value. The default path is not cached, so it queries on every call.
	 */
	private boolean checkIsAbstractRes(int restypeid)
	{
	boolean isAbstract = false;
	switch (restypeid)
	{

		case 25:
		case 300:
		case 318:
		case 319:
		case 320:
		case 321:
		case 322:
		case 323:
		case 324:
		case 325:
		case 326:
		case 327:
		case 328:
		case 329:
		case 330:
		case 331:
		case 332:
		case 333:
		case 334:
		case 335:
		case 337:
		case 338:
		case 339:
		case 340:
		case 342:
		case 343:
		case 345:
		case 350:
		case 352:
		case 354:
		case 370:
		case 371:
		case 372:
		case 373:
		case 374:
		case 375:
		case 376:
		case 377:
			isAbstract = true;
			break;

		case 50:
		case 217:
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
		case 308:
		case 309:
		case 310:
		case 311:
		case 312:
		case 313:
		case 314:
		case 315:
		case 316:
		case 317:
		case 378:
		case 380:
		case 381:
		case 383:
		case 384:
                case 901 :
                case 913 :
                case 1600:
                case 1601:
                case 1708:
		case 2303:	
                case 2397:
                case 2399:
                case 2400:
                case 2401:
                case 2402:
                case 2403:
		case 2406:
		case 2407:
		case 2404:
		case 2405:
                case 2422:
		case 2423:
		case 2433:
		case 2434:
                case 2500:
		case 2510:
                case 2511:
		case 2512:
		case 2514:
		case 2527:
                case 2552:
                case 2553:
		case 2555:
		case 2557:
		case 2558:
		case 2560:
		case 2601:
		case 2800:
		case 2864:
		case 2866:
                case 3509:
		case 3524:
		case 3526:
		case 3532:
		case 3536:
		case 3550:
		case 3552:
		case 3553:
		case 3556:
		case 3561:
		case 5903:
		case 5919:
		case 5921:
		case 5934:
		case 5935:
	        case 6607:
		case 6710:
		case 6721:
		case 6724:
		case 6725:
		case 7001:
		case 7002:
		case 7608:
                case 7609:
		case 7610:
		case 7611:
		case 7655:
		case 7656:
		case 7657:
                case 7690:
			isAbstract = false;
			break;

			default:
			{
				// other types are abstract when ISRESOURCE ends with 0
				ValueModel value = new ValueModel("PUB_RES_TYPE RESTYPE");

				value.setKeyFieldValue("RESTYPE.RES_TYPE_ID ", String.valueOf(restypeid));
				value.setkeyFieldoperValue("RESTYPE.RES_TYPE_ID ", "=");
				value.appendResultField("RESTYPE.ISRESOURCE");
				List list = rmeBaseDao.getModel(value);
				for (Iterator it2 = list.iterator(); it2.hasNext();)
				{
					ValueModel ent  = (ValueModel) it2.next();
					Object oIsRes = ent.getFieldValue("RESTYPE.ISRESOURCE");
					String isRes = "";
					if(oIsRes != null)
					{
						isRes = oIsRes.toString();
						// For example, "10" ends with 0 and makes the type abstract, while "11"
						// does not.
						if(isRes.toUpperCase().endsWith("0"))
						{
							isAbstract = true;
							break;
						}
					}
				}
				break;
			}
	}
	
		return isAbstract;
	}

	/**
	 * Reads the setting for function 30101 through PubFunction once per instance; getChildData
	 * treats the value 1 as enabling the extra RME_RACK lookup for base type 301.
	 */
	private int getFunc30101()
	{
		if(this.func30101 == -1)
		{
			func30101 = PubFunction.getfunctionAction("30101");
		}
		return func30101;
		
	}

	/**
	 * Checks once per instance whether pub_object_property defines START_U for type 305. The value
	 * 1 adds the U columns for base types 302 and 305; 0 leaves them out and clears the start and
	 * end U values.
	 */
	private int getIsHaveU(){
            if(this.isHaveU == -1)
            {
                ValueModel value = new ValueModel("pub_object_property ");
                value.setKeyFieldValue("RES_TYPE_ID ","305");
                value.setkeyFieldoperValue("RES_TYPE_ID ", "=");
                value.setlinkedcondition("RES_TYPE_ID", "and");
                value.setKeyFieldValue("field_update_name","START_U");
                value.setkeyFieldoperValue("field_update_name","=");              
                List list = rmeBaseDao.getModel(value);
                if(list.iterator().hasNext())
                {
                    this.isHaveU=1;
                    return isHaveU;
                }
                this.isHaveU=0;
            }
            return isHaveU;
	}


	/**
	 * Runs the handler outside the server with a sample request: type 205, FaceFlag 0, two layers,
	 * ColorFlag 1 and no equipment filter. It prints the request, the output XML from the data bus
	 * and the elapsed time.
	 */
	public static void main(String[] args) {

		StringBuffer sb = new StringBuffer();

		sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
		 .append("<Operation>")
		 .append("<Fields>")
		 .append("<Field Name=\"TopResTypeID\" Value=\"205\"/>")
		 .append("<Field Name=\"TopObjID\" Value=\"000102050000000000010307\"/>")
		 .append("<Field Name=\"FaceFlag\" Value=\"0\"/>")
		 .append("<Field Name=\"LayerNums\" Value=\"2\"/>")
		 .append("<Field Name=\"ColorFlag\" Value=\"1\"/>")
		 .append("<Field Name=\"EqpID\" Value=\"\"/>")
		 .append("</Fields>")
		 .append("</Operation>");

		System.out.println(sb.toString());
		try {

			GetLowObjFrTop test = new GetLowObjFrTop();

			DOMDataBusImpl db = new DOMDataBusImpl(sb.toString());
			// init must run before processBuiz, which reads its input from and writes its output
			// to the bus given here.
			test.init(db, null, null);
			long time = System.currentTimeMillis();
			test.processBuiz();

			System.out.println(db.outputToXML());
			System.out.println("data used:" +
					(System.currentTimeMillis() - time) + " ms");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
