/*
 * Reads optical cable data from an Oracle database for a query pipeline: the sections of a cable,
 * and the fiber pairs of a cable, a section or a single pair together with the road or segment
 * each pair serves. It also resolves region and room names for endpoints. The no-argument query
 * methods take their input from the Sql and elementInput fields, which must be set before they
 * run, and query through the inherited excuteQuery. The two-argument overloads build their SQL
 * from a numeric query type and an ID. queryOPTSect with arguments fills region names through
 * getRegionNoByRoom. getConnectInfo walks the sections in order and uses getPairIdByNo and
 * queryConnect to flag pairs spliced to the same-numbered pair of the previous section.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
* 属性：该类主要处理对于排定义的查询。
**/
public class PairOperationDAO extends BasicDAO implements PipeLineConstants
{
    /**
     * Supplies the SQL text, and through SelectSQL the bind values, for the no-argument query
     * methods; the caller must assign it before those methods run.
     */
    SqlString Sql;
	/**
	 * Query condition tree read by queryOPTSect() directly and, through getOpticalID, by
	 * queryPairOperation().
	 */
	Element elementInput;
    /**
     * Evaluated once per instance by querying the function configuration for id 999; the value "1"
     * orders sections by sort_sequence in queryOPTSect(String,String), and any other value orders
     * them by section number.
     */
    String cncgrp=HaveFunction(999);
    
/**
* 参数：ele查询条件信息。
* 返回：String，符合查询条件的结果集中的ID。
* 属性：该方法主要从查询条件和查询关系信息中查询出光缆的ID。
**/     
	private String getOpticalID(Element ele){
	    // The condition list is expected as the first child of ele; each of its children is a
	    // condition element with Name and Value attributes.
	    Element elementOpt=(Element) ele.getChildNodes().item(0);
		NodeList nlistOpt=null;
		if(elementOpt!=null){		
		     nlistOpt = elementOpt.getChildNodes();
		}	
		int size=nlistOpt.getLength();
		Element ice=null;
		String strOpticalID=null;

		// Returns the Value of the first condition named OPT_ID; if no condition has that name,
		// the result stays null.
		for(int i=0;i<size;i++){
			ice = (Element)nlistOpt.item(i);
			
			
			if (ice.getAttribute("Name").equals("OPT_ID")){
				strOpticalID=ice.getAttribute("Value");
				break;
			}	
		}	
		
		return strOpticalID;
	}
/**
* 返回：Collection，光缆段信息的集合。
* 属性：该方法主要用于得到光缆段的信息。
**/   		
	public Collection queryOPTSect() throws Exception{
	    ArrayList<String> values=new ArrayList<String>();
	    // values is passed to SelectSQL and then handed to excuteQuery as its parameter array, so
	    // the list and the placeholders in the SQL must stay in step.
	    String sql=Sql.SelectSQL(elementInput, values);
	    ResultSet rs=super.excuteQuery(sql, values.toArray(new String[0]));
	    Collection cl=new ArrayList();

	    OPTSectVO optsectvo=null;
		
        // One OPTSectVO per row, carrying only the section ID and number; no matching row gives an
        // empty collection.
        while(rs.next()){
			optsectvo=new OPTSectVO();
			
			optsectvo.strSectID= new String(rs.getString("OPT_SECT_ID"));
			optsectvo.strSectNO= new String(rs.getString("OPT_SECT_NO"));
			
			cl.add(optsectvo);
		}
        rs.close();
		
		return cl;
	}
	
	
/**
* 返回：Collection，纤芯信息的集合。
* 属性：该方法主要用于得到根据光缆段来得到纤芯的详细信息。
**/   	
	public Collection queryPairOperation() throws Exception{
		String strOpticalID=getOpticalID(elementInput);
	    // The same cable ID is passed as all three query arguments.
	    ResultSet rs=super.excuteQuery(Sql.OptPairOperationSql(), strOpticalID, strOpticalID, strOpticalID);
		Collection cl=new ArrayList();

        OPTPairOperationVO pairoperationvo=null;
		String strSysID=null;
		
		while(rs.next()){
			pairoperationvo=new OPTPairOperationVO();
			
			pairoperationvo.strSectID= new String(rs.getString("OPT_SECT_ID"));
			pairoperationvo.strPairID= new String(rs.getString("PAIR_ID"));
			pairoperationvo.strPairNO= new String(rs.getString("PAIR_NO"));
			pairoperationvo.strPairStateID= new String(rs.getString("OPR_STATE_ID"));
			
		    strSysID=rs.getString("SYS_ID");
			// A pair with no system gets an empty operation ID rather than null.
			if(strSysID==null){
			    pairoperationvo.strPairOperationID="";
		    }else{
			    pairoperationvo.strPairOperationID=new String(strSysID);
			}
			String strOptRoadNo=rs.getString("SYS_NAME");
				
			// Without a system name, the display name falls back to the constant outdoors_error241
			// followed by the row's DESC_CHINA text.
			if(strOptRoadNo==null){
               pairoperationvo.strPairOperationName=new String(outdoors_error241+rs.getString("DESC_CHINA"));					
			}else{
		       pairoperationvo.strPairOperationName=new String(strOptRoadNo);
			}
			cl.add(pairoperationvo);
		}
        rs.close();
		
		return cl;

	}

/**
* 参数：strQueryTye-查询类型，strQueryInfo-光缆ID
* 返回：OPTSectVO的链表，包含光缆段的详细信息和起点、终点所在区域的名称
* 属性：该方法查询光缆下各光缆段的详细信息。
**/   	 	
	    
        public ArrayList queryOPTSect(String strQueryTye,String strQueryInfo) throws AppException
        {            
	        String mainSql =null;
	        BasicDAO basicdao=null;	        
	        ResultSet rs=null;
	        ArrayList optpairoperationList=null;
	        // Created before the switch, so an unhandled query type returns an empty list, not
	        // null.
	        optpairoperationList=new ArrayList();
		    // A non-numeric query type throws NumberFormatException here, before any database
		    // work; only type 700, with a cable ID in strQueryInfo, is handled.
		    switch(Integer.parseInt(strQueryTye))
	        {	case 700:{	
            	  String temp="";
            	  // The function setting read into cncgrp picks the ordering: "1" sorts by
            	  // sort_sequence, anything else by section number.
            	  if (cncgrp.equals("1"))
            	  	  temp=" ORDER BY A.sort_sequence";	
                  else
            	  	  temp=" ORDER BY A.OPT_SECT_NO";
 	        	  // The (+) outer joins keep a section even when it has no pair type, lay type or
 	        	  // owning unit. NVL(...,'0') lets those missing joined rows pass the delete
 	        	  // filter, while a section, or a linked unit row, marked deleted drops the row.
 	        	  // The ID is escaped so a quote in it cannot end the literal.
 	        	  mainSql=new StringBuffer().append("SELECT A.OPT_SECT_ID, A.BEGIN_TYPE_ID, A.BEGIN_ID, A.BEGIN_AREA AS BEGIN_ROOM, A.END_AREA AS END_ROOM, ")
	        	                            .append("A.END_TYPE_ID, A.END_ID, A.OPT_SECT_NO, A.LENGTH, A.CAPACITY, A.PAIR_USED_PERCENT, B.DESC_CHINA AS PAIR_TYPE, F.DESC_CHINA AS LAY_TYPE, H.UNIT_NAME AS UNIT_NAME ")
		                                .append(" FROM OPT_OPTICAL_SECT A, PUB_RESTRICTION B, PUB_RESTRICTION F,PUB_UNIT_RES G, PUB_UNIT H ")
		                                .append(" WHERE A.PAIR_TYPE_ID = B.SERIAL_NO(+) AND ")
                                        .append("A.OPT_ID = '").append(escapeSql(strQueryInfo)).append("' AND ")
                                        .append("A.LAY_TYPE_ID=F.SERIAL_NO(+) AND ")
                                        .append(" A.OPT_SECT_ID=G.RES_ID(+) AND G.UNIT_ID=H.UNIT_ID(+) ")
                                        .append(" AND NVL(A.DELETE_STATE,'0')='0' AND NVL(G.DELETE_STATE, '0')='0' AND NVL(H.DELETE_STATE, '0')='0'")		
                                        .append(temp)
                                        .toString();
			      basicdao=new BasicDAO();
				   
				   try{
					 rs=basicdao.excuteQuery(mainSql);
                      OPTSectVO opsectvo=null;

                     while(rs.next())
					 {
						opsectvo=new OPTSectVO();
						opsectvo.strSectID=rs.getString("OPT_SECT_ID");
						opsectvo.strSectNO=rs.getString("OPT_SECT_NO");
						opsectvo.strSectType=rs.getString("PAIR_TYPE");
						opsectvo.setStrSectBeginRoom(rs.getString("BEGIN_ROOM"));
						opsectvo.setStrSectEndRoom(rs.getString("END_ROOM"));
						opsectvo.setStrCapacity(rs.getString("CAPACITY"));
						opsectvo.setStrLength(rs.getString("LENGTH"));
						opsectvo.setStrLayType(rs.getString("LAY_TYPE"));
                        opsectvo.setStrUnitName(rs.getString("UNIT_NAME"));
                        opsectvo.setStrBeginTypeID(rs.getString("BEGIN_TYPE_ID"));
                        opsectvo.setStrBeginID(rs.getString("BEGIN_ID"));
                        opsectvo.setStrEndTypeID(rs.getString("END_TYPE_ID"));
                        opsectvo.setStrEndID(rs.getString("END_ID"));
                        // getFloat returns 0 when PAIR_USED_PERCENT is NULL.
                        opsectvo.setStrPairUsedPercen(rs.getFloat("PAIR_USED_PERCENT"));

						optpairoperationList.add(opsectvo);
					 }

					 rs.close();
					 }
					catch(SQLException e){
                        // SQL failures are rethrown with only their SQL state code; other failures
                        // are rethrown with their message.
                        throw new AppException(e.getSQLState());						
					}
					catch(Exception e){
                        throw new AppException(e.getMessage());						
					}
					finally{
						// Releases this query's DAO before the region lookups below, each of which
						// opens its own.
						basicdao.cleanUp();
					}
                    
                    //取得光缆段承载点的局站名称	
                    for(int i=0;i<optpairoperationList.size();i++)
                    {
                        // Each non-empty begin or end room costs one more query, so a cable of N
                        // sections can issue up to 2N lookups; an empty room leaves that area
                        // unset.
                        OPTSectVO opsectvo=(OPTSectVO)optpairoperationList.get(i);
                        if(opsectvo.getStrSectBeginRoom()==null || opsectvo.getStrSectBeginRoom().equals("")){
                            // do nothing
                        }else{                        
                            // "205" is the only room type getRegionNoByRoom resolves; any other
                            // type returns an empty string.
                            opsectvo.setStrSectBeginArea(getRegionNoByRoom("205", opsectvo.getStrSectBeginRoom()));
                        }
                        
                        if(opsectvo.getStrSectEndRoom()==null || opsectvo.getStrSectEndRoom().equals("")){
                            // do nothing
                        }else{                        
                            opsectvo.setStrSectEndArea(getRegionNoByRoom("205", opsectvo.getStrSectEndRoom()));   
                        }
                    } 
				}
	           break;
		      }
		      return optpairoperationList;
	    }        

/**
* 参数：strQueryTye-查询类型，strQueryInfo-查询范围的ID
* 返回：OPTPairOperationVO的链表，包含纤芯的详细信息和所属光路的名称；查询类型未知时返回null
* 属性：该方法查询纤芯的状态、所属光路等详细信息，用于光缆管理到纤芯的查询。
**/   	 	
    public ArrayList queryPairOperation(String strQueryTye,String strQueryInfo) throws AppException
    {
	    BasicDAO basicdao=null;	        
	    ResultSet rs=null;
        // Left null until the query runs, so an unknown query type returns null.
        ArrayList optpairoperationList=null;
	    String MainSql=null;
		
		    // 700 filters by cable ID, CONST_OBJECT_OPT_OPTICAL_SECT by section ID and 702 by a
		    // single pair ID; the three queries otherwise share their columns and joins.
		    switch(Integer.parseInt(strQueryTye))
		    {
				case 700:
					  // Subquery B pairs each link in the fixed operating state with the pair
					  // endpoints it routes through; outer-joining it to E keeps pairs that carry
					  // no road. NVL on A and D lets such pairs pass the delete filter, since the
					  // missing road row yields NULL. SEG_NO takes one segment of the road's route
					  // outside the two excluded types, and rownum=1 returns any single one when
					  // several match.
					  MainSql=new StringBuffer().append("SELECT A.OPT_ROAD_TYPE, A.OPT_ROAD_NO, A.SYS_ID, D.OPT_ROAD_NO AS SUPER_OPT_ROAD_NO, D.SYS_ID AS SUPER_SYS_ID, E.PAIR_ID,")
					                            .append("E.prop_provider,sf_get_desc_china(E.PROP_CHAR_ID) AS PAIR_PROP_CHAR,")
					                            .append("E.PAIR_NO, E.OPR_STATE_ID, F.OPT_SECT_ID, F.OPT_SECT_NO, G.PROPERTY_ID, H.DESC_CHINA AS MNT_STATE, I.DESC_CHINA AS PAIR_TYPE ,")
					                            .append("(select seg_no from trs_seg where delete_state='0'and seg_type!=10130115 and seg_type!=10130116 and ")
					                            .append(" seg_id in (select seg_id from trs_seg_route where route_id=a.opt_road_id and  delete_state='0') and rownum=1)SEG_NO ")
					                            .append(" FROM OPT_ROAD A, ")
												.append(" (select m.link_id,n.ept_id,m.opt_road_id from OPT_PAIR_LINK m ,OPT_PAIR_ROUTER n where m.link_id=n.link_id and m.opr_state_id=170003 and NVL(m.DELETE_STATE, '0') = '0' AND NVL(n.DELETE_STATE, '0') = '0' )B,")
	                                       .append("OPT_ROAD D, OPT_PAIR E, OPT_OPTICAL_SECT F, PUB_PROP_RES G, PUB_RESTRICTION H, PUB_RESTRICTION I ")
				                           .append(" WHERE B.OPT_ROAD_ID = A.OPT_ROAD_ID(+) ")
			            				   .append(" AND A.SUPER_ROAD_ID = D.OPT_ROAD_ID(+) AND B.EPT_ID (+)= E.PAIR_ID AND E.OPT_SECT_ID = F.OPT_SECT_ID AND F.OPT_ID = '").append(escapeSql(strQueryInfo)) .append("'")
				                           .append(" AND G.RES_ID(+) = E.PAIR_ID AND H.SERIAL_NO(+) = E.OPR_STATE_ID AND E.PAIR_TYPE_ID=I.SERIAL_NO(+)")
				                           .append("AND NVL(A.DELETE_STATE, '0') = '0'")
				                           .append(" AND NVL(D.DELETE_STATE,'0')='0' AND NVL(E.DELETE_STATE,'0')='0' AND NVL(F.DELETE_STATE,'0')='0' AND NVL(G.DELETE_STATE,'0')='0'")
				                           .append(" ORDER BY PAIR_NO").toString();
					break;
					
				case CONST_OBJECT_OPT_OPTICAL_SECT:
					// Same query as type 700, restricted to one section instead of a whole cable.
					MainSql=new StringBuffer().append("SELECT A.OPT_ROAD_TYPE, A.OPT_ROAD_NO, A.SYS_ID, D.OPT_ROAD_NO AS SUPER_OPT_ROAD_NO, D.SYS_ID AS SUPER_SYS_ID, E.PAIR_ID,")
					.append("E.prop_provider,sf_get_desc_china(E.PROP_CHAR_ID) AS PAIR_PROP_CHAR,")
                                       .append("E.PAIR_NO, E.OPR_STATE_ID, F.OPT_SECT_ID,F.OPT_SECT_NO, G.PROPERTY_ID,H.DESC_CHINA AS MNT_STATE, I.DESC_CHINA AS PAIR_TYPE ,")
                                       .append("(select seg_no from trs_seg where delete_state='0'and seg_type!=10130115 and seg_type!=10130116 and ")
					                   .append(" seg_id in (select seg_id from trs_seg_route where route_id=a.opt_road_id and  delete_state='0') and rownum=1)SEG_NO ")
					                   .append(" FROM OPT_ROAD A, ")
					                   .append(" (select m.link_id,n.ept_id,m.opt_road_id from OPT_PAIR_LINK m ,OPT_PAIR_ROUTER n where m.link_id=n.link_id and m.opr_state_id=170003 and NVL(m.DELETE_STATE, '0') = '0' AND NVL(n.DELETE_STATE, '0') = '0' )B,")
				                       .append(" OPT_ROAD D, OPT_PAIR E, OPT_OPTICAL_SECT F, PUB_PROP_RES G, PUB_RESTRICTION H, PUB_RESTRICTION I ")
				                       .append(" WHERE B.OPT_ROAD_ID = A.OPT_ROAD_ID(+) ")
	                                   .append(" AND A.SUPER_ROAD_ID = D.OPT_ROAD_ID(+) AND B.EPT_ID(+) = E.PAIR_ID ").
	                                   append("AND E.OPT_SECT_ID = F.OPT_SECT_ID  AND F.OPT_SECT_ID = '").append(escapeSql(strQueryInfo)).append("'")
				                       .append(" AND G.RES_ID(+) = E.PAIR_ID AND H.SERIAL_NO(+) = E.OPR_STATE_ID AND E.PAIR_TYPE_ID=I.SERIAL_NO(+)")
				                       .append(" AND NVL(A.DELETE_STATE, '0') = '0' ")
				                       .append(" AND NVL(D.DELETE_STATE,'0')='0' AND NVL(E.DELETE_STATE,'0')='0' AND NVL(F.DELETE_STATE,'0')='0' AND NVL(G.DELETE_STATE,'0')='0'")
				                       .append(" ORDER BY PAIR_NO").toString();
					break;
					
				case 702:
					   // Because the literal test on B.EPT_ID carries no (+), only a pair that has
					   // a matching link row is returned here, while the other two types also list
					   // unlinked pairs.
					   MainSql=new StringBuffer().append("SELECT A.OPT_ROAD_TYPE, A.OPT_ROAD_NO, A.SYS_ID, D.OPT_ROAD_NO AS SUPER_OPT_ROAD_NO, D.SYS_ID AS SUPER_SYS_ID, E.PAIR_ID,")
					                       .append("E.prop_provider,sf_get_desc_china(E.PROP_CHAR_ID) AS PAIR_PROP_CHAR,")
                                           .append("E.PAIR_NO, E.OPR_STATE_ID, F.OPT_SECT_ID, F.OPT_SECT_NO, G.PROPERTY_ID, H.DESC_CHINA AS MNT_STATE, I.DESC_CHINA AS PAIR_TYPE ,")	 
                                           .append("(select seg_no from trs_seg where delete_state='0'and seg_type!=10130115 and seg_type!=10130116 and ")
					                       .append(" seg_id in (select seg_id from trs_seg_route where route_id=a.opt_road_id and  delete_state='0') and rownum=1)SEG_NO ")
					                       .append(" FROM OPT_ROAD A, ")
					                       .append(" (select m.link_id,n.ept_id,m.opt_road_id from OPT_PAIR_LINK m ,OPT_PAIR_ROUTER n where m.link_id=n.link_id and m.opr_state_id=170003 and NVL(m.DELETE_STATE, '0') = '0' AND NVL(n.DELETE_STATE, '0') = '0' )B,") 
	                                   .append("OPT_ROAD D, OPT_PAIR E, OPT_OPTICAL_SECT F, PUB_PROP_RES G, PUB_RESTRICTION H, PUB_RESTRICTION I ")
				                       .append(" WHERE B.OPT_ROAD_ID = A.OPT_ROAD_ID(+) ")
				                       .append(" AND B.EPT_ID = '").append(escapeSql(strQueryInfo)).append("'")
				                       .append(" AND G.RES_ID(+) = E.PAIR_ID AND H.SERIAL_NO(+) = E.OPR_STATE_ID")
				                       .append(" AND A.SUPER_ROAD_ID = D.OPT_ROAD_ID(+) AND B.EPT_ID(+) = E.PAIR_ID AND E.OPT_SECT_ID = F.OPT_SECT_ID AND E.PAIR_TYPE_ID=I.SERIAL_NO(+) ")
					                   .append(" AND NVL(A.DELETE_STATE, '0') = '0'  ")
					                   .append(" AND NVL(D.DELETE_STATE,'0')='0' AND NVL(E.DELETE_STATE,'0')='0' AND NVL(F.DELETE_STATE,'0')='0' AND NVL(G.DELETE_STATE,'0')='0'")
					                   .append(" ORDER BY PAIR_NO").toString();
					break;
				default:
					 return optpairoperationList;
			   }

				basicdao=new BasicDAO();
				String strSysID=null;
				String strOptRoadNo=null;
				String strSegNo=null;
				 	
				   try{
					 rs=basicdao.excuteQuery(MainSql);
					 // Created only after the query has run; when an exception is thrown, no
					 // partial list is returned.
					 optpairoperationList=new ArrayList();

                     OPTPairOperationVO optpairoperationvo=null;
					 
					 while(rs.next()){
						optpairoperationvo=new OPTPairOperationVO();

						optpairoperationvo.strSectID=rs.getString("OPT_SECT_ID");
						optpairoperationvo.strPairID=rs.getString("PAIR_ID");
						optpairoperationvo.strPairNO=rs.getString("PAIR_NO");
						optpairoperationvo.strPairStateID=rs.getString("OPR_STATE_ID");
						optpairoperationvo.strPairMntState=rs.getString("MNT_STATE");
					    optpairoperationvo.strPairPropertyID=rs.getString("PROPERTY_ID");
					    optpairoperationvo.setStrPairType(rs.getString("PAIR_TYPE"));
					    optpairoperationvo.setStrPropChar(rs.getString("PAIR_PROP_CHAR"));
					    optpairoperationvo.setStrPropProvider(rs.getString("PROP_PROVIDER"));
					    

						// An empty operation ID marks a pair with no road.
						strSysID=rs.getString("SYS_ID");
						
						if(strSysID==null){
							optpairoperationvo.strPairOperationID="";							
						}else{
							optpairoperationvo.strPairOperationID=new String(strSysID);						
						}

						// The name depends on the road type: NULL gives "", "0" or "1" gives the
						// road number, and any other type gives SEG_NO. For example, type "3" with
						// SEG_NO "S7" names the pair "S7"; an empty SEG_NO leaves the name
						// unassigned.
						strOptRoadNo=rs.getString("OPT_ROAD_TYPE");
						if(strOptRoadNo==null){
			               optpairoperationvo.strPairOperationName="";								
						}else{
							if(strOptRoadNo.equals("0")||strOptRoadNo.equals("1")){
							  strOptRoadNo=rs.getString("OPT_ROAD_NO");
							  optpairoperationvo.strPairOperationName=strOptRoadNo;
						    }else{
						    	strSegNo=rs.getString("SEG_NO");                   
						    	if (strSegNo==null||strSegNo.equals("")){
						    		
						    	}else{
		                     	optpairoperationvo.strPairOperationName=strSegNo;
		                        	}
		               

						}
						}

						optpairoperationList.add(optpairoperationvo);
					 }

					 rs.close();
					 }
					 catch(SQLException e){
                         // The stack trace is printed before the failure is wrapped, since
                         // AppException keeps only the state code or message.
                         e.printStackTrace();
						 throw new AppException(e.getSQLState());						
					 }
					 catch(Exception e){
                         e.printStackTrace();
						 throw new AppException(e.getMessage());							
					 }
					 finally{
						 basicdao.cleanUp();
					 }

                     return optpairoperationList;
       }

    
    /**
    * 参数：strRoomType-机房类型，strRoomID-机房ID
    * 返回：区域名称
    * 属性：该方法根据机房ID得到机房所属区域的名称。
    **/ 
    public String getRegionNoByRoom(String strRoomType, String strRoomID)
        throws DAOSysException, AppException{

        // strRoomType must be non-null; any type but "205" returns "" without a query.
        if(!strRoomType.equals("205")){
            return "";
        }        
            
	    // A null or blank room ID also returns "" without a query.
	    if(strRoomID==null || strRoomID.trim().equals(""))
	    {
	        return "";
	    }
	    else{
	 	    String strRoomName="";
			
			// Walks room to station to region, using only rows not marked deleted at each step;
			// the room ID is escaped for the quoted literal.
			String Sql=new StringBuffer().append("SELECT C.REGION_NAME")
										 .append(" FROM SPC_ROOM A, SPC_STATION B, SPC_REGION C")
										 .append(" WHERE A.ROOM_ID='")
										 .append(escapeSql(strRoomID))
										 .append("' AND A.STATION_ID=B.STATION_ID AND B.REGION_ID=C.REGION_ID ")
                                         .append("AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'  AND C.DELETE_STATE='0'") 
										 .toString();
								
			BasicDAO basicdao=null;				
			ResultSet rs=null;

			basicdao=new BasicDAO();
			
			try{
			   rs=basicdao.excuteQuery(Sql);
			
			   // If several rows match, the last one's name wins; no row leaves the empty string.
			   while(rs.next()){
			     strRoomName=rs.getString("REGION_NAME");
			   }

			  rs.close();
		    }
		    catch(Exception e){
			    e.printStackTrace();
		    	throw new AppException(e.getMessage());
		    }
		    finally{
			    basicdao.cleanUp();
		    }         
		    

         
	        return strRoomName;         
	    }            
      }

    /**
    * 参数：strRackType-机架类型，strRackID-机架ID
    * 返回：机房名称
    * 属性：该方法根据机架ID得到机架所在机房的名称。
    **/
    public String getRoomByRack(String strRackType, String strRackID)
        throws AppException{

        // strRackType must be non-null; any type but "302" returns "" without a query.
        if(!strRackType.equals("302")){
            return "";
        }        
            
	    if(strRackID==null || strRackID.trim().equals(""))
	    {
	        return "";
	    }
	    else{

			// The rack's bay holds the room ID in POSIT_ID, so the room is reached through the
			// bay; rack, bay and room must all be non-deleted.
			String Sql=new StringBuffer().append("SELECT B.ROOM_NAME FROM RME_RACK A, SPC_ROOM B, RME_BAY C")
										 .append(" WHERE A.RACK_ID='")
										 .append(escapeSql(strRackID))
										 .append("' AND A.DELETE_STATE='0' AND C.BAY_ID=A.BAY_ID AND C.DELETE_STATE='0' AND C.POSIT_ID=B.ROOM_ID AND B.DELETE_STATE='0'")
										 .toString();

            
            String strRoomName="";				
			BasicDAO basicdao=null;				
			ResultSet rs=null;

			basicdao=new BasicDAO();
			
			try{
			   rs=basicdao.excuteQuery(Sql);
			
			   // Only the first row is used; no row returns "".
			   if(rs.next()){
			     strRoomName=rs.getString("ROOM_NAME");
			   }

			   rs.close();
		    }
		    catch(Exception e){
		    	// Logs the message and stack trace before wrapping the failure.
		    	Debug.println(e.getMessage());
			    e.printStackTrace();
		    	throw new AppException(e.getMessage());			    
		    }
		    finally{
			    basicdao.cleanUp();
		    } 

         
	        return strRoomName;         
	    }            
      }
      
/**
* 参数：optPairVec-纤芯在本次查询中的详细信息
*       optSectVec-相关光缆段
* 返回：纤芯在本次查询中的详细信息
* 属性：该方法根据纤芯与纤芯之间的接续关系来得到本次查询中纤芯的连接关系。
**/   
    public ArrayList getConnectInfo(ArrayList optPairVec, ArrayList optSectVec)
        throws AppException
    {
        // optSectVec must hold at least one section, in route order; strFirstSectID then tracks
        // the section just before the one being processed.
        String strFirstSectID = ((OPTSectVO)optSectVec.get(0)).getStrSectID();
		int nSectSize=optSectVec.size();
        int nPairSize=optPairVec.size();

		for(int i=0;i<nSectSize;i++)
        {
			OPTSectVO ots=(OPTSectVO)optSectVec.get(i);
			// Always the first section's ID, used only when i is 0.
			String strSectID = ((OPTSectVO)optSectVec.get(0)).getStrSectID();
			// Pairs of the first section have no section before them, so they are marked "0".
			if(i == 0){
				for(int j=0;j<nPairSize;j++){
					OPTPairOperationVO optPairVo1=(OPTPairOperationVO)optPairVec.get(j);
				
					if(optPairVo1.getStrSectID().equals(strSectID))
					{
						optPairVo1.setStrIsConnect("0");
                    }			
			    }
			}
            else
			{
				// Each pair of section i is compared with the same-numbered pair of section i-1.
				// With sections S1 and S2, pair 5 of S2 is checked against pair 5 of S1; if S1 has
				// no pair 5, getPairIdByNo gives null, queryConnect returns false, and the pair is
				// marked "0". This costs one query per pair after the first section.
				for(int j=0;j<nPairSize;j++){
					OPTPairOperationVO optPairVo1=(OPTPairOperationVO)optPairVec.get(j);
				
					if(optPairVo1.getStrSectID().equals(ots.getStrSectID()))
					{
						String strPairIDNo = getPairIdByNo(optPairVec,strFirstSectID,optPairVo1.getStrPairNO());
						boolean bConnect = queryConnect(optPairVo1.getStrPairID(),strPairIDNo);
						if(bConnect == true)
						{
							optPairVo1.setStrIsConnect("1");
						}
						else
						{
							optPairVo1.setStrIsConnect("0");
						}
                    }			
			    }

				// Advances the previous-section ID so the next section is compared with this one.
				strFirstSectID = ((OPTSectVO)optSectVec.get(i)).getStrSectID();
			}
        }
		// The input list is updated in place and returned; pairs whose section is not in
		// optSectVec keep whatever flag they had.
		return optPairVec;
    }

/**
* 参数：optPairVec-纤芯在本次查询中的详细信息
*       strSectID-光缆段ID
*       strNO-当前纤芯NO
* 返回：纤芯ID
* 属性：该方法主要来得到光缆段中的纤芯NO为strNO的纤芯ID
**/  
    public String getPairIdByNo(ArrayList optPairVec, String strSectID, String strNO)
    {
        int nPairSize=optPairVec.size();

		// Linear scan for the first pair whose section ID and pair number both match as strings,
		// so "5" and "05" differ; each VO must have a non-null section ID and number.
		for(int j=0;j<nPairSize;j++)
		{
			OPTPairOperationVO optPairVo1=(OPTPairOperationVO)optPairVec.get(j);
			String strSectID1 = optPairVo1.getStrSectID();
			String strNO1 = optPairVo1.getStrPairNO();
			if(strSectID1.equals(strSectID) && strNO1.equals(strNO))
			{
				return optPairVo1.getStrPairID();				
            }			
		}
        // No matching pair gives null, which queryConnect treats as not connected.
        return null;
    }

/**
* 参数：strPairIDA-纤芯ID，第一个
*       strPairIDB-纤芯ID，第二个
* 返回：true-纤芯ID第一个与纤芯ID第二个存在接续关系；否则false
* 属性：该方法主要用于判断strPairIDA-纤芯ID与strPairIDB-纤芯ID是否存在接续关系。
**/
    public boolean queryConnect(String strPairIDA, String strPairIDB)
        throws AppException
    {
        // A missing ID means there is nothing to compare, so the result is false without a query.
        if(strPairIDA==null || strPairIDB == null)
        {
            return false;
        }
        
        // A splice can be stored with either pair as RESA_ID, so both orders are queried and
        // combined with UNION; both IDs are escaped.
        String Sql=new StringBuffer().append("SELECT * FROM OPT_CONJUNCTION A WHERE A.RESA_ID='")
                                     .append(escapeSql(strPairIDA))
                                     .append("' AND A.RESB_ID='")
                                     .append(escapeSql(strPairIDB))
                                     .append("' AND A.DELETE_STATE='0' ")
                                     .append("UNION ")
                                     .append("SELECT * FROM OPT_CONJUNCTION A WHERE A.RESA_ID='")
                                     .append(escapeSql(strPairIDB))
                                     .append("' AND A.RESB_ID='")
                                     .append(escapeSql(strPairIDA))
                                     .append("' AND A.DELETE_STATE='0'")
                                     
                                     .toString();

            
			BasicDAO basicdao=null;				
			ResultSet rs=null;

			basicdao=new BasicDAO();
			
			try{
				rs=basicdao.excuteQuery(Sql);
				// Any returned row, in either direction, counts as a connection.
				if(rs.next())
				{
					rs.close();
					return true;
				}
				else
				{
					rs.close();
					return false;
				}
			}
			catch(SQLException e){
                e.printStackTrace();
            	throw new AppException(e.getSQLState());                
            }
            catch(Exception e)
			{
				Debug.println(e.getMessage());
				throw new AppException(e.getMessage());							
			}
			finally{
				basicdao.cleanUp();
			}
    }
    
    /**
    * 功能点看护
    */
    public static String HaveFunction(int nFuncID)
    {
        String ReturnValue="";
        String Sql="";

        // nFuncID is an int, so it is appended unquoted and needs no escaping.
        Sql=new StringBuffer()
            .append(" select action from pub_function_conf where function_id= ").append(nFuncID)
            .toString();

        BasicDAO basicdao=new BasicDAO();

        try{
            ResultSet rs=basicdao.excuteQuery(Sql);
            // The first row's action is returned; no row gives "0".
            if(rs.next())
            {
                ReturnValue =  rs.getString("action");;
            }
            else
            {
                rs.close();
                ReturnValue="0";
            }

            return ReturnValue;
        }
        catch(Exception e){
            // Any failure returns "" instead of throwing, so the cncgrp initializer gets a value
            // that is not "1" and sorts by section number.
            return "";
        }
        finally
        {
            basicdao.cleanUp();
        }
    }

    // 转义SQL字符串常量中的单引号
    private static String escapeSql(String value)
    {
        if(value==null){
            return null;
        }
        // Doubling each single quote keeps the value inside a quoted SQL literal: a'b becomes
        // a''b. A null comes back as null, and StringBuffer.append then writes the text null into
        // the query.
        return value.replace("'", "''");
    }
}
