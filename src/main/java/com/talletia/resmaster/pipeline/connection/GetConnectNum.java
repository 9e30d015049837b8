/*
 * Answers a request for connection statistics on one resource. processBuiz reads a type code and
 * an id from the first two children of the input Fields element and rejects blanks. It then calls
 * queryConnectNum and writes the three numbers it returns into an Output element. queryConnectNum
 * picks SQL by type code and counts capacity first. Only when capacity is non-zero does it run a
 * union of per-endpoint connection counts, merging rows that share an id. A SQLException becomes
 * an ErrorFlag of -1 inside the output, while any other failure is rethrown as AppException
 * without output being set.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetConnectNum extends BuizLogicHandler implements  PipeLineConstants{

    public GetConnectNum() {
    }
    public void processBuiz() throws AppException, XMLDocException
    {
        Debug.println("GetConnectNum processBuiz");
        // The empty defaults make the blank check below reject both an empty attribute and a
        // missing one, since DOM getAttribute returns an empty string for an absent attribute.
        String szResType = "", szResId="";
        NodeList nlField = null;
        Node domOutput = null;
        try
        {
        	// Fields are taken by position, not by Name: child 0 is the type code and child 1 the
        	// id. getChildNodes also returns text nodes, so whitespace between Field elements
        	// would make the cast fail; that failure, like a missing second child, becomes an
        	// AppException below.
        	nlField = (getInputContent("Fields", false)).getChildNodes();
         	szResType = ((Element)nlField.item(0)).getAttribute("Value");
         	szResId = ((Element)nlField.item(1)).getAttribute("Value");
        }catch(Exception e)
        {
        	throw new AppException(e.getMessage()); 
        }    
        // 校验参数
        if( szResType.equals("") || szResId.equals("") )
			throw new AppException(PipeLineConstants.outdoors_error8);				

		// 取统计数据
        Document doc = getDOM();  
        // Both the success path and the SQLException path append an ErrorFlag before anything
        // else, so the flag is always the first child of Output.
        domOutput = doc.createElement("Output");
		try
        {			
		    // ret holds capacity, the number of ids with more than one connection, and the number
		    // with exactly one, in that order; they are written as CAPACITY, ALL and PART.
		    int ret[] = queryConnectNum(szResType, szResId);
		    Element elemErrorFlag = doc.createElement("ErrorFlag");
			domOutput.appendChild(elemErrorFlag);
			elemErrorFlag.setAttribute("Value", "0");
			elemErrorFlag.setAttribute("Description", PipeLineConstants.outdoors_error20);
			Element elemData = doc.createElement("Data");
			domOutput.appendChild(elemData);
			// Only one Row is written, holding three Field elements in a fixed order.
			Element elemRow = doc.createElement("Row");
			elemData.appendChild(elemRow);
			Element elemField = doc.createElement("Field");
			elemRow.appendChild(elemField);
			elemField.setAttribute("Name", "CAPACITY");
			elemField.setAttribute("Value", Integer.toString(ret[0]) );
			elemField = doc.createElement("Field");
			elemRow.appendChild(elemField);
			elemField.setAttribute("Name", "ALL");
			elemField.setAttribute("Value", Integer.toString(ret[1]));
			elemField = doc.createElement("Field");
			elemRow.appendChild(elemField);
			elemField.setAttribute("Name", "PART");
			elemField.setAttribute("Value", Integer.toString(ret[2]));
	    }catch(SQLException e)
	    {
			// A database failure is reported inside the output: Value -1 and the driver message
			// appended to error1, with no Data element, and the output is still set below.
			Element elemErrorFlag = doc.createElement("ErrorFlag");
			domOutput.appendChild(elemErrorFlag);
			elemErrorFlag.setAttribute("Value", "-1");
			elemErrorFlag.setAttribute("Description", 	PipeLineConstants.error1+
							"," + e.getMessage());
	    }
	    catch(Exception ex0)
        {
        	// Any exception other than SQLException ends processBuiz here, so setOutputContent is
        	// never reached.
        	Debug.println( ex0.getMessage());
        	throw new AppException(ex0.getMessage());
        }
        System.out.println(domOutput);  
		setOutputContent(domOutput);
    }
    /**
     * Returns a three-element array. The codes 701, 302, 803/804, 703/704 and 801 choose the
     * tables and the scoping column (opt_sect_id, rack_id, eqp_id or cable_sect_id). Every join
     * level counts only rows whose delete_state is '0'.
     */
    public int[] queryConnectNum(String resType, String resId) throws DAOSysException,Exception
    {        
        int ret[] = new int[3];
		String strSQL = "";
		String strCapSQL = "";
    	String strOptCapSQL = "";
		// 单引号转义，防止拼接SQL时被注入
		String sqlId = resId == null ? null : resId.replace("'", "''");
		// 统计是否超过容量
    	
		if(resType.equals("701"))
		{
			// Each endpoint column is grouped on its own and the groups are joined with union all.
			// A connection with both ends among this section's pairs therefore shows up once under
			// resa_id and once under resb_id. The loop further down adds such rows together per
			// id.
			strSQL = "select count(*) as n,resa_id as resid from opt_conjunction where resa_id in (select pair_id from opt_pair where opt_sect_id='"
			+sqlId+"' and delete_state='0') and delete_state='0' group by resa_id "		
			+" union all "
			+ "select count(*) as n,resb_id as resid from opt_conjunction where resb_id in (select pair_id from opt_pair where opt_sect_id='"
			+sqlId+"' and delete_state='0') and delete_state='0' group by resb_id";
			// Capacity for this type is the number of live pairs in the section, read back through
			// the alias CAP.
			strCapSQL = "SELECT COUNT(*) AS CAP FROM OPT_PAIR WHERE OPT_SECT_ID='"
			+sqlId+"' AND DELETE_STATE='0'";

		}else if(resType.equals("302"))
		{
			// For 302, eight branches cover the optic and electric terminals under the rack, in
			// both the conjunction tables and the line tables, each branch by its a-side or z-side
			// column.
			strSQL = "select count(*) as n,resa_id as resid from opt_conjunction where resa_id in (select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
					+sqlId+"'"
					+") and delete_state='0' group by resa_id"
					+" union all "
					+"select count(*) as n,resb_id as resid from opt_conjunction where resb_id in ("
					+"select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
					+sqlId+"'"
					+") and delete_state='0' group by resb_id"
					+" union all "
					+"select count(*) as n,resa_id as resid from cbl_conjunction where resa_id in ("
					+"select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
					+sqlId+"'"
					+") and delete_state='0' group by resa_id"
									+" union all "
									+"select count(*) as n,resb_id as resid from cbl_conjunction where resb_id in ("
									+"select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
									+sqlId+"'"
									+") and delete_state='0' group by resb_id"
					+" union all "
					+"select count(*) as n,a_id as resid from rme_elec_line where a_id in("
					+"select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
					+sqlId+"'"
					+") and delete_state='0' group by a_id"
					+" union all "
					+"select count(*) as n,z_id as resid from rme_elec_line where z_id in("
					+"select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
					+sqlId+"'"
					+") and delete_state='0' group by z_id"					
				+" union all "
					+"select count(*) as n,a_id as resid from rme_optic_line where a_id in("
					+"select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
					+sqlId+"'"
					+") and delete_state='0' group by a_id"
					+" union all "
					+"select count(*) as n,z_id as resid from rme_optic_line where z_id in("
					+"select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
				+sqlId+"'"+") and delete_state='0' group by z_id";
							
			// 302 is the only type whose capacity is the sum of two counts, electric terminals
			// here and optic terminals in strOptCapSQL.
			strCapSQL = "select count(*) as CAP from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
							+sqlId+"'";
			strOptCapSQL = "select count(*) AS CAP from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.rack_id='"
							+sqlId+"'";
		
		} else if(resType.equals("803") || resType.equals("804")) {
				
			// 803 and 804 share these electric-only queries scoped by eqp_id; the 703/704 branch
			// below is the same shape over optic tables.
			strSQL = "select count(*) as n,resa_id as resid from cbl_conjunction where resa_id in (select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by resa_id"
					+" union all "
					+"select count(*) as n,resb_id as resid from cbl_conjunction where resb_id in ("
					+"select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by resb_id"
					+" union all "
					+"select count(*) as n,a_id as resid from rme_elec_line where a_id in("
					+"select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by a_id"
					+" union all "
					+"select count(*) as n,z_id as resid from rme_elec_line where z_id in("
					+"select term_id from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by z_id";
						
			strCapSQL = "select count(*) as CAP from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
						+sqlId+"'";
					
		}
		else if(resType.equals("703") || resType.equals("704"))
		{
			strSQL = "select count(*) as n,resa_id as resid from opt_conjunction where resa_id in (select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by resa_id"
					+" union all "
					+"select count(*) as n,resb_id as resid from opt_conjunction where resb_id in ("
					+"select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by resb_id"
					+" union all "
					+"select count(*) as n,a_id as resid from rme_optic_line where a_id in("
					+"select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by a_id"
					+" union all "
					+"select count(*) as n,z_id as resid from rme_optic_line where z_id in("
					+"select term_id from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
					+sqlId+"'"
					+") and delete_state='0' group by z_id";
			strCapSQL = "select count(*) as CAP from rme_optic_term a, rme_module b, rme_cnct_shelf c where a.module_id=b.module_id and b.shelf_id=c.shelf_id and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' and c.eqp_id='"
						+sqlId+"'";
		}	
		//电缆段
		else if(resType.equals("801") )
		{
			// Same shape as the 701 branch, but over cable pairs and cbl_conjunction.
			strSQL = "select count(*) as n,resa_id as resid from cbl_conjunction where resa_id in (select pair_id from cbl_pair where cable_sect_id='"
			+sqlId+"' and delete_state='0') and delete_state='0' group by resa_id "		
			+" union all "
			+ "select count(*) as n,resb_id as resid from cbl_conjunction where resb_id in (select pair_id from cbl_pair where cable_sect_id='"
			+sqlId+"' and delete_state='0') and delete_state='0' group by resb_id";
			strCapSQL = "SELECT COUNT(*) AS CAP FROM CBL_PAIR WHERE CABLE_SECT_ID='"
			+sqlId+"' AND DELETE_STATE='0'";
		}	
				
        BasicDAO dao = null;
        dao = new BasicDAO();
        ResultSet rsCap = null;
        ResultSet rs = null;        
        //先计算总容量
        ret[0] = 0;

		try {	
	    	// If the capacity query returns no row, ret[0] stays 0.
	    	rsCap = dao.excuteQuery(strCapSQL);
			if(rsCap.next())
				ret[0] = rsCap.getInt("CAP");
			// The second capacity count is added, not assigned, so the 302 total is electric plus
			// optic terminals.
			if(resType.equals("302")) {				
				rsCap = dao.excuteQuery(strOptCapSQL);
				if(rsCap.next())
					ret[0] += rsCap.getInt("CAP");
			}
			
	    	// With zero capacity the connection query is skipped, and ret[1] and ret[2] keep the
	    	// array default of 0; the finally block still cleans up the DAO.
	    	if(ret[0] == 0) return ret; 	 	
			
			rs = dao.excuteQuery(strSQL);

			// These are parallel lists: vectId.get(i) is the id whose summed count is
			// vectNum.get(i).
			ArrayList vectNum = new ArrayList();
			ArrayList vectId = new ArrayList();
			while(rs.next())
			{
				int n =  rs.getInt("N");
				String id = rs.getString("RESID");
				// Example: rows (2,T1), (1,T1), (1,T2) merge into T1 with 3 and T2 with 1.
				int i = vectId.indexOf(id);
				if(i != -1)
				{
					int sNum = ((Integer)vectNum.get(i)).intValue();
					vectNum.set(i, new Integer(sNum+n));
				}else
				{
					vectNum.add(new Integer(n));
					vectId.add(id);
				}
			}

			for(int i=0; i<vectNum.size(); i++)
			{	
				// Continuing the example, T1 with 3 raises ret[1] and T2 with 1 does not, giving
				// ALL=1 and PART=1.
				if( ((Integer)vectNum.get(i)).intValue() > 1)
					ret[1]++;
			}
			// Each merged total is at least 1, because every row is a count(*) over a non-empty
			// group, so the ids left over are those connected exactly once.
			ret[2] = vectNum.size() - ret[1];
		}	
		 catch(SQLException e) {
			 // The exception is rethrown so processBuiz can turn it into the -1 ErrorFlag.
			 e.printStackTrace();
			 throw e;
		}	
		finally {
			// Runs on success, on the early return and on exception alike.
			dao.cleanUp();
		}
		return ret;
        
    }

	/**
     * 测试函数
     */
    public static void main(String arg[])
    {		

		// Sample request of type 302; the Field elements sit next to each other, so child
		// positions 0 and 1 are both elements.
		String szInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
						+ "<Fields><Field Name = \"ResType\" Value=\"302\"/>"
						+ "<Field Name = \"ResId\" Value=\"000103020000000000024535\"/></Fields>";

        try { 
			GetConnectNum blh = new GetConnectNum();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(szInput);  
            // The data bus built from the sample XML is bound by init before processBuiz runs, and
            // the result is read back from the same bus.
            blh.init(dataBus,null,null);
			long start = System.currentTimeMillis();
			blh.processBuiz();				
			System.out.println(dataBus.outputToXML());
			// Prints the elapsed milliseconds for the whole processBuiz call.
			System.out.println(System.currentTimeMillis()-start);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
