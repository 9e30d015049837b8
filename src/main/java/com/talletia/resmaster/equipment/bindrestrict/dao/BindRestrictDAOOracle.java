/*
 * Checks whether two resources may be bound by evaluating their property sets against rules stored
 * in the database. getBindChecks loads the active rules for an A/Z resource-type pair, joined with
 * their logic tree. BindCheck pairs each rule with one A and one Z property and stores the
 * SingleCheck outcome in the rule's result field. AnalyzeLogic then folds those results through
 * the parent/child tree rooted at parent id "0". precessBindCheck first converts PropertyModel
 * arrays with convPropertyToBindProp; the outcome is 0 for fail, 1 for pass and 2 when no rule
 * applies.
 */
package com.talletia.resmaster.equipment.bindrestrict.dao;

import com.talletia.resmaster.equipment.model.BindCheckModel;
import com.talletia.resmaster.equipment.model.BindPropModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.EqpConstants;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class BindRestrictDAOOracle 
	extends AbstractDAOImpl
	implements BindRestrictDAO
{
	public BindRestrictDAOOracle() {
	} 

	  /**
	   * Returns one model per joined rule/logic row, or an empty array when no available rule
	   * exists for the pair. Rows are ordered by parent id because BindCheck requires the first
	   * row to hang off parent "0".
	   */
	  public BindCheckModel[] getBindChecks(String A_Res_Type,String Z_Res_Type) throws DAOSysException 
	  {
	    String sql = "select a.*,b.Logic_id,b.PARENT_ID,b.LOGIC from Pub_RES_BindRestrict a,Pub_Res_BindLogic b " +
                " where a.is_available='1' "+
                " and a.check_id = b.check_id "+
                " and a.A_Res_TYPE_ID=?"+" and a.Z_Res_TYPE_ID=?"+
                " order by b.Parent_id,a.A_Res_Type_id";
	      
	    Connection connection = null;
	    CallableStatement statement = null;
	    PreparedStatement pstmt = null;
	    ResultSet rset = null;
	    try 
	    {
	      connection = getConnection();
	      pstmt      = connection.prepareStatement(sql);
	      pstmt.setString(1, A_Res_Type);
	      pstmt.setString(2, Z_Res_Type);

	      rset       = pstmt.executeQuery();
	      
	      ArrayList abcModels = new ArrayList();
	      while(rset.next()) 
	      {
	    	  String check_id=rset.getString("check_id");
	    	  String bind_desc=rset.getString("bind_desc");
	    	  String A_Res_Type_id=rset.getString("A_RES_TYPE_ID");
	    	  String A_Property_id=rset.getString("A_Property_ID");
	    	  String A_Property_FIELD=rset.getString("A_Property_FIELD");
	    	  String A_Property_Value=rset.getString("A_Property_value");
	    	  String Z_Res_Type_id=rset.getString("Z_RES_TYPE_ID");
	    	  String Z_Property_id=rset.getString("Z_Property_ID");
	    	  String Z_Property_FIELD=rset.getString("Z_Property_FIELD");
	    	  String Z_Property_Value=rset.getString("Z_Property_value");
	    	  String Append_Value=rset.getString("Append_Value");
	    	  String check_type=rset.getString("check_type");
	    	  String logic_id=rset.getString("logic_id");
	    	  String parent_id=rset.getString("parent_id");
	    	  String logic=rset.getString("logic");
	    	  BindCheckModel bind_check=new BindCheckModel(check_id,
	    			  bind_desc,
	    			  A_Res_Type_id,
	    			  A_Property_id,
	    			  A_Property_FIELD,
	    			  A_Property_Value,
	    			  Z_Res_Type_id,
	    			  Z_Property_id,
	    			  Z_Property_FIELD,
	    			  Z_Property_Value,
	    			  Append_Value,
	    			  check_type,
	    			  logic_id,
	    			  parent_id,
	    			  logic);
	    	  abcModels.add(bind_check);
	      } 
	      
	      // The typed zero-length array makes toArray return a BindCheckModel[], so the cast
	      // cannot fail.
	      BindCheckModel[] abcModel = (BindCheckModel[]) abcModels.toArray(new BindCheckModel[0]);
	      
	      return abcModel;
	 
	    } 
	    
	    
	    catch (SQLException sqlEx) 
	    {
	      throw new DAOSysException(sqlEx.getMessage());
	    }
	    finally 
	    {
	       // Runs on both the return path and the exception path, so the connection, statement and
	       // result set are released before the array leaves or the DAOSysException propagates.
	       cleanUp(connection, statement, pstmt, rset);
	    }
	  }


	/**
	 * The resource type of each side is read from element 0 only, so each array is expected to
	 * hold the properties of a single resource. A null array reaches the length test and ends in a
	 * DAOSysException through the catch below, not in result 2; convPropertyToBindProp returns
	 * null for empty input.
	 */
	public int BindCheck(BindPropModel[] AResProp, BindPropModel[] ZResProp)
		throws DAOSysException
	{
		CallableStatement statement = null;
		int BindRestrictResult=0;
		try
		{
			// An empty side leaves nothing to compare, so the pair counts as unrestricted (2).
			if(AResProp.length<=0||ZResProp.length<=0)
			{
				BindRestrictResult=2;
				return BindRestrictResult;
			}
			  // Type ids travel as decimal strings to match the query parameters, for example type
			  // id 308 becomes "308".
			  BindCheckModel[] abcModel=getBindChecks(Integer.toString(AResProp[0].getResTypeId()),Integer.toString(ZResProp[0].getResTypeId()));
			  
			if (abcModel==null||abcModel.length<=0) //判断是否存在约束数据
			{
					BindRestrictResult=2;
					return BindRestrictResult;
			}
			else 	//符合约束的就取出比较
			{
					// The first rule's types are compared again with the inputs; any mismatch is
					// also reported as unrestricted (2).
					if(
						Integer.parseInt(abcModel[0].A_Res_Type)!=AResProp[0].getResTypeId()||
                  	    Integer.parseInt(abcModel[0].Z_Res_Type)!=ZResProp[0].getResTypeId()
                  	  )
					{
                  	    BindRestrictResult=2;
                  	    return BindRestrictResult;
                    }
					//进行具体约束检查，把检查结果保存在单个记录的result里
					for(int i=0;i<abcModel.length;i++)	
					{
						int j=0,k=0;
						// Only the first A property whose id matches the rule is used, and the
						// break after the inner loop stops the search. A rule with no matching A
						// property keeps whatever result it had on construction.
						for(j=0;j<AResProp.length;j++)
						{
							if(Integer.parseInt(abcModel[i].A_Property_id)==AResProp[j].getPropertyId())
							{
								for(k=0;k<ZResProp.length;k++)
								{
									if(Integer.parseInt(abcModel[i].Z_Property_id)==ZResProp[k].getPropertyId())
									{
										abcModel[i].result=SingleCheck(AResProp[j],ZResProp[k],abcModel[i]);
										break;
									}
								}
								// The A property matched but no Z property did, so the rule fails.
								// Example: a rule on A 12 and Z 40, where A holds 12 and Z lacks
								// 40; k reaches ZResProp.length and result is set to false.
								if(k==ZResProp.length)
								{
									abcModel[i].result=false;
								}							
								break;
							}
						}
					}
					
					// The first row in parent-id order must be a root under "0", otherwise the
					// tree has no root to start from and EqpConstants.msg_error1 is raised.
					if(!abcModel[0].parentid.equals("0"))
					{
						//约束逻辑表中至少必须存在0为父节点连接所有的检查
                        throw new DAOSysException(EqpConstants.msg_error1);
					}
					if(AnalyzeLogic(abcModel)==false)
					{
						BindRestrictResult=0;
					}
					else
					{
					BindRestrictResult=1;
					}
			}
		}
		catch(Exception e)
		{
			throw new DAOSysException(e.getMessage());
		}	
		return BindRestrictResult;
	}
	/**
	 * Returns false unless both property ids equal the rule's ids. With check_type 0, both values
	 * must equal the configured values, ignoring case; for example an A value "x" against a rule
	 * value "X" passes that side. With check_type 1, the A value must equal the Z value, and two
	 * nulls count as equal. Any other type yields false.
	 */
	public boolean SingleCheck(BindPropModel AProperty,BindPropModel ZProperty,BindCheckModel SingleCheck)
	{
		boolean SingleCheckResult=false;
		//检查属性根据表中存在的属性id匹配
		if(
			AProperty.getPropertyId()==Integer.parseInt(SingleCheck.A_Property_id)&&
            ZProperty.getPropertyId()==Integer.parseInt(SingleCheck.Z_Property_id)
          )
		{
			switch(Integer.parseInt(SingleCheck.check_type))
            {
                case 0:
                    //A、Z都配制了才为TRUE
					if(AProperty.getPropertyValue().toString().equalsIgnoreCase(SingleCheck.A_Property_Value)&&
	                    ZProperty.getPropertyValue().toString().equalsIgnoreCase(SingleCheck.Z_Property_Value))
                    {
                        SingleCheckResult=true;
                    }
                    else
                    {
                        SingleCheckResult=false;
                    }                      
                    break;
				 case 1:
                    //约束检查A配制与Z相同
                    if(AProperty.getPropertyValue()==null
                    		? ZProperty.getPropertyValue()==null
                    		: AProperty.getPropertyValue().equals(ZProperty.getPropertyValue()))
                    {
                        SingleCheckResult=true;
                    }
                    else
                    {
                        SingleCheckResult=false;
                    }
                    break;
				}
			return SingleCheckResult;
		}
		return false;

	}

	/**
	 * Returns false only when Append_value is exactly "0"; null or any other value gives true.
	 */
	public boolean QuantityCheck(BindCheckModel abcModel)
	{
		if("0".equals(abcModel.Append_value))
		{
			return false;
		}
		return true;
	}

	/**
	 * Folds, in array order, every row whose parentid equals the given id into parentResult. Each
	 * child's own result is first combined with its own children, found recursively by its
	 * logicid. Logic 0 replaces the running value with the child's, 1 ANDs it and 2 ORs it; any
	 * other code leaves the value unchanged. Example: a seed of true with children logic 1 (false)
	 * and then 2 (true) gives true&&false=false, then false||true=true. A cycle between logicid
	 * and parentid values would recurse without end.
	 */
	private boolean ChildLogic(boolean parentResult,String parentid,BindCheckModel[] abcModel)
	{
		boolean PResult=parentResult;
		
		for(int i=0;i<abcModel.length;i++)
		{	
			//在所有的约束中找出与之相匹配的子记录
			if(abcModel[i].parentid.equals(parentid))
			{
				//记录该子记录约束检查的结果
				boolean SingleResult=abcModel[i].result;
				
				//找出该子记录的所有子记录，并分析他们之间的逻辑关系，返回结果赋给SingleResult
				SingleResult=ChildLogic(SingleResult,abcModel[i].logicid,abcModel);
				//分析父记录与本子记录之间的逻辑关系
            switch(Integer.parseInt(abcModel[i].logic))
            {
                case 0:
                    //非
                    PResult=SingleResult;
                    break;
                case 1:
                    //与
                    PResult=PResult&&SingleResult;
                    break;
                case 2:
                    //或
                    PResult=PResult||SingleResult;
                    break;                      
            }
			}
		}
		return PResult;
	}
	/**
	 * The first row's result is the seed, and that row is itself a child of "0", so its own logic
	 * code decides how it combines with itself; logic 0 simply replaces the seed. At least one row
	 * is needed, which BindCheck ensures before calling.
	 */
	public boolean AnalyzeLogic(BindCheckModel[] abcModel)
	{
		  return ChildLogic(abcModel[0].result,"0",abcModel);
	}
	 
	/**
	 * Returns null, not an empty array, for null or empty input. Otherwise it returns one
	 * BindPropModel per property in the same order, with a null value turned into "" so that the
	 * toString calls in SingleCheck receive a string.
	 */
	public BindPropModel[] convPropertyToBindProp(PropertyModel[] props) throws DAOSysException
	{
		if (props == null || props.length == 0)
			return null;
			
		ArrayList alBindProp = new ArrayList();
		BindPropModel bindpropmodel = null;
		int nPropid;
		int nResTypeID;
		String strDisplaystyle;
		String strPropertyValue;
		
		for (int nIndex = 0; nIndex < props.length; nIndex++) {
    		nPropid = props[nIndex].getPropertyId();
    		nResTypeID = props[nIndex].getResTypeId();
    		strDisplaystyle = props[nIndex].getDisplayStyle();
    		strPropertyValue = (props[nIndex].getPropertyValue() == null) ? "" : props[nIndex].getPropertyValue().toString();
    		bindpropmodel = new BindPropModel(nPropid, nResTypeID, strDisplaystyle,strPropertyValue);
    		alBindProp.add(bindpropmodel);
    	}	
    	return (BindPropModel[]) alBindProp.toArray(new BindPropModel[0]);
	}
	
	/**
	 * Both sides are converted first, so an empty PropertyModel array reaches BindCheck as null.
	 */
	public int precessBindCheck(PropertyModel[] AResProp, PropertyModel[] ZResProp)
		throws DAOSysException
	{
		return BindCheck(convPropertyToBindProp(AResProp),convPropertyToBindProp(ZResProp));
	}
	
	/**
	 * Manual run: loads the rules for types "308" and "310", fetches one object of each type
	 * through ResobjectDAOOracle, and prints the 0/1/2 outcome.
	 */
	public static void main(String[] args) {
		BindRestrictDAO dao = BindRestrictDAOFactory.getDAO();
		ResobjectDAOOracle daoOracle = new ResobjectDAOOracle();
		PropertyDAOFactory.getDAO();
		
		dao.getBindChecks("308","310");
		try
		{
			/*单板子架约束测试，此部分无局限性，任意对象之间进行约束检查都操作相同*/
			PropertyModel[] slots = (PropertyModel[]) ((Collection)daoOracle.queryObject(308,"000103080000000000001525").getDataList().iterator().next()).toArray(new PropertyModel[0]);
			PropertyModel[] cards = (PropertyModel[]) ((Collection)daoOracle.queryObject(310,"000103100000000000002786").getDataList().iterator().next()).toArray(new PropertyModel[0]);
			
			int restval = dao.BindCheck(dao.convPropertyToBindProp(slots),dao.convPropertyToBindProp(cards));
			if(restval==0)
				System.out.println("--------检查不通过----------");
			else if(restval==1)
				System.out.println("--------检查通过-----------");
			else if(restval==2)
				System.out.println("--------无约束检查---------");
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
		
		
	}	
}
