/*
 * Reports, for each requested equipment, which of its electrical terminals are wired through
 * conjunctions and what share of all its terminals is in use. processBuiz reads RES_ID from every
 * input Field and runs two queries for it. The first lists terminal-to-pair conjunctions and is
 * folded into a termDetail text. The second counts all live terminals and becomes the termUsed
 * percentage. Each input Field adds one Row under a single Outputs/Output/Data tree, which is
 * passed to setOutputContent only after the loop has handled every Field.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 分线箱当前使用率
 */

public class QueryCBLBoxConnected extends BuizLogicHandler {
	public QueryCBLBoxConnected() {
	}

	/**
	 * Builds the whole output first and publishes it once at the end, so a failure in the detail
	 * query leaves no output set.
	 */
	public void processBuiz() throws AppException, XMLDocException {
	    String  strEndID       = null;
	    String  strEndType     = null;
	    
	    Document domForOutputs  = getDOM() ;
	    Element  outputs        = domForOutputs.createElement( "Outputs" ) ;
	    Element  output      = domForOutputs.createElement( "Output" ) ;
	    outputs.appendChild( output ) ;
	    Element  eleData    = domForOutputs.createElement( "Data" ) ;
	    output.appendChild( eleData ) ;
	    Element inp = ( Element )getInputContent();
	    NodeList nlstField = inp.getElementsByTagName("Field");
       
	    // Each input Field is handled on its own: the counters, the detail text and the queries
	    // are all rebuilt inside this loop.
	    for(int i = 0 ; i < nlstField.getLength();i++)
		{
			Element febuss = (Element)nlstField.item(i);
			strEndType = febuss.getAttribute("RES_TYPE");
			strEndID  =  febuss.getAttribute("RES_ID"); 
			String SQL   = null ;
		
		
	    // Each half of the union finds conjunctions whose A or B side is a live terminal of this
	    // equipment (delete_state '0' on terminal, module and shelf) and returns the far side's id
	    // and type. The (+) outer join keeps conjunctions that match no cable pair, which leaves
	    // sect_no and pair_no empty. Ordering by term_id places all rows of one terminal next to
	    // each other, and the grouping loop below depends on that.
	    SQL = new StringBuffer().append("SELECT resB_ID as id,res_typeB_ID type_id,")
			.append("p.term_id as term_id ,p.term_no ,sf_get_res_no(cp.cable_sect_id) sect_no,")
			.append("cp.little_pair_no pair_no from cbl_CONJUNCTION cc , cbl_pair cp,")
			.append("(select a.term_id ,a.term_no from RME_elec_TERM a, rme_module b, rme_cnct_shelf c where a.delete_state = '0'" )
			.append(" and a.module_id = b.module_id" )
			.append(" and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0'")
			.append(" and c.EQP_ID = '").append(strEndID.replace("'", "''")).append("'")
			.append(" ) p")
			.append(" where cc.resA_ID=p.term_id ")  
			.append("  and cp.pair_id (+)= cc.resb_ID")
			.append(" and cc.delete_state = '0'")
			.append(" union all")
			.append(" SELECT resA_ID as id,res_typeA_ID type_id,")
			.append("p.term_id as term_id ,p.term_no,sf_get_res_no(cp.cable_sect_id) sect_no,cp.little_pair_no pair_no")
			.append(" from cbl_CONJUNCTION cc, cbl_pair cp,")
			.append("(select a.term_id ,a.term_no from RME_elec_TERM a, rme_module b, rme_cnct_shelf c where a.delete_state = '0'")
			.append(" and a.module_id = b.module_id" )
			.append(" and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0'")
			.append(" and c.EQP_ID = '").append(strEndID.replace("'", "''")).append("'")
			.append(" ) p")
			.append(" where cc.resB_ID=p.term_id  ")
			.append("and cp.pair_id (+)= cc.resA_ID")
			.append(" and cc.delete_state = '0'")
			.append(" order by term_id")
			.toString();
		BasicDAO oDataService = new BasicDAO();
		String strTemp = null;
	 	// Counts the terminals that have at least one conjunction, one per run of equal term_id
	 	// values in the ordered result.
	 	int i_All_Term_Used = 0;
		i_All_Term_Used= 0;
		try
		{
			
		    ResultSet rs = oDataService.excuteQuery(SQL);
		    
		    
		    int  iItems = 0;
		    String strLastTermID = "";
		    String strTermID = "";
		    String strSectNO = "";
		    String strPairNO = "";
		    String strTermNO = "";
		    
		    // Groups consecutive rows per terminal. Example: terminal 01 with pairs S1:5 and S1:6,
		    // followed by terminal 02 with S2:3, yields "S1:5<--01-->S1:6,S2:3<--02" and a used
		    // count of 2.
		    while(rs.next()){
		    	iItems++;
		    	//4个字段值
		    	strTermID  = ( rs.getString("term_id") == null ? "" : rs.getString("term_id").trim() );
		    	strTermNO = ( rs.getString("term_no")== null ? "" : rs.getString("term_no").trim() );
		    	strSectNO = ( rs.getString("sect_no")== null ? "" : rs.getString("sect_no").trim() );
		    	strPairNO = ( rs.getString("pair_no")== null ? "" : rs.getString("pair_no").trim() );
		    	 
		    	if(iItems == 1)
		    	{
		    		i_All_Term_Used++;
	        		strTemp = new StringBuffer().append(strSectNO).append(":")
	                        .append(strPairNO).append("<--")
	                        .append(strTermNO).toString();
		    		strLastTermID = strTermID;
		    	}else{

		        
		    		// The same terminal as the previous row adds only "-->sect:pair". A new
		    		// terminal adds a comma, its pair and "<--termNo", and also counts as used.
		    		if(strTermID.equals(strLastTermID)){
		    		    // 同一端子的后续线对
		    		    strTemp = new StringBuffer().append(strTemp).append("-->")
			                .append(strSectNO).append(":")
			                .append(strPairNO).toString();
		    		}else{
		    			i_All_Term_Used++;
		    		    strTemp = new StringBuffer().append(strTemp).append(",")
			                .append(strSectNO).append(":")
			                .append(strPairNO).append("<--")
			                .append(strTermNO).toString();
		    		}
		    		
			    	strLastTermID = strTermID;
			    	
		    	}
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure while querying or reading rows is rethrown unchecked, after the finally
			// block's cleanUp, and ends processBuiz before any output is set.
			throw new RuntimeException(e);
		}
		finally
		{
			oDataService.cleanUp();
		}

		int i_All_term = 0;
		String str_SQL = "";
		String strName = "";
		
		
		// Uses the same terminal, module and shelf filters as the detail subquery, so the used
		// count is drawn from the same set of terminals this total counts.
		str_SQL = new StringBuffer()
        .append(" select count(*) all_term")
        .append(" from RME_ELEC_TERM a, rme_module b, rme_cnct_shelf c")
        .append(" where a.delete_state = '0'")
        .append(" and a.module_id = b.module_id")
        .append(" and b.delete_state = '0' and b.shelf_id = c.shelf_id and c.delete_state = '0'")
        .append(" and c.EQP_ID ='").append(strEndID.replace("'", "''")).append("'")
        .toString();
    
    
		try
		{
		    ResultSet rsForTermAll = oDataService.excuteQuery(str_SQL);
		    // count(*) returns a single row. A failure here is only printed, which leaves the
		    // total at 0 and the rate at "0%".
		    while(rsForTermAll.next()){
		    		strName = "all_term"; 
		    	    i_All_term = rsForTermAll.getInt(strName);
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			oDataService.cleanUp();
		}

		String str_Use_Rate = "";
		// A zero on either side short-circuits to "0%", so the division below never runs with a
		// zero total.
		if(i_All_term == 0 || i_All_Term_Used == 0)
		{
	
			str_Use_Rate = "0%";
		}
		else
		{
	
			// The rate is cut to at most four characters of Float.toString, not rounded. 1 used of
			// 3 gives 33.333332, shown as "33.3%", and 3 of 8 gives 37.5, shown as "37.5%".
			float f = i_All_Term_Used/(float)(i_All_term)*100;
			String str = Float.toString(f);
			str_Use_Rate = str.substring(0,Math.min(4, str.length()))+"%";
		}
		// termDetail stays null when the equipment has no conjunctions, because strTemp is only
		// assigned inside the row loop.
		Element oELement = domForOutputs.createElement( "Row" ) ;
		eleData.appendChild( oELement ) ;
			Element eletermDetail = domForOutputs.createElement( "Field" ) ;
			oELement.appendChild( eletermDetail ) ;
			eletermDetail.setAttribute( "Name", "termDetail") ;
			eletermDetail.setAttribute( "Value", strTemp) ;
			
		    Element eletermUsed = domForOutputs.createElement( "Field" ) ;
			oELement.appendChild( eletermUsed ) ;
			eletermUsed.setAttribute( "Name", "termUsed") ;
			eletermUsed.setAttribute( "Value", str_Use_Rate) ;
	}
	System.out.println("test4");
	// Called once, after every input Field has added its Row.
	this.setOutputContent(outputs);
	System.out.println("test5");
	}

	/**
	 * Runs the handler on a single-Field input built from RES_TYPE and RES_ID attributes and
	 * prints the resulting data bus XML.
	 */
	public static void main(String args[]) {
		String testdata = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<Fields>"
			+"<Field Value=\"803\" Type=\"java.lang.String\"/>"
			+"<Field Value=\"000108030000000000007444\" Type=\"java.lang.String\"/>"
			+"</Fields>";
		String ss = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<Fields>"
			+"<Field RES_TYPE=\"803\" RES_ID=\"000108030000000000165596\"/>"
			+"</Fields>";
		try {
			QueryCBLBoxConnected pb = new QueryCBLBoxConnected();
			DOMDataBusImpl dbi = new DOMDataBusImpl(ss);
			pb.init(dbi,null,null);
			pb.processBuiz();
			
			System.out.println(dbi.outputToXML());
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}
}
