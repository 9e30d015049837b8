/*
 * Runs a caller-supplied SELECT and renders its rows as a DOM Data element built in the given
 * Document. It first writes a FieldDescriptions header of eighteen fixed columns, then reads the
 * result set by column name and appends one Row with eighteen Field children per emitted record,
 * in the same order as the header. With queryCount -1 every row is emitted; otherwise only a
 * window starting at the zero-based startIndex is emitted, while every row is still read so the
 * total can be counted. The Data element ends with HasMore, StartIndex and TotalSize attributes
 * from which a caller can request the next page.
 */
package com.talletia.resmaster.pipeline.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class QueryOptDAO extends AbstractDAOImpl implements PipeLineConstants{
	
	/**
	 * 查询多条数据
	 * 
	 * @param doc
	 * @param sql
	 * @param startIndex
	 * @param queryCount 每页条数，-1 表示返回全部
	 * @return Data 元素
	 * @throws DBFinderException
	 */
	
	public Node GetDataToXML(Document doc,String sql,int startIndex,int queryCount) throws DBFinderException {
		// These are locals, not fields, so each call opens and releases its own JDBC objects.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The full SQL is printed to standard output before it runs.
		System.out.println(sql);
		
		  try {  				
			  String field_name = "";
			  int field_index = 0;
			  String field_id = "";
			  String field_description="";
			  
			  // Data is created in doc but not attached to its tree here; the caller places the
			  // returned node.
			  Element data = doc.createElement("Data");
			  Element field_des = doc.createElement("FieldDescriptions");
			  data.appendChild(field_des);			  
			  
			  // Index i of this loop matches the i-th Field of every Row built below, so adding a
			  // column means adding a case here, a getString read and a Field element in both row
			  // branches, all at the same position.
			  for( field_index = 0 ; field_index < 18 ; field_index++ )
			  {
				   field_id = "";
				   field_name = "";
				   field_description = "";
				   // Type and size are reset on each pass, so an index without a case would
				   // produce an entry with empty id, name and size and type 0.
				   int field_type = 0;
				   String field_size = "";
	
			     // Every case sets type 4; sizes are 24 for OPT_ID and 100 for the rest.
			     switch(field_index)
				   {
                    // 1
                    case 0:
                    	field_id = "0";
			    		field_name = "OPT_ID";
    					// Descriptions come either from PipeLineConstants or from inline literals;
    					// in both cases they only fill the Description attribute.
    					field_description = outdoors_error130;
    					field_type = 4;
    					field_size = "24";						   											   
                    break;
                    case 1:
                    	field_id = "1";
			    		field_name = "OPT_NO";
    					field_description = outdoors_error131;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;  
                    // 3
                    case 2:
                    	field_id = "2";
			    		field_name = "OPT_NAME";
    					field_description = outdoors_error132;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 3:
                    	field_id = "3";
			    		field_name = "OPT_SIMPLE_NO";
    					field_description = outdoors_error134;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    // 5
                    case 4:
                    	field_id = "4";
			    		field_name = "ALIAS";
    					field_description = outdoors_error133;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 5:
                    	field_id = "5";
			    		field_name = "REGION_NO";
    					field_description = outdoors_error135;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    // 7
                    case 6:
                    	field_id = "6";
			    		field_name = "OPT_LEVEL";
    					field_description = outdoors_error136;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 7:
                    	field_id = "7";
			    		field_name = "BEGIN_TYPE";
    					field_description = "\u8d77\u59cb\u8bbe\u65bd\u7c7b\u578b";
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    // 9
                    case 8:
                    	field_id = "8";
			    		field_name = "BEGIN_NO";
    					field_description = outdoors_error138;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 9:
                    	field_id = "9";
			    		field_name = "STATION_NO";
    					field_description = "\u8d77\u59cb\u901a\u8baf\u697c";
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    // 11
                    case 10:
                    	field_id = "10";
			    		field_name = "CAPACITY";
    					field_description = outdoors_error139;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 11:
                    	field_id = "11";
			    		field_name = "LENGTH";
    					field_description = outdoors_error140;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    // 13
                    case 12:
                    	field_id = "12";
			    		field_name = "MNT_STATE";
    					field_description = outdoors_error141;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 13:
                    	field_id = "13";
			    		field_name = "OPR_STATE";
    					field_description = outdoors_error142;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    // 15
                    case 14:
                    	field_id = "14";
			    		field_name = "MNT_MODE";
    					field_description = outdoors_error144;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 15:
                    	field_id = "15";
			    		field_name = "OPT_TYPE";
    					field_description = "\u5149\u7f06\u7c7b\u578b";
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    // 17
                    case 16:
                    	field_id = "16";
			    		field_name = "OPT_MODEL";
    					field_description = outdoors_error151;
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                    case 17:
                    	field_id = "17";
			    		field_name = "PROP_CHINA_NAME";
    					field_description = "\u4ea7\u6743\u6027\u8d28";
    					field_type = 4;
    					field_size = "100";						   											   
                    break;
                  }	
	                Element field_de = doc.createElement("FieldDescription");
					field_de.setAttribute("Id",field_id);
					field_de.setAttribute("Name",field_name);
					field_de.setAttribute("Description",field_description);
					field_de.setAttribute("Type",""+field_type );
					// Only OPT_ID, at index 0, is marked Display 0; every other column gets
					// Display 1, so the id is carried in each row but flagged as not shown.
					if( field_index == 0 )
					{
					  field_de.setAttribute("Display","0");	
					}
					else
					 field_de.setAttribute("Display","1");	
					field_de.setAttribute("FieldSize",field_size);
					field_des.appendChild(field_de);
			   }
						   
			     // The connection is opened only after the header is built, so a failure while
			     // building the header opens no connection.
			     conn = this.getConnection();
			     // The SQL runs as given with no bound parameters, and its result must contain
			     // every column read by name below, or getString throws SQLException.
			     pstmt = conn.prepareStatement(sql);	
			     rs = pstmt.executeQuery();
			     				
					// record is the zero-based position of the next row; after either loop it
					// equals the number of rows read.
					int record = 0;	
					String column_name = "";
					String column_id = "";
					String column_optno = "";
					String column_simpleno = "";
					String column_alias = "";
					String column_regionno = "";
					String column_optlevel = "";
					String column_begintype = "";
					String column_beginno = "";
					String column_stationno = "";
					String column_capacity = "";
					String column_length = "";
					String column_mntstate = "";
					String column_oprstate = "";
					String column_mntmode = "";
					String column_opttype = "";
					String column_optmodel = "";
					String column_prop = "";
									
					// Only -1 selects the all-rows mode; every other queryCount, including 0 or
					// other negatives, takes the paged branch. With startIndex 0 and queryCount 0
					// on 5 rows, no Row is emitted and the attributes come out HasMore 1,
					// StartIndex 0, TotalSize 5.
					if( queryCount == -1 )
					{
					
					  	
               while(rs.next()) {
               	
               		// In this mode every row is emitted, so record is just a running count.
               		record ++;               		
               		
               		// Columns are read by name, so their order in the SELECT does not matter;
               		// getString yields null for SQL NULL, and that value goes straight into the
               		// Value attribute.
               		column_id = rs.getString("OPT_ID");		               		
               		column_optno = rs.getString("OPT_NO");
               		column_name = rs.getString("OPT_NAME");
               		column_simpleno = rs.getString("OPT_SIMPLE_NO");
               		column_alias = rs.getString("ALIAS");
               		column_regionno = rs.getString("REGION_NO");
               		column_optlevel= rs.getString("OPT_LEVEL");
               		column_begintype = rs.getString("BEGIN_TYPE");
               		column_beginno = rs.getString("BEGIN_NO");
               		column_stationno = rs.getString("STATION_NO");
               		column_capacity = rs.getString("CAPACITY");
               		column_length = rs.getString("LENGTH");
               		column_mntstate = rs.getString("MNT_STATE");
               		column_oprstate = rs.getString("OPR_STATE");
               		column_mntmode = rs.getString("MNT_MODE");
               		column_opttype = rs.getString("OPT_TYPE");
               		column_optmodel = rs.getString("OPT_MODEL");
               		column_prop = rs.getString("PROP_CHINA_NAME");
               	  
            				// Rows are appended to Data after the FieldDescriptions element, in
            				// result-set order.
            				Element row = doc.createElement("Row");
								  data.appendChild(row);
								  
					    	  // Each Field carries only a Value attribute; which column it holds
					    	  // is fixed by the order of the appendChild calls.
					    	  Element filed_item = doc.createElement("Field");
				    		  filed_item.setAttribute("Value",column_id);
								  row.appendChild(filed_item);
								  								  
					    	  Element filed_item1 = doc.createElement("Field");
				    		  filed_item1.setAttribute("Value",column_optno);
								  row.appendChild(filed_item1);
								  
					    	  Element filed_item2 = doc.createElement("Field");
				    		  filed_item2.setAttribute("Value",column_name);
								  row.appendChild(filed_item2);
								  								  
					    	  Element filed_item3 = doc.createElement("Field");
				    		  filed_item3.setAttribute("Value",column_simpleno);
								  row.appendChild(filed_item3);
									
					    	  Element filed_item4 = doc.createElement("Field");
				    		  filed_item4.setAttribute("Value",column_alias);
								  row.appendChild(filed_item4);
								
					    	  Element filed_item5 = doc.createElement("Field");
				    		  filed_item5.setAttribute("Value",column_regionno);
								  row.appendChild(filed_item5);
								    
					    	  Element filed_item6 = doc.createElement("Field");
				    		  filed_item6.setAttribute("Value",column_optlevel);
								  row.appendChild(filed_item6);
								    
					    	  Element filed_item7 = doc.createElement("Field");
				    		  filed_item7.setAttribute("Value",column_begintype);
								  row.appendChild(filed_item7);	
								    
					    	  // The numeric suffixes on these variables do not follow their
					    	  // position; this element is the ninth Field, holding BEGIN_NO, as
					    	  // header entry 8.
					    	  Element filed_item16 = doc.createElement("Field");
				    		  filed_item16.setAttribute("Value",column_beginno);
								  row.appendChild(filed_item16);	
								  
					    	  Element filed_item77 = doc.createElement("Field");
				    		  filed_item77.setAttribute("Value",column_stationno);
								  row.appendChild(filed_item77);	
								  
					    	  Element filed_item88 = doc.createElement("Field");
				    		  filed_item88.setAttribute("Value",column_capacity);
								  row.appendChild(filed_item88);	
								  
					    	  Element filed_item99 = doc.createElement("Field");
				    		  filed_item99.setAttribute("Value",column_length);
								  row.appendChild(filed_item99);	
								
					    	  Element filed_item114 = doc.createElement("Field");
				    		  filed_item114.setAttribute("Value",column_mntstate);
								  row.appendChild(filed_item114);	
	
					    	  Element filed_item139 = doc.createElement("Field");
				    		  filed_item139.setAttribute("Value",column_oprstate);
								  row.appendChild(filed_item139);	
								  
					    	  Element filed_item141 = doc.createElement("Field");
				    		  filed_item141.setAttribute("Value",column_mntmode);
								  row.appendChild(filed_item141);	
	
					    	  Element filed_item142 = doc.createElement("Field");
				    		  filed_item142.setAttribute("Value",column_opttype);
								  row.appendChild(filed_item142);	
	
					    	  Element filed_item143 = doc.createElement("Field");
				    		  filed_item143.setAttribute("Value",column_optmodel);
								  row.appendChild(filed_item143);	
	
					    	  Element filed_item144 = doc.createElement("Field");
				    		  filed_item144.setAttribute("Value",column_prop);
								  row.appendChild(filed_item144);	
		
				}// while 
			  }// queryCount == -1 
					else{
						// The paged branch still walks the whole result set so TotalSize can be
						// reported; rows outside the window are read but produce no elements.
						while(rs.next()) {
						  	// The window is startIndex up to but not including startIndex +
						  	// queryCount: with startIndex 20 and queryCount 10, rows at positions
						  	// 20 to 29 become Row elements.
						  	if( record >= startIndex && record < startIndex + queryCount )
						  	{
						  	 // Both branches advance record exactly once per row, which keeps it
						  	 // equal to the position of the next row.
						  	 record ++;	
						  	 
						column_id = rs.getString("OPT_ID");		               		
               		column_optno = rs.getString("OPT_NO");
               		column_name = rs.getString("OPT_NAME");
               		column_simpleno = rs.getString("OPT_SIMPLE_NO");
               		column_alias = rs.getString("ALIAS");
               		column_regionno = rs.getString("REGION_NO");
               		column_optlevel= rs.getString("OPT_LEVEL");
               		column_begintype = rs.getString("BEGIN_TYPE");
               		column_beginno = rs.getString("BEGIN_NO");
               		column_stationno = rs.getString("STATION_NO");
               		column_capacity = rs.getString("CAPACITY");
               		column_length = rs.getString("LENGTH");
               		column_mntstate = rs.getString("MNT_STATE");
               		column_oprstate = rs.getString("OPR_STATE");
               		column_mntmode = rs.getString("MNT_MODE");
               		column_opttype = rs.getString("OPT_TYPE");
               		column_optmodel = rs.getString("OPT_MODEL");
               		column_prop = rs.getString("PROP_CHINA_NAME");
  	
            				// The row layout repeats the all-rows branch exactly, so a column
            				// change has to be made in both places.
            				Element row = doc.createElement("Row");
								  data.appendChild(row);
								  
					    	  Element filed_item = doc.createElement("Field");
				    		  filed_item.setAttribute("Value",column_id);
								  row.appendChild(filed_item);
								  								  
					    	  Element filed_item1 = doc.createElement("Field");
				    		  filed_item1.setAttribute("Value",column_optno);
								  row.appendChild(filed_item1);
								  
					    	  Element filed_item2 = doc.createElement("Field");
				    		  filed_item2.setAttribute("Value",column_name);
								  row.appendChild(filed_item2);
								  								  
					    	  Element filed_item3 = doc.createElement("Field");
				    		  filed_item3.setAttribute("Value",column_simpleno);
								  row.appendChild(filed_item3);
									
					    	  Element filed_item4 = doc.createElement("Field");
				    		  filed_item4.setAttribute("Value",column_alias);
								  row.appendChild(filed_item4);
								
					    	  Element filed_item5 = doc.createElement("Field");
				    		  filed_item5.setAttribute("Value",column_regionno);
								  row.appendChild(filed_item5);
								    
					    	  Element filed_item6 = doc.createElement("Field");
				    		  filed_item6.setAttribute("Value",column_optlevel);
								  row.appendChild(filed_item6);
								    
					    	  Element filed_item7 = doc.createElement("Field");
				    		  filed_item7.setAttribute("Value",column_begintype);
								  row.appendChild(filed_item7);	
								    
					    	  Element filed_item16 = doc.createElement("Field");
				    		  filed_item16.setAttribute("Value",column_beginno);
								  row.appendChild(filed_item16);	
								  
					    	  Element filed_item77 = doc.createElement("Field");
				    		  filed_item77.setAttribute("Value",column_stationno);
								  row.appendChild(filed_item77);	
								  
					    	  Element filed_item88 = doc.createElement("Field");
				    		  filed_item88.setAttribute("Value",column_capacity);
								  row.appendChild(filed_item88);	
								  
					    	  Element filed_item99 = doc.createElement("Field");
				    		  filed_item99.setAttribute("Value",column_length);
								  row.appendChild(filed_item99);	
								
					    	  Element filed_item114 = doc.createElement("Field");
				    		  filed_item114.setAttribute("Value",column_mntstate);
								  row.appendChild(filed_item114);	
	
					    	  Element filed_item139 = doc.createElement("Field");
				    		  filed_item139.setAttribute("Value",column_oprstate);
								  row.appendChild(filed_item139);	
								  
					    	  Element filed_item141 = doc.createElement("Field");
				    		  filed_item141.setAttribute("Value",column_mntmode);
								  row.appendChild(filed_item141);	
	
					    	  Element filed_item142 = doc.createElement("Field");
				    		  filed_item142.setAttribute("Value",column_opttype);
								  row.appendChild(filed_item142);	
	
					    	  Element filed_item143 = doc.createElement("Field");
				    		  filed_item143.setAttribute("Value",column_optmodel);
								  row.appendChild(filed_item143);	
	
					    	  Element filed_item144 = doc.createElement("Field");
				    		  filed_item144.setAttribute("Value",column_prop);
								  row.appendChild(filed_item144);	
		
						  	}
						  	else
						  	{
						  	 // rows outside the requested page are only counted
						  	 record ++;
						  	}
						}
						
					}// else 		
					
					// In the all-rows mode HasMore is 0 and StartIndex and TotalSize both equal
					// the number of rows.
					if( queryCount == -1 ){
					
						data.setAttribute("HasMore","0");
						data.setAttribute("StartIndex",Integer.toString(record));
						data.setAttribute("TotalSize",Integer.toString(record));
					
					}else{
					    
						// With startIndex 20 and queryCount 10 on 35 rows, record ends at 35,
						// which is at least 30, giving HasMore 1, StartIndex 30 (where the next
						// page starts) and TotalSize 35.
						if( record >= (startIndex+queryCount) )	{												
							data.setAttribute("HasMore","1");	
							data.setAttribute("StartIndex",Integer.toString(startIndex+queryCount));
							data.setAttribute("TotalSize",Integer.toString(record));
						} else {
							// With the same window on 25 rows, 25 is below 30, giving HasMore 0
							// and StartIndex and TotalSize both 25.
							data.setAttribute("HasMore","0");
							data.setAttribute("StartIndex",Integer.toString(record));
							data.setAttribute("TotalSize",Integer.toString(record));
						}
					
					}			
			
            String tmp = data.toString();
       
            return  data;
      }catch (SQLException ex) {        
                  // SQL failures are wrapped with the SQL text appended, which shows the statement
                  // that failed.
                  throw new DAOSysException(ex.getMessage() + " ." + outdoors_error16 + ":" + sql);            
           }catch(Exception e){
           // Any other failure is logged through Utility.log and rethrown as DAOSysException with
           // only its message.
           Utility.log(e.getMessage());
           throw new DAOSysException(e.getMessage());
           }
           finally {
            // Runs on success and on failure, passing the inherited cleanUp the connection,
            // statement and result set opened in this call.
            cleanUp(conn, null, pstmt, rs);          
           }
	}
	
	
}
