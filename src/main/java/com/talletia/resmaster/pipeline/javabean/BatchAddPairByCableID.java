/*
 * Builds the pair records of one cable section from the section's stored capacity and its
 * begin/end cable-number and terminal-number lists. processBuiz and doBatchAdd share one path:
 * GetCblSectProperity queries the section row, GetArrayFromString splits the comma lists,
 * IsValidInput checks each begin/end pair of lists against the capacity, GetNOList expands the
 * ranges into single numbers, and InsertPairsByCapability writes one CBL_PAIR row per unit of
 * capacity. processBuiz answers through an output ErrorFlag element with a value and a
 * description. doBatchAdd instead throws AppException, except that a missing record or unreadable
 * capacity makes it return quietly.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BatchAddPairByCableID extends BuizLogicHandler implements PipeLineConstants {
	/**
	 * Reply description and flag for processBuiz. Both are only overwritten and never reset when
	 * processBuiz starts, so a reused instance begins from the previous call's values.
	 */
	private String ErrorDescription = PipeLineConstants.outdoors_error20;
	private String retErrorValue = "1";
	public void processBuiz() throws AppException, XMLDocException {
		try {

			Element fields = (Element) getInputContent();
			String sCbl_Sect_Id = null;
			
			String sCapacity = null;
			String sBEGINCABLENO = null;
			String sENDCABLENO = null;
			String sBEGINTERMINALNO = null;
			String sENDTERMINALNO = null;
			
			
			// getElementsByTagName searches all descendants, and the last Field named Cbl_Sect_Id
			// wins. If none is present, sCbl_Sect_Id stays null, the length check below throws,
			// and the outer catch answers -1.
			int size = fields.getElementsByTagName("Field")
					.getLength();
			for (int i = 0; i < size; i++) {
				Element field = (Element) fields
						.getElementsByTagName("Field").item(i);
				if (field.getAttribute("Name").equals("Cbl_Sect_Id")) {
					sCbl_Sect_Id = field.getAttribute("Value");
				}
			}
			//检验ID合法性
			if(sCbl_Sect_Id.length() != 24)
			{
				// A wrong-length ID only marks the reply as -1; processing still goes on to the
				// query, and later steps may replace this description.
				ErrorDescription = PipeLineConstants.outdoors_error221;
				retErrorValue = "-1";
			}
			//检验ID对应记录存在性
			Element cablecontent = GetCblSectProperity(sCbl_Sect_Id);
		    // A value above zero is taken as the record existing and gates the row reads below. If
		    // GetCblSectProperity returned null, this line throws into the outer catch.
		    String sErrorFlag= ((Element)cablecontent.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			if(Integer.parseInt(sErrorFlag)<=0)
			{
				ErrorDescription = PipeLineConstants.outdoors_error222;
				retErrorValue = "-1";
			}
			Element rows = null;
			if(Integer.parseInt(sErrorFlag)>0)
			{
				 rows = (Element)cablecontent.getElementsByTagName("Row").item(0);
				 // Fields are read by position: items 0 to 4 are taken as capacity, begin/end
				 // cable numbers and begin/end terminal numbers. This matches the order of the
				 // output fields requested in GetCblSectProperity, so reordering those requests
				 // changes what lands here.
				 sCapacity = ((Element)rows.getElementsByTagName("Field").item(0)).getAttribute("Value");
				 sBEGINCABLENO = ((Element)rows.getElementsByTagName("Field").item(1)).getAttribute("Value");
				 sENDCABLENO = ((Element)rows.getElementsByTagName("Field").item(2)).getAttribute("Value");
				 sBEGINTERMINALNO = ((Element)rows.getElementsByTagName("Field").item(3)).getAttribute("Value");
				 sENDTERMINALNO = ((Element)rows.getElementsByTagName("Field").item(4)).getAttribute("Value");
			}
			//检验CAPACITY合法性
			int nCapacity=0;
			try{
				// A missing or non-numeric capacity sends an immediate -1 reply with
				// outdoors_error223 and skips the insert. This also covers the record-not-found
				// case, since sCapacity is then still null and replaces the outdoors_error222
				// description.
				nCapacity = Integer.parseInt(sCapacity);
			}catch(Exception ex){
				        ex.printStackTrace();
						this.ErrorDescription = PipeLineConstants.outdoors_error223;
						Document doc = getDOM();
						Element root = doc.createElement("output");
						Element value = doc.createElement("ErrorFlag");
						root.appendChild(value);
						value.setAttribute("Value","-1");
						value.setAttribute("Description",this.ErrorDescription);
						setOutputContent(root); 
						return ;

			}
			
			Collection aryALCableNo = new ArrayList();
			Collection aryBLCableNo = new ArrayList();
			Collection aryCLCableNo = new ArrayList();
			Collection aryDLCableNo = new ArrayList();
			boolean blnIsValidBegCbl = false;
			boolean blnIsValidBegTerm =false;
			
			// An empty column comes back as null, which IsValidInput accepts and GetNOList turns
			// into no numbers.
			aryALCableNo = GetArrayFromString(sBEGINCABLENO);
			aryBLCableNo = GetArrayFromString(sENDCABLENO);
			aryCLCableNo = GetArrayFromString(sBEGINTERMINALNO);
			aryDLCableNo = GetArrayFromString(sENDTERMINALNO);
			
			//判断起始序号
					blnIsValidBegCbl = IsValidInput(aryALCableNo,aryBLCableNo,Integer.parseInt(sCapacity));
				blnIsValidBegTerm = IsValidInput(aryCLCableNo,aryDLCableNo,Integer.parseInt(sCapacity));
			// A failed range check only sets flag 0 and a description, and the terminal check wins
			// if both fail. The insert below still runs, and if it succeeds the reply carries flag
			// 0.
			if(!blnIsValidBegCbl)
			{
				this.ErrorDescription = PipeLineConstants.outdoors_error224;
				this.retErrorValue= "0";
			}
			if(!blnIsValidBegTerm)
			{
				this.ErrorDescription = PipeLineConstants.outdoors_error225;
				this.retErrorValue= "0";
			}
			
			
			boolean isTrue =true;
			// On insert failure the reply is -1 with outdoors_error226 and the method returns at
			// once. Pairs inserted before the failing one are not removed by this class.
			isTrue = InsertPairsByCapability(sCbl_Sect_Id,nCapacity,aryALCableNo,aryBLCableNo,aryCLCableNo,aryDLCableNo);
			if(!isTrue)
			{
				this.ErrorDescription = PipeLineConstants.outdoors_error226;
				Document doc = getDOM();
				Element root = doc.createElement("output");
				Element value = doc.createElement("ErrorFlag");
				root.appendChild(value);
				value.setAttribute("Value","-1");
				value.setAttribute("Description",this.ErrorDescription);
				setOutputContent(root); 
				return ;
			}
			
			
		} catch (Exception ex) {
			
			// Any other exception is printed and sets the flag to -1. The reply below then carries
			// that flag and the description recorded so far.
			ex.printStackTrace();
			this.retErrorValue = "-1";
		}

		// Reports whatever flag and description the steps above left; when everything passed this
		// is 1 with the default description.
		Document doc = getDOM();
		Element root = doc.createElement("output");
		Element value = doc.createElement("ErrorFlag");
		root.appendChild(value);
		value.setAttribute("Value",this.retErrorValue);
		value.setAttribute("Description",ErrorDescription);
		setOutputContent(root); 
	}

	/**
	 * Builds a query descriptor for table CBL_CABLE_SECT with CBL_SECT_ID as an equality condition
	 * marked Output N, plus five returned columns, and hands it to DynamicDAO.QueryModel. On any
	 * exception it prints the trace and returns null, so the callers' reads of ErrorFlag throw
	 * into their catch blocks.
	 */
	public Element  GetCblSectProperity(String sCableID)
	{
		Element elRet = null;
		try {
			Document doc = XMLDocUtils.createDocument();
			Element tableElem = doc.createElement("Table");
			tableElem.setAttribute("Name","CBL_CABLE_SECT");
			// 属性定义部份XML------------------------------------------------------begin
			Element fieldsElem = doc.createElement("Fields");
			Element fieldElem = doc.createElement("Field");
			fieldsElem.appendChild(fieldElem);
			tableElem.appendChild(fieldsElem);

			fieldElem.setAttribute("Name","CBL_SECT_ID");
			fieldElem.setAttribute("Output","N");
			fieldElem.setAttribute("Value",sCableID);
			fieldElem.setAttribute("Type","java.lang.String");
			fieldElem.setAttribute("Condition","=");
			
			Element fieldElem1 = doc.createElement("Field");
			fieldsElem.appendChild(fieldElem1);
			fieldElem1.setAttribute("Name","CAPACITY");
			fieldElem1.setAttribute("Type","java.lang.String");
			Element fieldElem2 = doc.createElement("Field");
			fieldsElem.appendChild(fieldElem2);
			fieldElem2.setAttribute("Name","BEGINCABLENO");
			fieldElem2.setAttribute("Type","java.lang.String");
			Element fieldElem3 = doc.createElement("Field");
			fieldsElem.appendChild(fieldElem3);
			fieldElem3.setAttribute("Name","ENDCABLENO");
			fieldElem3.setAttribute("Type","java.lang.String");
			Element fieldElem4 = doc.createElement("Field");
			fieldsElem.appendChild(fieldElem4);
			fieldElem4.setAttribute("Name","BEGINTERMINALNO");
			fieldElem4.setAttribute("Type","java.lang.String");
			Element fieldElem5 = doc.createElement("Field");
			fieldsElem.appendChild(fieldElem5);
			fieldElem5.setAttribute("Name","ENDTERMINALNO");
			fieldElem5.setAttribute("Type","java.lang.String");

			elRet = DynamicDAO.QueryModel(tableElem,doc);
			return elRet;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

/**
 * Inserts capability rows into CBL_PAIR, one InsertModel call per row, each with a fresh pair_id
 * from the sequence service, the section ID and LITTLE_PAIR_NO m+1. The m-th expanded cable and
 * terminal numbers are added as CABLENO and TERMINALNO only while m is within those lists. For
 * example, capability 3 with the cable range 1-2 gives pairs 1, 2 and 3 with CABLENO 1, 2 and
 * none. It returns true for capability 0 or when all inserts succeed, and false at the first
 * negative ErrorFlag or on any exception.
 */
private boolean InsertPairsByCapability(String sCbl_Sect_Id,int capability,Collection aryALCableNo,Collection aryBLCableNo,Collection aryCLCableNo,Collection aryDLCableNo)
{
		// These calls sit outside the try, so a non-numeric range value throws out of this method
		// rather than returning false.
		Collection aCableNo = GetNOList(aryALCableNo,aryBLCableNo);
		Collection aTerminalNo = GetNOList(aryCLCableNo,aryDLCableNo);
		try{
		Document doc = XMLDocUtils.createDocument();

	    for(int m=0;m<capability;m++)
	  	{
			String sObjectId = SequenceDAOFactory.getDAO().getObjectIdBySeqService(802);
			Element tableElem = doc.createElement("Table");
			tableElem.setAttribute("Name","CBL_PAIR");
			// 属性定义部份XML------------------------------------------------------begin
			Element fieldsElem = doc.createElement("Fields");
			Element fieldElem = doc.createElement("Field");
			fieldsElem.appendChild(fieldElem);
			tableElem.appendChild(fieldsElem);

			fieldElem.setAttribute("Name","pair_id");
			fieldElem.setAttribute("Output","N");
			fieldElem.setAttribute("Value",sObjectId);
			fieldElem.setAttribute("Type","java.lang.String");
			fieldElem.setAttribute("Condition","=");
			Element fieldElemSectId = doc.createElement("Field");
			fieldsElem.appendChild(fieldElemSectId);
			fieldElemSectId.setAttribute("Name","CABLE_SECT_ID");
			fieldElemSectId.setAttribute("Output","N");
			fieldElemSectId.setAttribute("Value",sCbl_Sect_Id);
			fieldElemSectId.setAttribute("Type","java.lang.String");
			
			fieldElemSectId.setAttribute("Condition","=");
			Element fieldElemLittleNo = doc.createElement("Field");
			
			fieldsElem.appendChild(fieldElemLittleNo);
			fieldElemLittleNo.setAttribute("Name","LITTLE_PAIR_NO");
			fieldElemLittleNo.setAttribute("Output","N");
			fieldElemLittleNo.setAttribute("Value",Integer.toString(m+1));
			fieldElemLittleNo.setAttribute("Type","java.lang.Integer");
			fieldElemLittleNo.setAttribute("Condition","=");
			if(aCableNo != null)
			{
				if(m<aCableNo.size()){
				
				Element fieldElemCableNo = doc.createElement("Field");
				String sCableNo=aCableNo.toArray()[m].toString();
				
				
				fieldsElem.appendChild(fieldElemCableNo);
				fieldElemCableNo.setAttribute("Name","CABLENO");
				fieldElemCableNo.setAttribute("Output","N");
				fieldElemCableNo.setAttribute("Value",sCableNo);
				fieldElemCableNo.setAttribute("Type","java.lang.Integer");
			
				fieldElemCableNo.setAttribute("Condition","=");
				}		
			}
			if(aTerminalNo != null && m<aTerminalNo.size())
			{
				String sTerminalNo=aTerminalNo.toArray()[m].toString();
				Element fieldElemTerminalNo = doc.createElement("Field");
				fieldsElem.appendChild(fieldElemTerminalNo);
				fieldElemTerminalNo.setAttribute("Name","TERMINALNO");
				fieldElemTerminalNo.setAttribute("Output","N");
				fieldElemTerminalNo.setAttribute("Value",sTerminalNo);
				fieldElemTerminalNo.setAttribute("Type","java.lang.Integer");
				fieldElemTerminalNo.setAttribute("Condition","=");
				
				}
			// 调用接口服务
			Element element = DynamicDAO.InsertModel(tableElem,doc);
			String sErrorFlag= ((Element)element.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			int nErrorFlag = Integer.parseInt(sErrorFlag);
			

			if(nErrorFlag < 0)
					return false;
			}
						return true;

	} catch(Exception e)
	{
		e.printStackTrace();
		return false;
	}
	
}
/**
 * Splits on commas character by character and drops empty pieces: "1,,5," gives ["1", "5"]. An
 * empty string returns null rather than an empty list, and a null argument throws.
 */
private Collection GetArrayFromString(String sSource)
{
	Collection collRet = new ArrayList();
	String sTemp = "";
	
	if(sSource.length() == 0||sSource =="")
			return null;
	for(int i=0;i<sSource.length();i++)
	{
		     String s = sSource.substring(i,i+1);
			 if(s.equals(","))
			 {
				 if(sTemp != null&&sTemp != "")
					  collRet.add(sTemp);
				  sTemp = "";
			 }
			 else
			 {
				 	sTemp = sTemp +s;
			 }


	}
	if(sTemp != null&&sTemp != "")
        collRet.add(sTemp);
	
	return collRet;
}
// checks that begin/end lists match and their ranges fit into the capacity
private boolean IsValidInput(Collection aBegin, Collection aEnd, int nCapacity)
	{
		int nTemp = 0;

		// A missing list on either side counts as valid, so an empty column skips the check
		// entirely.
		if (aBegin == null || aEnd == null)

		{
			return true;

		}

        
		if (aBegin.size() != aEnd.size())

			return false;
		

		if (aBegin.size() == aEnd.size() && aBegin.size() == 0)
		{
			return true;

		}

		for (int i=0;i< aBegin.size();i++)

		{
			String sBegin = (String)(aBegin.toArray()[i]);

			String sEnd = (String)(aEnd.toArray()[i]);

			int nBegin = 0;

			int nEnd = 0;

			try
			{
				nBegin = Integer.parseInt(sBegin);

	
				nEnd = Integer.parseInt(sEnd);

			}

			catch (Exception ex)

			{
				ex.printStackTrace();
				return false;

			}
			// Sums the size of each inclusive range. Begins 1,51 and ends 20,60 give 20 + 10 = 30,
			// which passes for capacity 30 and fails for 29. A begin above its end, or a
			// non-numeric value, fails at once.
			nTemp += nEnd - nBegin + 1;
            if (nBegin>nEnd)
            {

                return false;

            }
		}

		if (nTemp > nCapacity)

		{

			return false;

		}


		return true;

	}

	/**
	 * Expands paired begin/end strings into every integer of each inclusive range, in list order:
	 * begins 1,51 and ends 3,52 give 1, 2, 3, 51, 52. It returns null when either list is null or
	 * empty, and parse failures are not caught here.
	 */
	public Collection GetNOList(Collection aBegin,Collection aEnd)
	{

        Collection aRet = null;
		int nTemp = 0;
		int nBegin = 0;
		int nEnd = 0;
		int nID = 1;

		
		if(aBegin != null && aEnd == null)
		{

		}
		else if(aBegin == null && aEnd != null)
		{

		}
		else if(aBegin == null && aEnd == null)
		{

		}
		else
		{
			if(aBegin.size() == 0||aEnd.size() == 0)

			{


			}

			else

			{
			    aRet = new ArrayList();
                for(int j=0;j< aBegin.size();j++)

				{
					 
					String sBegin = (String)(aBegin.toArray()[j]);

					String sEnd = (String)(aEnd.toArray()[j]);

					nBegin = Integer.parseInt(sBegin);
					nEnd = Integer.parseInt(sEnd);

					for(int i=0;i<=nEnd-nBegin;i++)

					{

							nTemp = nBegin +i;
							
							nID++;
							Integer intNO = new Integer(nTemp);
							aRet.add(intNO);

					}


				}
				

			}
		}
		    return aRet;
		}

	/**
	 * Runs the same steps as processBuiz for a given section ID, but without the ID length check
	 * or a reply element. A range mismatch or insert failure throws AppException, and the outer
	 * catch wraps any exception in a new AppException carrying its message.
	 */
	public void doBatchAdd(String sCbl_Sect_Id) throws AppException {
		try {

			String sCapacity = null;
			String sBEGINCABLENO = null;
			String sENDCABLENO = null;
			String sBEGINTERMINALNO = null;
			String sENDTERMINALNO = null;
			
			Element cablecontent = GetCblSectProperity(sCbl_Sect_Id);
		    String sErrorFlag= ((Element)cablecontent.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");
			if(Integer.parseInt(sErrorFlag)>0)
			{
				 Element rows = (Element)cablecontent.getElementsByTagName("Row").item(0);
				 sCapacity = ((Element)rows.getElementsByTagName("Field").item(0)).getAttribute("Value");
				 sBEGINCABLENO = ((Element)rows.getElementsByTagName("Field").item(1)).getAttribute("Value");
				 sENDCABLENO = ((Element)rows.getElementsByTagName("Field").item(2)).getAttribute("Value");
				 sBEGINTERMINALNO = ((Element)rows.getElementsByTagName("Field").item(3)).getAttribute("Value");
				 sENDTERMINALNO = ((Element)rows.getElementsByTagName("Field").item(4)).getAttribute("Value");
			}
			//检验CAPACITY合法性
			int nCapacity=0;
			try{
				nCapacity = Integer.parseInt(sCapacity);
			}catch(Exception ex){
				        ex.printStackTrace();
						return ;
			}
			
			Collection aryALCableNo = new ArrayList();
			Collection aryBLCableNo = new ArrayList();
			Collection aryCLCableNo = new ArrayList();
			Collection aryDLCableNo = new ArrayList();
			boolean blnIsValidBegCbl = false;
			boolean blnIsValidBegTerm =false;
			
			aryALCableNo = GetArrayFromString(sBEGINCABLENO);
			aryBLCableNo = GetArrayFromString(sENDCABLENO);
			aryCLCableNo = GetArrayFromString(sBEGINTERMINALNO);
			aryDLCableNo = GetArrayFromString(sENDTERMINALNO);
			
			//判断起始序号
					blnIsValidBegCbl = IsValidInput(aryALCableNo,aryBLCableNo,Integer.parseInt(sCapacity));
				blnIsValidBegTerm = IsValidInput(aryCLCableNo,aryDLCableNo,Integer.parseInt(sCapacity));
			if(!blnIsValidBegCbl)
			{
				throw new AppException("电缆段数据错误：电缆段端序、缆序不匹配或者电缆段容量小于端序、缆序范围！");
				
			}
			if(!blnIsValidBegTerm)
			{
				throw new AppException("电缆段数据错误：电缆段端序、缆序不匹配或者电缆段容量小于端序、缆序范围！");
			}
			
			
			boolean isTrue =true;
			isTrue = InsertPairsByCapability(sCbl_Sect_Id,nCapacity,aryALCableNo,aryBLCableNo,aryCLCableNo,aryDLCableNo);
			if(!isTrue)
			{
				throw new AppException(PipeLineConstants.outdoors_error226);
			}

		} catch (Exception ex) {
			
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		}

	}
	
	/**
	 * Runs processBuiz once on a sample input holding a single Cbl_Sect_Id field, then prints the
	 * elapsed milliseconds and the output XML.
	 */
	public static void main(String[] args) {
		String s = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name=\"Cbl_Sect_Id\" Value=\"000108010000000000133197\" Type=\"java.lang.String\"/></Fields>";
		try {
			BatchAddPairByCableID b = new BatchAddPairByCableID();
			DOMDataBusImpl ib = new DOMDataBusImpl(s);
			long dTime,dValue;
			dValue =System.currentTimeMillis();
			b.init(ib,null,null);
			b.processBuiz();
			dTime= System.currentTimeMillis();
			System.out.println(dTime-dValue);
		
			System.out.println(ib.outputToXML());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
