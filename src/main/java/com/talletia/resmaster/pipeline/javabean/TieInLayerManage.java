/*
 * Brings the layers of one tie-in, and the links of pairs to those layers, in line with an XML
 * request, writing through DynamicDAO table models. processBuiz reads the Layer element's type, id
 * and wanted layer count. It first lets UpdateLayerTable add or remove layer rows, then hands the
 * Links element to UpadateTieInLayerPairLikedTable, which resolves each link's layer number to a
 * layer id and inserts or rewrites that pair's row. The order matters because a link may name a
 * layer number that exists only once the new layers are inserted. Each DAO call answers with an
 * ErrorFlag element whose Value the code checks by sign; UpdateLayerTable also uses it as a row
 * count.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handler whose processBuiz always ends by setting one output element that holds a single
 * ErrorFlag.
 */
public class TieInLayerManage extends BuizLogicHandler implements PipeLineConstants{
	/**
	 * The ErrorFlag is -1 with outdoors_error229 when the layer update reports failure, -1 with
	 * outdoors_error230 when a link fails, -1 with the exception message on any exception, and
	 * otherwise 1 with outdoors_error20.
	 */
	public void processBuiz() throws AppException,XMLDocException{
		try{
			Element inputElement = (Element)getInputContent();
			//得到要更新的跳接层信息
			Element tieLayerElement = (Element)inputElement.getElementsByTagName("Layer").item(0);
			String TieInType = tieLayerElement.getAttribute("Tie_In_Type");
			String TieInID = tieLayerElement.getAttribute("Tie_In_Id");
			String Num = tieLayerElement.getAttribute("Lay_Num");
			//得到要更新的层对偶连线对
			Element pairsLiks = (Element)inputElement.getElementsByTagName("Links").item(0);
			//首先更新跳接层表
			if(false==UpdateLayerTable(TieInType,TieInID,Num))
			{
				   Document doc = getDOM();
				   Element e = doc.createElement("output");
				   Element flag = doc.createElement("ErrorFlag");
				   e.appendChild(flag);
				   flag.setAttribute("Value","-1");
				   flag.setAttribute("Description",this.outdoors_error229);
				   setOutputContent(e);				
			}
			else if(false==UpadateTieInLayerPairLikedTable(pairsLiks,TieInID))
			{
				   Document doc = getDOM();
				   Element e = doc.createElement("output");
				   Element flag = doc.createElement("ErrorFlag");
				   e.appendChild(flag);
				   flag.setAttribute("Value","-1");
				   flag.setAttribute("Description",this.outdoors_error230);
				   setOutputContent(e);				
			}
			else
			{
			Document doc = getDOM();
			Element e = doc.createElement("output");
			Element flag = doc.createElement("ErrorFlag");
			e.appendChild(flag);
			flag.setAttribute("Value","1");
			flag.setAttribute("Description",this.outdoors_error20);
			setOutputContent(e);
			}
		}catch(Exception e){
			// String.valueOf turns a null exception message into the text "null", so the
			// Description attribute always gets a string.
			e.printStackTrace();
			Document doc = getDOM();
			Element out = doc.createElement("output");
			Element flag = doc.createElement("ErrorFlag");
			out.appendChild(flag);
			flag.setAttribute("Value","-1");
			flag.setAttribute("Description",String.valueOf(e.getMessage()));
			setOutputContent(out);
		}
	}
	/**
	 * 参数:跳接类型
	 * 	    跳接id
	 * 	    为该跳接设计的层数目
	 * 流程:查询出该跳接现有的层数目
	 * 	    与新的层数目比较,相等-不做处理
	 * 	    小于-增加(新数目-现有数目)个新层
	 * 	    大于-删除多出的层(这些层有连线时不删除)
	 * 	    总是返回真
	 */
	public boolean UpdateLayerTable(String strTypeId,String strLayerId,String NewNum)
	{
		try{
			Document doc = XMLDocUtils.createDocument();
			Element e = doc.createElement("Table");
			e.setAttribute("Name","OPT_TIEInLayer");
			Element fields = doc.createElement("Fields");
			Element Field = doc.createElement("Field");
			fields.appendChild(Field);
			e.appendChild(fields) ;
			
			Field.setAttribute("Name","delete_state");
			Field.setAttribute("Output","N");
			Field.setAttribute("Value","0");
			Field.setAttribute("Type","java.lang.String");
			Field.setAttribute("Condition","=");		
			
			Element Field_1 = doc.createElement("Field");
			fields.appendChild(Field_1);
			Field_1.setAttribute("Name","TIEIn_Type");
			Field_1.setAttribute("Output","N");
			Field_1.setAttribute("Value",strTypeId);
			Field_1.setAttribute("Type","java.lang.Integer");
			Field_1.setAttribute("Condition","=");		
			
			Element Field_2 = doc.createElement("Field");
			fields.appendChild(Field_2);
			Field_2.setAttribute("Name","TIEIn_ID");
			Field_2.setAttribute("Output","N");
			Field_2.setAttribute("Value",strLayerId);
			Field_2.setAttribute("Type","java.lang.String");
			Field_2.setAttribute("Condition","=");
			
			Element Field_3 = doc.createElement("Field");
			fields.appendChild(Field_3);
			Field_3.setAttribute("Name","TIEInLayer_ID");
			Field_3.setAttribute("Type","java.lang.String");
			
			Element Field_4 = doc.createElement("Field");
			fields.appendChild(Field_4);
			Field_4.setAttribute("Name","TIEInLayer_NO");
			Field_4.setAttribute("Type","java.lang.String");
			
			
			// The query selects this tie-in's rows that have delete_state 0. highestRow later
			// reads each returned Row's first Field as the layer id and its second as the layer
			// number. TIEInLayer_ID and TIEInLayer_NO are the only two fields here without a
			// Condition, and they are appended in that order.
			Element b = DynamicDAO.QueryModel(e,doc);
			Element c = (Element)b.getElementsByTagName("ErrorFlag").item(0);
			// The flag's Value is used as the number of existing layers: the difference below is
			// computed from it, and new layer numbers continue after it.
			String strNum = c.getAttribute("Value");
			if(Integer.parseInt(strNum)<0)
			{
				//如果查询出错了,就立即返回真
				return true;
			}
			else
			{
				// Example: 5 existing and 7 wanted gives dif -2, so two layers numbered 6 and 7
				// are added. 7 existing and 4 wanted gives dif 3, so the three highest-numbered
				// layers are removed, provided none of them has links.
				int dif = Integer.parseInt(strNum)-Integer.parseInt(NewNum);
				
				if(dif<0)
				{
					//就只需要新增层就可以了
					AddLayersToTable(strTypeId,strLayerId,strNum,-dif);
				}
				else if(dif>0)
				{
				
					// The Data element of the same query result supplies the rows from which the
					// layers to delete are picked.
					Element records = (Element)b.getElementsByTagName("Data").item(0);
					DeleteLayersFromTable(strLayerId,records,strNum,dif);
				}
			}
		}catch(Exception e)
		{
				// A non-numeric NewNum or flag, or an exception thrown while DeleteLayersFromTable
				// gathers ids, lands here and is only printed.
				e.printStackTrace();
		}		
	    return true; 
    }
	// 增加层
	// 参数:跳接类型,跳接id,层号,要增加的层个数
	// 返回:操作是否成功	
	public boolean AddLayersToTable(String strTypeId,String strLayerId,String curNum,int Num)
	{
		// A Num of zero or less inserts nothing and returns true.
		for(int i=0;i<Num;i++)
		{
			try{
				// curNum is the count of existing layers, not their highest number. With curNum
				// "5" and Num 2 the new rows get numbers 6 and 7.
				int layNum = Integer.parseInt(curNum)+i+1;
				// Each new layer gets a fresh id from the sequence service before it is inserted.
				String layId = SequenceDAOFactory.getDAO().getObjectIdBySeqService(712);		
	
				Document doc = XMLDocUtils.createDocument();
				Element e = doc.createElement("Table");
				e.setAttribute("Name","OPT_TIEINLAYER");
				Element fields = doc.createElement("Fields");
				Element Field = doc.createElement("Field");
				fields.appendChild(Field);
				e.appendChild(fields) ;
				Field.setAttribute("Name","TIEINLAYER_ID");
				Field.setAttribute("Output","N");
				Field.setAttribute("Value",layId);
				Field.setAttribute("Type","java.lang.String");
				Field.setAttribute("Condition","=");		
				
				Element Field_1 = doc.createElement("Field");
				fields.appendChild(Field_1);
				Field_1.setAttribute("Name","TIEInLayer_NO");
				Field_1.setAttribute("Output","N");
				Field_1.setAttribute("Value",Integer.toString(layNum));
				Field_1.setAttribute("Type","java.lang.String");
				Field_1.setAttribute("Condition","=");		
				
				Element Field_2 = doc.createElement("Field");
				fields.appendChild(Field_2);
				Field_2.setAttribute("Name","TIEIn_Type");
				Field_2.setAttribute("Output","N");
				Field_2.setAttribute("Value",strTypeId);
				Field_2.setAttribute("Type","java.lang.Integer");
				Field_2.setAttribute("Condition","=");
				
				Element Field_3 = doc.createElement("Field");
				fields.appendChild(Field_3);
				Field_3.setAttribute("Name","TIEIn_ID");
				Field_3.setAttribute("Output","N");
				Field_3.setAttribute("Value",strLayerId);
				Field_3.setAttribute("Type","java.lang.String");
				Field_3.setAttribute("Condition","=");
				
				Element returnElement = DynamicDAO.InsertModel(e,doc);
				Element flag = (Element)returnElement.getElementsByTagName("ErrorFlag").item(0);
				String strTmp = flag.getAttribute("Value");	
				if(Integer.parseInt(strTmp)<0)
				{
					// A failed insert ends the loop and returns false; layers inserted in earlier
					// rounds stay in the table.
					return false;
				}
			}
			catch(Exception e)
			{
				// An exception skips only this layer, and the loop goes on with the next number.
				e.printStackTrace();
			}
		}
		return true;
	}
	
	//转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		// Doubling the quotes lets an id sit inside the quoted literals of the list that
		// DeleteLayersFromTable builds.
		return value==null?null:value.replace("'","''");
	}
	//找出未被选中的层号最大的行
	private static Element highestRow(NodeList rows,Collection taken)
	{
		// Returns the row with the largest second-field number whose first-field id is not in
		// taken. On a tie the earlier row wins, because the comparison is strict. The best==null
		// test accepts the first candidate even if its number is zero or negative. null comes back
		// when rows is empty or every row is taken.
		Element best = null;
		int bestNo = 0;
		for(int i=0;i<rows.getLength();i++)
		{
			Element row = (Element)rows.item(i);
			NodeList f = row.getElementsByTagName("Field");
			if(taken.contains(((Element)f.item(0)).getAttribute("Value")))
				continue;
			int no = Integer.parseInt(((Element)f.item(1)).getAttribute("Value"));
			if(best==null||no>bestNo){best=row;bestNo=no;}
		}
		return best;
	}
	/**
	 * 参数:跳接id
	 *      层记录集
	 *      层编号
	 *      要删除的层个数
	 * 返回真,删除成功.否则返回假	
	 */
	public boolean DeleteLayersFromTable(String strLayerId,Element strRecordSet,String curNum,int Num)
	{
		// list collects the chosen layer ids and is also passed to highestRow as the exclusion
		// set, so each pass picks the next lower layer.
		Collection list = new ArrayList();
		String NumStr = "(";
		NodeList rows = strRecordSet.getElementsByTagName("Row");
		// Num must not exceed the number of rows. Once every row is taken, highestRow returns null
		// and the next dereference throws out of this method before any database call is made.
		Element tmpElement = highestRow(rows,list);//找出层号最大的
		Element fields = (Element)tmpElement.getElementsByTagName("Field").item(0);
		String firstId = fields.getAttribute("Value");
		
		list.add(firstId);
		NumStr+="'";NumStr +=escapeSql(firstId);NumStr+="'";
		
		
		// Example: with layers numbered 1 to 7 and Num 3, the ids of layers 7, 6 and 5 are chosen
		// and NumStr becomes ('id7','id6','id5').
		for(int i=1;i<Num;i++)
		{
			Element e = highestRow(rows,list);
			fields = (Element)e.getElementsByTagName("Field").item(0);
			String str = fields.getAttribute("Value");
			list.add(str);
			NumStr+=",";NumStr+="'";;NumStr += escapeSql(str);NumStr+="'";
		}	
		NumStr += ")";
		 try
		 {	
			 	Document doc = XMLDocUtils.createDocument();
				Element paras = doc.createElement("Fields");
				Element field_2 = doc.createElement("Field");
				paras.appendChild(field_2);
				// The whole parenthesised list goes in as one field value of the
				// QueryTieInLayerLinked statement.
				field_2.setAttribute("Value",NumStr);
				field_2.setAttribute("Type","java.lang.Integer");
				 
			 	Element tmpRet = DynamicDAO.ExecuteSQLModel("QueryTieInLayerLinked",paras,doc);				 
				 Element tmpStr = (Element)tmpRet.getElementsByTagName("ErrorFlag").item(0);				 
				 String TmpStr = tmpStr.getAttribute("Value");
				 // When this flag is not positive, no layer is deleted and the method still
				 // returns true.
				 if(Integer.parseInt(TmpStr)>0)
				 {
					 //则有线对关联的这几个层不能执行删除操作
				 	Element tmpData = (Element)tmpRet.getElementsByTagName("Row").item(0);
				 	// The first Field of the first Row is read as the number of links on the
				 	// chosen layers.
				 	Element field = (Element)tmpData.getElementsByTagName("Field").item(0);
				 	String value = field.getAttribute("Value");
			 	
				 	// A link on any chosen layer blocks the deletion of all of them.
				 	if(Integer.parseInt(value)>0)
				 		return false;
				 	else
				 	{
				 		//则可以执行删除操作
				 		Iterator it = list.iterator();
						while(it.hasNext())
						{
								try{		
								Document doc_tmp = XMLDocUtils.createDocument();
								Element DelEle = doc_tmp.createElement("Table");
								DelEle.setAttribute("Name","OPT_TIEInLayer");
								Element fields_0 = doc_tmp.createElement("Fields");
								Element field_1 = doc_tmp.createElement("Field");
								fields_0.appendChild(field_1);
								DelEle.appendChild(fields_0) ;
								field_1.setAttribute("Name","TIEInLayer_ID");
								field_1.setAttribute("Value",(String)it.next());
								field_1.setAttribute("Type","java.lang.String");
								field_1.setAttribute("Condition","=");
									
							// Layers are deleted one at a time. A flag of zero or less, or an
							// exception, returns false at once and leaves the earlier deletions in
							// place.
							Element doc_2 = DynamicDAO.DeleteModel(DelEle,doc_tmp);
							Element flag = (Element)doc_2.getElementsByTagName("ErrorFlag").item(0);
							String strFlag = flag.getAttribute("Value");
							if(Integer.parseInt(strFlag)<=0)
								return false;
								}catch(Exception e)
								{
									e.printStackTrace();
									return false;
								}
				   		} 

				 	}
				 }
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
		   return true;
	   }
	   
	   /**
	    * 参数:线对关联的表信息,跳接id号
	    * 返回真(若可以写数据库,则更新成功)
	    */
	   public boolean UpadateTieInLayerPairLikedTable(Element PairTable,String strLayerId)
	   {
	   	// A null PairTable throws here, and processBuiz's catch reports it after the layer table
	   	// has already been updated.
	   	int num = PairTable.getElementsByTagName("Link").getLength();
	   	for(int i=0;i<num;i++)
	   	{
	   		// Link elements are found at any depth below PairTable. The loop stops at the first
	   		// link that fails, so the links before it stay written.
	   		Element e = (Element)PairTable.getElementsByTagName("Link").item(i);
	   		
	   		if(false==UpdateOneLinkToTable(e.getAttribute("Pair_ID"),e.getAttribute("TIEInLayer_NO"),strLayerId))
	   			return false;	   	
	   	}
	   	return true;
	   }
	   /*
	    参数:线对Id,线对关联的层编号,跳接id
	    更新过程如下:找出指定的跳接层在数据库中的id.其后则找出指定线对在
	    数据库中的记录,与第一步中的得到的层id进行比较.相等就直接返回
	    真,不相等则更新该记录.如果指定的线对的记录在数据库中不存
	    在则直接加入这个记录.加入有故障则返回假
	   */
	   public boolean UpdateOneLinkToTable(String strPairId,String strLayNO,String strTieInId)
	   {
	   	// Stays empty when no layer with this tie-in id and layer number is found, or when the
	   	// lookup throws; the link is then not written and false is returned.
	   	String strAccTurnedId="";
	   	try
	   	{
		   	Document doc = XMLDocUtils.createDocument();
		   	Element e = doc.createElement("Table");
		   	e.setAttribute("Name","OPT_TIEInLayer");
		   	Element fields = doc.createElement("Fields");
		   	Element Field = doc.createElement("Field");
		   	fields.appendChild(Field);
		   	e.appendChild(fields) ;
		   Field.setAttribute("Name","TIEIn_ID");
		   	Field.setAttribute("Output","N");
		   	Field.setAttribute("Value",strTieInId);
		   	Field.setAttribute("Type","java.lang.String");
		   	Field.setAttribute("Condition","=");			   	
		   	Element Field_2 = doc.createElement("Field");
		   	fields.appendChild(Field_2);
		   	Field_2.setAttribute("Name","TIEInLayer_NO");
		   	Field_2.setAttribute("Output","N");
		   	Field_2.setAttribute("Value",strLayNO);
		   	Field_2.setAttribute("Type","java.lang.String");
		   	Field_2.setAttribute("Condition","="); 					   						   	
		   	Element Field_1 = doc.createElement("Field");
		   	fields.appendChild(Field_1);
		   	Field_1.setAttribute("Name","TIEInLayer_ID");
		   	Field_1.setAttribute("Type","java.lang.String");
		   	// Resolves the layer id for this tie-in and layer number. When several rows match,
		   	// only the first row's first Field is used.
		   	Element doc_1 = DynamicDAO.QueryModel(e,doc);
		   	Element tmpEle = (Element)doc_1.getElementsByTagName("ErrorFlag").item(0);
		   	String strNum = tmpEle.getAttribute("Value");		   							   	
			if(Integer.parseInt(strNum)>0)
			{
				//找到了该层,记下它的id
				Element rowTable = (Element)doc_1.getElementsByTagName("Row").item(0);
		 		Element field = (Element)rowTable.getElementsByTagName("Field").item(0);
		 		strAccTurnedId = field.getAttribute("Value");			 					 	
			 }
	   	}
		catch(Exception e)
		{
		   e.printStackTrace();
		}
		if(strAccTurnedId.length()==0)
			return false;
		try
		{
			Document doc = XMLDocUtils.createDocument();
			Element e = doc.createElement("Table");
			e.setAttribute("Name","OPT_TIEInLayer_Pair");
			Element fields = doc.createElement("Fields");
			Element Field = doc.createElement("Field");
			fields.appendChild(Field);
			e.appendChild(fields) ;
			Field.setAttribute("Name","delete_state");
			Field.setAttribute("Output","N");
			Field.setAttribute("Value","0");
			Field.setAttribute("Type","java.lang.String");
			Field.setAttribute("Condition","=");		
			
			Element Field_1 = doc.createElement("Field");
			fields.appendChild(Field_1);
			Field_1.setAttribute("Name","Pair_ID");
			Field_1.setAttribute("Output","N");
			Field_1.setAttribute("Value",strPairId);
			Field_1.setAttribute("Type","java.lang.String");
			Field_1.setAttribute("Condition","=");	
					
			
			Element Field_2 = doc.createElement("Field");
			fields.appendChild(Field_2);
			Field_2.setAttribute("Name","TIEInLayer_ID");
			Field_2.setAttribute("Type","java.lang.String");		

			
			// Looks up the pair's active row (delete_state 0); the first Field of its first Row is
			// the layer id it is linked to now.
			Element ele_1 = DynamicDAO.QueryModel(e,doc);
			Element ele_2 = (Element)ele_1.getElementsByTagName("ErrorFlag").item(0);
			String str = ele_2.getAttribute("Value");
			if(Integer.parseInt(str)>0)
			{
				//已经存在记录了
				Element ele_3 = (Element)ele_1.getElementsByTagName("Row").item(0);
				Element field_4 = (Element)ele_3.getElementsByTagName("Field").item(0);
				// The same id returns true with no write, a different id rewrites the row, and no
				// row at all makes InsertOneLink add one.
				if(!(field_4.getAttribute("Value").equals(strAccTurnedId)))//与原来的不一样
				{
					return UpdateOneLink(strPairId,strAccTurnedId);//修改记录
				}
				else
				{
					//与原来的一样,没有做任何事情
				}
			}
			else
			{
				//说明还没有记录,应该新增一条记录
				return InsertOneLink(strPairId,strAccTurnedId);//新增记录
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	//更新一条线对记录
	public boolean UpdateOneLink(String strPairId,String strAccTurnedId)
	{
		try
		{
			Document doc = XMLDocUtils.createDocument();
			Element e = doc.createElement("Table");
			e.setAttribute("Name","OPT_TIEInLayer_Pair");
			Element fields = doc.createElement("Fields");
			Element Field = doc.createElement("Field");
			fields.appendChild(Field);
			e.appendChild(fields) ;
			Field.setAttribute("Name","Pair_ID");
			Field.setAttribute("Output","N");
			Field.setAttribute("Value",strPairId);
			Field.setAttribute("Type","java.lang.String");
			Field.setAttribute("Condition","=");		
			
			Element Field_1 = doc.createElement("Field");
			fields.appendChild(Field_1);
			Field_1.setAttribute("Name","delete_state");
			Field_1.setAttribute("Output","N");
			Field_1.setAttribute("Value","0");
			Field_1.setAttribute("Type","java.lang.String");
			Field_1.setAttribute("Condition","=");			
			
			Element Field_2 = doc.createElement("Field");
			fields.appendChild(Field_2);
			Field_2.setAttribute("Name","TIEInLayer_ID");
			// TIEInLayer_ID is the only field here without a Condition and carries the new layer
			// id, while Pair_ID and delete_state carry Condition "=".
			Field_2.setAttribute("Value",strAccTurnedId);
			Field_2.setAttribute("Type","java.lang.String");
			
			Element doc_1 = DynamicDAO.UpdateModel(e,doc);
			Element tmpEle = (Element)doc_1.getElementsByTagName("ErrorFlag").item(0);
			String str = tmpEle.getAttribute("Value");
			// Only a negative flag counts as failure, so an update whose flag is zero still
			// returns true.
			if(Integer.parseInt(str)<0)
				return false;
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	//新增一条线对记录
	public boolean InsertOneLink(String strPairId,String strAccTurnedId)
	{
		try
		{
			Document doc = XMLDocUtils.createDocument();
			Element e = doc.createElement("Table");
			e.setAttribute("Name","OPT_TIEInLayer_Pair");
			Element fields = doc.createElement("Fields");
			Element Field = doc.createElement("Field");
			fields.appendChild(Field);
			e.appendChild(fields) ;
			// The new pair row gets only the pair id and the layer id; no delete_state value is
			// supplied here.
			Field.setAttribute("Name","Pair_ID");
			Field.setAttribute("Value",strPairId);
			Field.setAttribute("Type","java.lang.String");
			
			Element Field_1 = doc.createElement("Field");
			fields.appendChild(Field_1);
			Field_1.setAttribute("Name","TIEInLayer_ID");
			Field_1.setAttribute("Value",strAccTurnedId);
			Field_1.setAttribute("Type","java.lang.String");
			
			Element doc_1 = DynamicDAO.InsertModel(e,doc);
			Element tmpEle = (Element)doc_1.getElementsByTagName("ErrorFlag").item(0);
			String str = tmpEle.getAttribute("Value");
			if(Integer.parseInt(str)<0)
				return false;
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;		
	}
	public static void main(String[] args)
	{
		// Sample request: a tie-in asking for 7 layers plus five links, two of them on layer 2.
		String strin = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Layer Tie_In_Type=\"705\" Tie_In_Id=\"000107050000000000005651\" Lay_Num=\"7\"/><Links><Link Pair_ID=\"000107020000000000043604\" TIEInLayer_NO=\"4\"/><Link Pair_ID=\"000107020000000000043605\" TIEInLayer_NO=\"1\"/><Link Pair_ID=\"000107020000000000043606\" TIEInLayer_NO=\"5\"/><Link Pair_ID=\"000107020000000000043607\" TIEInLayer_NO=\"2\"/><Link Pair_ID=\"000107020000000000043608\" TIEInLayer_NO=\"2\"/></Links></Input>";
		try
		{
			System.out.println(strin);
						
			TieInLayerManage pipe = new TieInLayerManage();
			DOMDataBusImpl bus = new DOMDataBusImpl(strin);
			// init receives the bus before processBuiz runs, and the output is read back from the
			// same bus afterwards.
			pipe.init(bus,null,null);
			pipe.processBuiz();
			System.out.println(bus.outputToXML());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}			
	}

}
