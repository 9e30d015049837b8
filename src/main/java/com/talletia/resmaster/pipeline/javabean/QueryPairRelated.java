package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Business handler that runs its work in processBuiz; it reads input and builds output through the
 * DOM, input and output accessors it calls on its base class.
 */
public class QueryPairRelated extends BuizLogicHandler
{

	/**
	 * Walks the input fields in order and appends every row from every field under one Data
	 * element, so rows from different fields sit side by side with no per-field grouping.
	 */
	public void processBuiz() throws AppException, XMLDocException
	{
		
       //实例对象
		String eqp_id="",eqp_type="",eqp_name="",term_id="";
		String term_name="",ori_eqp_name="",pairmode="",sql="",color_id="",pair_group="";
		
		//实例XML
		Document DOM=getDOM();	
		// Builds the output skeleton once, before the loop; each Field's rows are later added to
		// this same Data node.
		Element Outputs=DOM.createElement("Outputs");//整个XML
		Element Output=DOM.createElement("Output");//区别资源ID
		Outputs.appendChild(Output);			 
		Element Data=DOM.createElement("Data");//Data
		Output.appendChild(Data);
		//标识属性
		String res_type="";
			
		//XML解析	
		Element Fields=(Element)getInputContent();
		// Collects every Field descendant of the input element, whatever its depth; each one
		// supplies the RES_TYPE and RES_ID attributes read below.
		NodeList fieldList=Fields.getElementsByTagName("Field");	
		
		Element Row=null;
		ResultSetMetaData dm=null;

        // One pass per input Field; a failure in one field's query does not stop the later fields.
        for(int i=0;i<fieldList.getLength();i++)//光纤+电缆数量
        {
            //实例独立出来字段；
            Element column=(Element)fieldList.item(i);
            res_type=column.getAttribute("RES_TYPE");
            String res_id=column.getAttribute("RES_ID");

            // Resets the query so that a type matching none of the branches below does not rerun
            // the previous field's SQL.
            sql=null;

            if(res_type.equals("701"))//光纤段
            {              
                 // A fiber pair can be either the A side (resa) or the B side (resb) of a
                 // conjunction record, so the two union all halves each return the opposite end as
                 // port_id/port_type. A pair joined at both ends therefore yields two rows. The
                 // port columns must stay last, because the row loop skips the final two columns.
                 sql=("select p.pair_id,p.opt_sect_name,p.pairmode,p.pair_group,p.color_id,p.pair_no,p.length,p.opr_state,c.resa_id port_id,c.res_typea_id port_type from "+
                     "(SELECT a.opt_sect_name,sf_get_desc_China(a.pair_mode) pairmode,a.length,b.pair_group,b.color_ID,b.pair_no,b.pair_id,sf_get_desc_China(b.opr_state_id) opr_state "+
                     "from opt_optical_SECT a,opt_pair b where a.opt_sect_id ='"+escapeSql(res_id)+"'and b.opt_sect_id = a.opt_sect_id and b.DELETE_STATE = '0' and a.DELETE_STATE = '0') p,opt_conjunction c "+ 
                     " where p.pair_id=c.resb_id  and c.DELETE_STATE = '0' union all "+
                     "select p.pair_id,p.opt_sect_name,p.pairmode,p.pair_group,p.color_id,p.pair_no,p.length,p.opr_state,c.resb_id port_id,c.res_typeb_id port_type "+
                     "from (SELECT a.opt_sect_name,sf_get_desc_China(a.pair_mode) pairmode,a.length,b.pair_group,b.color_ID,b.pair_no,b.pair_id,sf_get_desc_China(b.opr_state_id) opr_state "+
                     "from opt_optical_SECT a,opt_pair b where a.opt_sect_id ='"+escapeSql(res_id)+"'and b.opt_sect_id = a.opt_sect_id and b.DELETE_STATE = '0' and a.DELETE_STATE = '0') p,opt_conjunction c "+
                     "where p.pair_id=c.resa_id and c.DELETE_STATE = '0' order by pair_no,  port_id");
            }
            
            else if(res_type.equals("801"))//电缆段
            {
                  // Same two-sided conjunction lookup for cable pairs, using little_pair_no as
                  // pair_no; this yields seven columns, so five are written per row.
                  sql=("select p.pair_id,p.cbl_sect_name,p.pair_no,p.length,p.opr_state,c.resa_id port_id,c.res_typea_id port_type from "+
                       "(SELECT a.cbl_sect_name,a.length,b.little_pair_no pair_no,b.pair_id,sf_get_desc_China(b.opr_state_id) opr_state "+
                       "from cbl_cable_SECT a,cbl_pair b where a.cbl_sect_id ='"+escapeSql(res_id)+"'and b.cable_sect_id = a.cbl_sect_id and b.DELETE_STATE = '0' and a.DELETE_STATE = '0') p,cbl_conjunction c "+
                       " where p.pair_id=c.resb_id  and c.DELETE_STATE = '0' union all "+
                       "select p.pair_id,p.cbl_sect_name,p.pair_no,p.length,p.opr_state,c.resb_id port_id,c.res_typeb_id port_type "+
                       "from (SELECT a.cbl_sect_name,a.length,b.little_pair_no pair_no,b.pair_id,sf_get_desc_China(b.opr_state_id) opr_state "+
                       "from cbl_cable_SECT a,cbl_pair b where a.cbl_sect_id ='"+escapeSql(res_id)+"'and b.cable_sect_id = a.cbl_sect_id and b.DELETE_STATE = '0' and a.DELETE_STATE = '0') p,cbl_conjunction c "+
                       "where p.pair_id=c.resa_id and c.DELETE_STATE = '0' order by pair_no,  port_id");
            }
            
            //光路的处理
            else if(res_type.equals("317"))//光路
            {
                  // Both union halves select the z-end equipment, matching the given id against
                  // a_id in one half and z_id in the other. With only two columns, rows-2 is 0, so
                  // no query column is written and each Row holds just TermNo and EqpNo.
                  sql=("select a.z_eqp_id eqp_id,a.z_eqp_type_id eqp_type from  rme_optic_line a where a.a_id ='"+escapeSql(res_id)+"' and a.delete_state='0'"+
                       " union all"+
                       " select a.z_eqp_id eqp_id,a.z_eqp_type_id eqp_type from  rme_optic_line a where a.z_id ='"+escapeSql(res_id)+"' and a.delete_state='0'");
            }

            //实例化独立字段；
            ArrayList<String> c_name = new ArrayList<String>();
            // Returns the rows to be walked below; the query text was chosen by the type branches
            // above.
            ArrayList<String> c_value = new ArrayList<String>();
            ArrayList resultid = new ArrayList();

		    //DAO
		    BasicDAO dao=new BasicDAO();
			ResultSet resultSet=null;

	     try
	     {
		   resultSet=dao.excuteQuery(sql);
		   int row_id=0;
		
		  //建立数据字段列表;ResultSetMetaData
		  String EqpNo="";
		  String TermNo="";
		  ResultSetMetaData metaData=resultSet.getMetaData();
		  // Fiber rows have 10 columns, so the field loop writes columns 1 to 8 and drops port_id
		  // and port_type.
		  int rows = metaData.getColumnCount();//最后两列为端口ID和端口类型，不直接输出
		  
		  while(resultSet.next())//逐行输出查询结果
		  {

		    //起始设备编号和端子编号
            if(res_type.equals("317"))//光路查双端的设备
            {
              eqp_id=resultSet.getString("eqp_id");
              // The type is read as an int and turned back into a string for the comparisons
              // below; a SQL null reads as 0, which getResNo maps to "".
              eqp_type=""+resultSet.getInt("eqp_type");
              EqpNo = getResNo(Integer.parseInt(eqp_type),eqp_id);
            }
            else//其他查询
            {
              term_id=resultSet.getString("port_id");
              eqp_type=""+resultSet.getInt("port_type");

              // Only terminal types 315 and 317 have a terminal number. Other port types, such as
              // pair types 702 or 802, leave TermNo empty but still get a parent lookup.
              if(eqp_type.equals("317")||eqp_type.equals("315"))
              {
               TermNo = getResNo(Integer.parseInt(eqp_type),term_id);//获取起始端子编号
              }
              else
              {
               TermNo="";
              }
               //获取父设备id和类型
              String[] cid_paretres = getParentRes(Integer.parseInt(eqp_type),term_id);//起始端子对应的上级设备id
              int cresship_type = Integer.parseInt(cid_paretres[0]);
              String cresship_id = cid_paretres[1];

              // Example: an optical terminal whose shelf has a RACK_ID comes back as type 302, so
              // EqpNo is read from the rack's RACK_NO.
              EqpNo = getResNo(cresship_type,cresship_id);//获取起始设备编号

             }
		
		    row_id++;
		    // Each result row becomes one Row element, appended as it is read, so the output keeps
		    // the query's pair_no, port_id order.
		    Row=DOM.createElement("Row");
		    Data.appendChild(Row);//将数据行类元素插入到数据列表根元素中
			    
	    	for(int j=1;j<=rows-2;j++)//电缆到光纤--增加设备编号字段
		      {
	    	   Element field=DOM.createElement("Field");
		       Row.appendChild(field);
		       field.setAttribute("Name",metaData.getColumnName(j));
		       // A SQL null becomes an empty Value, so every attribute is present.
		       field.setAttribute("Value",resultSet.getObject(j)==null?"":resultSet.getObject(j).toString());
		     }
              // The two derived fields always follow the query columns, TermNo first, then EqpNo.
              Element termField=DOM.createElement("Field");
	    	  Row.appendChild(termField);
	          termField.setAttribute("Name","TermNo");
	          termField.setAttribute("Value",TermNo);

	          Element eqpField=DOM.createElement("Field");
	    	  Row.appendChild(eqpField);
	          eqpField.setAttribute("Name","EqpNo");
	          eqpField.setAttribute("Value",EqpNo);
		
     	}//while()
		
		 resultSet.close();
		 
		}

		catch (Exception ex) 
		{
			// An error here ends this field's rows. Rows already appended stay in Data, and the
			// outer loop goes on to the next field.
			ex.printStackTrace();
		}
		finally
		{
			// Releases the DAO for this field whether or not the query succeeded; each field gets
			// a fresh DAO.
			dao.cleanUp();		
		}

	}//光纤端口循环
		
	//保存数据
		setOutputContent(Outputs);	
		
}

	    /**
	     * Maps a terminal or pair to the resource that holds it. Electrical (315) and optical
	     * (317) terminals map through module and shelf to the shelf's equipment, or to its rack
	     * when RACK_ID is set. Cable pairs (802) map to their cable section, 801, and fiber pairs
	     * (702) to their fiber section, 701.
	     */
	    public String[] getParentRes(int res_type,String res_id)	
	    {
		    String sql="";
		    //DAO
		    BasicDAO dao=new BasicDAO();
		    ResultSet resultSet=null;
		    String[] strres=new String[2];
		    // The "0" default keeps callers' Integer.parseInt from failing when the type is
		    // unsupported, no row matches, or the query throws; element 1 is then left null.
		    strres[0] = "0";
		  try
		  {
		    // A null sql marks an unsupported type; it is checked before any query runs, so
		    // unknown types touch no database.
		    sql=null;
		  
		    if(res_type==315)
		    {
		    	sql=(new StringBuffer()
		    			.append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID")
		    			.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C")
		    			.append(" WHERE B.SHELF_ID=A.SHELF_ID")
		    			.append(" AND B.MODULE_ID=C.MODULE_ID")
		    			.append(" AND C.TERM_ID='"+escapeSql(res_id)+"' ")//端子ID
		    			.append(" AND A.DELETE_STATE='0' ")
		    			.append(" AND B.DELETE_STATE='0' ")
		    			.append(" AND C.DELETE_STATE='0'")
		    			).toString();
		  }
		  
		  //光纤端口的父设备查询
		    else if(res_type==317)
		    {
		      sql=(new StringBuffer()
		    		  .append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID")
		    		  .append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C")
		    		  .append(" WHERE B.SHELF_ID=A.SHELF_ID")
		    		  .append(" AND B.MODULE_ID=C.MODULE_ID")
		    		  .append(" AND C.TERM_ID='"+escapeSql(res_id)+"' ")//端子ID
		    		  .append(" AND A.DELETE_STATE='0' ")
		    		  .append(" AND B.DELETE_STATE='0' ")
		    		  .append(" AND C.DELETE_STATE='0'")
		    		  ).toString();
		    }
		    
		  //电缆芯线的父设备查询
		    else if(res_type==802)
		    {
		    	// The type is returned as the literal '801' because a cable pair's parent is
		    	// always its cable section.
		    	sql=(new StringBuffer()
		    			.append("SELECT '801' AS EQP_TYPE_ID,CABLE_SECT_ID AS EQP_ID ")
		    			.append(" FROM CBL_PAIR A")
		    			.append(" WHERE A.PAIR_ID='"+escapeSql(res_id)+"' ")//端子ID
		    			.append(" AND A.DELETE_STATE='0'")
		    			).toString();
		    }
		    
		  //光纤芯线的父设备查询
		    else if(res_type==702)
		    {
		    	sql=(new StringBuffer()
		    			.append("SELECT '701' AS EQP_TYPE_ID,OPT_SECT_ID AS EQP_ID ")
		    			.append(" FROM OPT_PAIR A")
		    			.append(" WHERE A.PAIR_ID='"+escapeSql(res_id)+"' ")//端子ID
		    			.append(" AND A.DELETE_STATE='0'")
		    			).toString();
		    }
		    
		  //其他类型不查询
		  if(sql!=null)
		  {
		  resultSet=dao.excuteQuery(sql);
		
		  // Only the first matching row is used.
		  if(resultSet.next())
		  {
			  strres[0] = Integer.toString(resultSet.getInt("EQP_TYPE_ID"));
			  strres[1] = resultSet.getString("EQP_ID");
			  
			  //对于配线架，如果RACK_ID有属性值，则是子架资源
			  if(res_type==315
					  ||res_type==317)
			  {
				  // Only the 315 and 317 queries select RACK_ID, which is why this read is guarded
				  // by the type test.
				  String rack_id = resultSet.getString("RACK_ID");
				  if(rack_id!=null)
				  {
					  // 302 is the type that getResNo and getResName map to the RME_RACK table.
					  strres[0] = Integer.toString(302);
					  strres[1] = rack_id;
				  }
			  }
		  }
			 resultSet.close();
		  }
			 
		}
		catch (Exception ex) 
		{
			// On failure, returns whatever was filled in before the error, at worst the {"0",
			// null} default.
			ex.printStackTrace();
		}
		finally
		{
			dao.cleanUp();		
		}
		
		return strres;
	    }	//GetParentRes()
	    
	    /**
	     * Looks up a display name through the same type-to-table switch pattern as getResNo. It
	     * returns "" for a null or empty id, an unlisted type or a query error. If no row matches
	     * it also returns "", but it returns null when the name column itself is null. processBuiz
	     * does not call it.
	     */
	    public String getResName(int iresType,String sResId)
	    {
	    	if(sResId==null||sResId.equals("")) return "";
	    	String sResName="";	    	
	    	String sql="";
	    	
	    	switch(iresType)
	    	{
	    	case 302://机架
	    		sql=new StringBuffer()
				.append("SELECT RACK_NAME AS RESNAME FROM RME_RACK")
				.append(" WHERE RACK_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 701://光纤段
	    		sql=new StringBuffer()
				.append("SELECT OPT_SECT_NAME AS RESNAME FROM OPT_OPTICAL_SECT")
				.append(" WHERE OPT_SECT_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 703://光纤交接箱
	    		sql=new StringBuffer()
				.append("SELECT CNT_BOX_NAME AS RESNAME FROM OPT_CONNECT_BOX")
				.append(" WHERE CNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 704://光纤接头盒
	    		sql=new StringBuffer()
				.append("SELECT JNT_BOX_NAME AS RESNAME FROM OPT_JNT_BOX")
				.append(" WHERE JNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 801://电缆段
	    		sql=new StringBuffer()
				.append("SELECT CBL_SECT_NAME AS RESNAME FROM CBL_CABLE_SECT")
				.append(" WHERE CBL_SECT_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 803://电缆交接箱
	    		sql=new StringBuffer()
				.append("SELECT CNT_BOX_NAME AS RESNAME FROM CBL_CONNECT_BOX")
				.append(" WHERE CNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 804://电缆接头盒
	    		sql=new StringBuffer()
				.append("SELECT JNT_BOX_NAME AS RESNAME FROM CBL_JNT_BOX")
				.append(" WHERE JNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	default:
	    		return "";
	    	
	    	}
	    	
	    	// The DAO is created only after the switch, so unlisted types return without opening
	    	// one.
	    	BasicDAO dao = new BasicDAO();
	    	try
	    	{
	    		ResultSet rs = dao.excuteQuery(sql);
	    		if(rs.next())
	    		{
	    			sResName = rs.getString("RESNAME");
	    		}
	    		rs.close();
	    	}
	    	catch (Exception ex)
	    	{
	    		ex.printStackTrace();
	    		return "";
	    	}
	    	finally
	    	{
	    		dao.cleanUp();
	    	}
	    	
	    	return sResName;
	    }
	    
	    /**
	     * Returns the resource number for the type, covering the container types, the terminal and
	     * pair types used by processBuiz, and whole cables (700, 800). A null or empty id, an
	     * unlisted type or a query error gives "". Example: getResNo(802, id) reads LITTLE_PAIR_NO
	     * from CBL_PAIR.
	     */
	    public String getResNo(int iresType,String sResId)
	    {
	    	if(sResId==null||sResId.equals("")) return "";
	    	String sResNo="";	    	
	    	String sql="";
	    	
	    	switch(iresType)
	    	{
	    	case 302://机架
	    		sql=new StringBuffer()
				.append("SELECT RACK_NO AS RESNO FROM RME_RACK")
				.append(" WHERE RACK_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 701://光纤段
	    		sql=new StringBuffer()
				.append("SELECT OPT_SECT_NO AS RESNO FROM OPT_OPTICAL_SECT")
				.append(" WHERE OPT_SECT_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 703://光纤交接箱
	    		sql=new StringBuffer()
				.append("SELECT CNT_BOX_NO AS RESNO FROM OPT_CONNECT_BOX")
				.append(" WHERE CNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 704://光纤接头盒
	    		sql=new StringBuffer()
				.append("SELECT JNT_BOX_NO AS RESNO FROM OPT_JNT_BOX")
				.append(" WHERE JNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 801://电缆段
	    		sql=new StringBuffer()
				.append("SELECT CBL_SECT_NO AS RESNO FROM CBL_CABLE_SECT")
				.append(" WHERE CBL_SECT_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 803://电缆交接箱
	    		sql=new StringBuffer()
				.append("SELECT CNT_BOX_NO AS RESNO FROM CBL_CONNECT_BOX")
				.append(" WHERE CNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 804://电缆接头盒
	    		sql=new StringBuffer()
				.append("SELECT JNT_BOX_NO AS RESNO FROM CBL_JNT_BOX")
				.append(" WHERE JNT_BOX_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    		
	    		//端子的情况
	    	case 702://光纤芯线
	    		sql=new StringBuffer()
				.append("SELECT PAIR_NO AS RESNO FROM OPT_PAIR")
				.append(" WHERE PAIR_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 317://光缆端子
	    		sql=new StringBuffer()
				.append("SELECT TERM_NO AS RESNO FROM RME_OPTIC_TERM")
				.append(" WHERE TERM_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 802://电缆芯线
	    		sql=new StringBuffer()
				.append("SELECT LITTLE_PAIR_NO AS RESNO FROM CBL_PAIR")
				.append(" WHERE PAIR_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 315://数字配线架端子
	    		sql=new StringBuffer()
				.append("SELECT TERM_NO AS RESNO FROM RME_ELEC_TERM")
				.append(" WHERE TERM_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	
	    	//光缆、电缆的情况
	    	case 700://光缆
	    		sql=new StringBuffer()
				.append("SELECT OPT_NO AS RESNO FROM OPT_OPTICAL")
				.append(" WHERE OPT_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	case 800://电缆
	    		sql=new StringBuffer()
				.append("SELECT CBL_NO AS RESNO FROM CBL_CABLE")
				.append(" WHERE CBL_ID='"+escapeSql(sResId)+"'").toString();
	    		break;
	    	default:
	    		return "";
	    	}
	    	
	    	BasicDAO dao = new BasicDAO();
	    	try
	    	{
	    		ResultSet rs = dao.excuteQuery(sql);
	    		// If several rows match, only the first row's number is used.
	    		if(rs.next())
	    		{
	    			sResNo = rs.getString("RESNO");
	    		}
	    	    rs.close();
	    	}
	    	catch (Exception ex)
	    	{
	    		ex.printStackTrace();
	    		return "";
	    	}
	    	finally
	    	{
	    		dao.cleanUp();
	    	}
	    	
	    	return sResNo;
	    }
	    
	    //转义SQL字符串字面量中的单引号
	    private static String escapeSql(String value)
	    {
	    	// Doubles each single quote so an id stays inside its quoted literal; for example, a
	    	// value a'b becomes a''b. A null comes back as null, and string concatenation then
	    	// writes it as the text null.
	    	return value==null?null:value.replace("'","''");
	    }
	    
	    /**
	     * Runs the handler once over a built-in sample. It wraps the XML in a DOMDataBusImpl,
	     * passes it to init before processBuiz, then prints the bus as XML.
	     */
	    public static void main(String[] args)
	    {
	    	
	    	String data = "";
	    	String data07 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
	    		+ "<Fields>"
	    		+ "<Field RES_TYPE=\"801\" RES_ID=\"000108010000000002968051\"/>"
	    		+ "</Fields>";
	    	String data08 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
	    		+ "<Fields>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000000482025\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000000482026\"/>"
	    		+ "</Fields>";
	    	String data09 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
	    		+ "<Fields><Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233969\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233970\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233971\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233972\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233973\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233974\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233975\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233976\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233977\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233978\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233979\"/>"
	    		+ "<Field RES_TYPE=\"317\" RES_ID=\"000103170000000001233980\"/>"
	    		+ "</Fields>";
	    	try
	    	{
	    	QueryPairRelated qpr = new QueryPairRelated();
	    	// Only data09 is run; data07 and data08 are other samples that can be swapped in here.
	    	data = data09;
	    	DOMDataBusImpl datebus = new DOMDataBusImpl(data);
	    	
	    	long c_stratime = System.currentTimeMillis();
	    	qpr.init(datebus, null, null);
	    	qpr.processBuiz();
	    	
	    	System.out.println(datebus.outputToXML());
	    	}
	    	catch(Exception ex){ex.printStackTrace();}
	    }
}
