/*
 * Builds connection records for one cable section by matching its own pairs to the pairs or
 * terminals of whatever sits at each of its ends. The constructor reads the section's begin and
 * end resources from CBL_CABLE_SECT and wraps each in a ResObject that loads its own pairs or
 * terms. When an end has type 808, the constructor instead collects every neighbouring section
 * that meets at that point. It also loads the section's own pairs into vecPairSelf. Connect then
 * compares positions to fill the shared vecConnection list, and Serialize inserts one
 * CBL_CONJUNCTION row per entry. Callers must construct first and then call AutoConnect or
 * halfConnect, which clear vecConnection between passes.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Using DOM to parse XML document
 */
public class CableSectConnect implements PipeLineConstants
{

	/**
	 * One resource at an end of the section, given by type code, ID and tie-in ID. Its constructor
	 * fills vecPair for type 801 or vecTerm for types 803 and 804, and leaves both empty for any
	 * other type.
	 */
	private class ResObject
	{
		public String strResType;
		public String strResID;
		/**
		 * ID of the 808 point that joins this neighbour to the section, or empty when the end
		 * resource is attached directly; Connect copies it into each pair-to-pair connection.
		 */
		public String strTieIn;

		/**
		 * Comma-separated begin and end numbers read from CBL_JNT_BOX, for type 804 only; they
		 * stay null for other types and become empty strings if that query fails.
		 */
		public String strBeginRPP;
		public String strEndRPP;

		public Vector vecPair;
		public Vector vecTerm;

		public ResObject(String strResType, String strResID, String strTieIn)
		{
			this.strResType = strResType;
			this.strResID = strResID;
			this.strTieIn = strTieIn;

			vecPair = new Vector();
			vecTerm = new Vector();

			// The range strings must be loaded before GetTerms runs below, because GetTerms parses
			// them.
			if (strResType.equals("804"))
			{
				try
				{
					//construct xml data
					Document doc= XMLDocUtils.createDocument();
	        		Element table = doc.createElement("Table");
	        		table.setAttribute("Name", "CBL_JNT_BOX");

	        		Element fields = doc.createElement("Fields");
	        		Element field;

					field = doc.createElement("Field");
					fields.appendChild(field);
					table.appendChild(fields);
					field.setAttribute("Name", "JNT_BOX_ID");
					field.setAttribute("Value", strResID);
	        		field.setAttribute("Type","java.lang.String");
	        		field.setAttribute("Condition", "=");

					field = doc.createElement("Field");
					fields.appendChild(field);
					field.setAttribute("Name", "BEGINTERMINALNO");
	        		field.setAttribute("Type","java.lang.String");

					field = doc.createElement("Field");
					fields.appendChild(field);
					field.setAttribute("Name", "ENDTERMINALNO");
	        		field.setAttribute("Type","java.lang.String");

					field = doc.createElement("Field");
					fields.appendChild(field);
					field.setAttribute("Name", "DELETE_STATE");
					field.setAttribute("Output", "N");
	        		field.setAttribute("Value","0");
	        		field.setAttribute("Type","java.lang.String");
	        		field.setAttribute("Condition", "=");

	        		// Fields with a Value and Condition "=" narrow the CBL_JNT_BOX lookup to this
	        		// box and to DELETE_STATE 0; the two terminal-number fields carry no value and
	        		// are the ones read back below.
	        		Element result = DynamicDAO.QueryModel(table, doc);

	        		System.out.println(result);

		    		//parse result xml
					Element element_row = (Element)result.getElementsByTagName("Row").item(0);

					System.out.println(element_row);
		    		for(int j = 0; j < element_row.getElementsByTagName("Field").getLength(); j++)
		    		{
		    			Element element_field = (Element)element_row.getElementsByTagName("Field").item(j);
		    			String field_name = 	element_field.getAttribute("Name");
		    			String field_value = 	element_field.getAttribute("Value");

						if (field_name.equals("BEGINTERMINALNO"))
		    				strBeginRPP = field_value;
						if (field_name.equals("ENDTERMINALNO"))
							strEndRPP = field_value;
		    		}



				}
				catch (Exception e)
				{
					e.printStackTrace();

					// Empty strings make GetTerms parse no ranges, so every term of this box gets
					// pair position -1.
					strBeginRPP = "";
					strEndRPP = "";
				}
			}

			// Types other than 801, 803 and 804 load nothing, so Connect finds no matches for
			// them.
			if (strResType.equals("801"))
				//get all pairs
				GetPairs();
			else if (strResType.equals("803") || strResType.equals("804"))
				//get all terms
				GetTerms();
		}

		/**
		 * Loads this resource's terms through the GetTermByCNCTEqp statement into vecTerm. For
		 * type 804 it first turns the comma lists into integer ranges, then numbers the terms, in
		 * returned row order, by walking through those ranges; Connect later matches that number
		 * against a pair's terminal number.
		 */
		private void GetTerms()
		{
			int iTotalEnd = 0;

			Vector vecStrBeginRPP = new Vector();
			Vector vecStrEndRPP = new Vector();

			Vector vecIntBeginRPP = new Vector();
			Vector vecIntEndRPP = new Vector();

			String BeginRPP="";
			String EndRPP="";

			if (strResType.equals("804"))
			{
				String temp = strBeginRPP;
				// Splits on commas and keeps empty pieces: "1,10" gives "1" and "10", "1," gives
				// "1" and "", and an empty string gives one empty piece.
				while( true )
				{
					int position=temp.indexOf(",");
					if(position>=0)
					{
						BeginRPP=temp.substring(0,temp.indexOf(","));
						temp=temp.substring(temp.indexOf(",")+1);
						vecStrBeginRPP.add(BeginRPP);
					}
					else
					{
						vecStrBeginRPP.add(temp);
						break;
					}	
				}

				temp=strEndRPP;
				while( true)
				{
					int position=temp.indexOf(",");
					if(position>=0)
					{
						EndRPP=temp.substring(0,temp.indexOf(","));
						temp=temp.substring(temp.indexOf(",")+1);
						vecStrEndRPP.add(EndRPP);
					}
					else
					{
						vecStrEndRPP.add(temp);
						break;
					}	
				}

				// The two lists are compared before empty pieces are dropped; a count mismatch
				// logs outdoors_error71 and returns, leaving vecTerm empty for this box.
				if( vecStrBeginRPP.size()!=vecStrEndRPP.size() )
				{
					Debug.println(outdoors_error71);
					return;
				}

				Integer intbegin = new Integer(0);
				Integer intend = new Integer(0);

				try
				{
					for( int i=0;i<vecStrBeginRPP.size();++i )
					{
						String str =(String)vecStrBeginRPP.get(i);

						// An empty piece ends parsing of that list, so any values after it are
						// ignored. A non-numeric piece throws NumberFormatException, which is
						// logged, and the method ends with no terms.
						if( str.equals("") )
							break;
				
						int tmp = Integer.parseInt(str);
						intbegin=new Integer(tmp);
						
						vecIntBeginRPP.add(intbegin);
					}

					for( int i=0;i<vecStrEndRPP.size();++i )
					{
						String str =(String)vecStrEndRPP.get(i);

						if( str.equals("") )
							break;
			
						int tmp = Integer.parseInt(str);
						intend=new Integer(tmp);
					
						vecIntEndRPP.add(intend);
					}

				}
				catch(Exception e )
				{
					e.printStackTrace();
		
					Debug.println(outdoors_error71);
					return;
				}
                   
				// iTotalEnd adds up the range lengths: ranges 1-3 and 10-12 give 3 + 3 = 6.
				for( int i=0;i<vecIntEndRPP.size();++i )
				{
					int a=((Integer)vecIntEndRPP.get(i)).intValue();
					int b=((Integer)vecIntBeginRPP.get(i)).intValue();

					iTotalEnd=iTotalEnd+a-b+1;
				}			
			}

			try
			{
				//construct xml data
				Document doc= XMLDocUtils.createDocument();

				Element fields = doc.createElement("Fields");
				Element field;

				// The Field values are appended in this order and handed to the named statement as
				// the Fields element.
				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "POSITION");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "RME_ELEC_TERM");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", strResID);
	        	field.setAttribute("Type","java.lang.String");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "POSITION");

				Element result = DynamicDAO.ExecuteSQLModel("GetTermByCNCTEqp", fields, doc);

	    		//parse result xml
				String termid = "";
				String position = "";
				String tmp = "";

				// Rows are taken in the order the statement returns them, and in the 804 case that
				// order decides which term gets which number.
				int row = result.getElementsByTagName("Row").getLength();

				int iOldPilteNo=0;
				int iNewPilteNo=0;

				for(int i = 0; i < row; i++)
				{
					Element element_row = (Element)result.getElementsByTagName("Row").item(i);

					int fld = element_row.getElementsByTagName("Field").getLength();

					for(int j = 0; j < fld; j++)
					{
						Element element_field = (Element)element_row.getElementsByTagName("Field").item(j);
						String field_name = 	element_field.getAttribute("Name");
						String field_value = 	element_field.getAttribute("Value");

						// termid and position are declared outside the row loop, so a row lacking
						// one of these fields keeps the previous row's value.
						if (field_name.equals("TERM_ID"))
							termid = field_value;
						
						if (field_name.equals("POSITION"))
							position = field_value;
					}

					if (strResType.equals("804"))
					{							
						//next pair position from the begin/end ranges, -1 when all ranges are used up
						int sum;
						// iOldPilteNo indexes the current range and iNewPilteNo is the offset
						// within it. With begin "1,10" and end "3,12", rows get 1, 2 and 3; then 4
						// exceeds 3, so the walk moves to the next range and gives 10, 11 and 12.
						// A seventh row gets -1.
						while (true)
						{
							if (iOldPilteNo >= vecIntBeginRPP.size())
							{
								sum = -1;
								break;
							}

							sum = ((Integer)vecIntBeginRPP.get(iOldPilteNo)).intValue() + iNewPilteNo;
							iNewPilteNo++;

							if (sum <= ((Integer)vecIntEndRPP.get(iOldPilteNo)).intValue())
								break;

							iOldPilteNo++;
							iNewPilteNo = 0;
						}

						tmp=Integer.toString(sum);
						Term term = new Term(termid, position, tmp);
						vecTerm.add(term);
					}		
					else
					{
						// Terms of type 803 keep the default relative pair position -1; Connect
						// matches them by strPosition instead.
						Term term = new Term(termid, position);
						vecTerm.add(term);
					}
				}
			}
			catch(Exception e)
			{	
				e.printStackTrace();
			}
		}

		/**
		 * Loads this neighbouring section's pairs through the GetPairBySect statement. Each pair's
		 * CABLENO becomes its relative pair position and TERMINALNO its relative term position,
		 * the same mapping the constructor uses for the section's own pairs.
		 */
		private void GetPairs()
		{
			try
			{
				//construct xml data
				Document doc= XMLDocUtils.createDocument();

				Element fields = doc.createElement("Fields");
				Element field;

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "CABLENO");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "TERMINALNO");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "CBL_PAIR");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "CABLE_SECT_ID");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", strResID);
	        	field.setAttribute("Type","java.lang.String");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Value", "PAIR_ID");

				Element result = DynamicDAO.ExecuteSQLModel("GetPairBySect", fields, doc);

				//parse result xml
	    		String pairid = "";
	    		String cableno = "";
	    		String terminalno = "";

	    		int row1 = result.getElementsByTagName("Row").getLength();
	    		for(int i1 = 0; i1 < row1; i1++)
	    		{
	    			Element element_row = (Element)result.getElementsByTagName("Row").item(i1);
					int fld1 = element_row.getElementsByTagName("Field").getLength();

					for(int j1 = 0; j1 < fld1; j1++)
					{
						Element element_field = (Element)element_row.getElementsByTagName("Field").item(j1);
						String field_name1 = 	element_field.getAttribute("Name");
						String field_value1 = 	element_field.getAttribute("Value");

						if (field_name1.equals("PAIR_ID"))
							pairid = field_value1;
						if (field_name1.equals("CABLENO"))
							cableno = field_value1;
						if (field_name1.equals("TERMINALNO"))
							terminalno = field_value1;
					}

					Pair pair = new Pair(pairid, cableno, terminalno);
					vecPair.add(pair);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * A terminal of an 803 or 804 end, with resource type fixed at 315. strRelativePairPosition
	 * holds the range-derived number for 804 terms and stays "-1" otherwise.
	 */
	private class Term
	{
		public String strResType = "315";
		public String strResID;
		public String strPosition;
		public String strRelativePairPosition = "-1";
		
		public Term(String strResID, String strPosition)
		{
			this.strResID = strResID;
			this.strPosition = strPosition;
		}
		
		public Term(String strResID, String strPosition,String strRelativePairPosition)
		{
			this.strResID = strResID;
			this.strPosition = strPosition;
			this.strRelativePairPosition = strRelativePairPosition;
		}
	}

	/**
	 * A cable pair with fixed resource type 802; the second and third constructor arguments are
	 * the CABLENO and TERMINALNO values that Connect matches on.
	 */
	private class Pair
	{
		public String strResType = "802";
		public String strResID;
		public String strRelativePairPosition;
		public String strRelativeTermPosition;

		public Pair(String strResID, String strRelativePairPosition, String strRelativeTermPosition)
		{
			this.strResID = strResID;
			this.strRelativePairPosition = strRelativePairPosition;
			this.strRelativeTermPosition = strRelativeTermPosition;
		}
	}

	/**
	 * One link to insert into CBL_CONJUNCTION. Side A is always a pair of this section and side B
	 * the matched neighbour pair or term; the tie-in ID is empty for term links.
	 */
	private class Connection
	{
		public String strResAType;
		public String strResAID;
		public String strResBType;
		public String strResBID;
		public String strTieInID;

		public Connection(String strResAType, String strResAID, String strResBType, String strResBID, String strTieInID)
		{
			this.strResAType = strResAType;
			this.strResAID = strResAID;
			this.strResBType = strResBType;
			this.strResBID = strResBID;
			this.strTieInID = strTieInID;
		}
	}

	/**
	 * Pairs of this section, loaded by the constructor; every Connect pass iterates over them.
	 */
	private Vector vecPairSelf = new Vector();
	/**
	 * Resources at the begin and end of the section: one neighbour per matching section when that
	 * end has type 808, otherwise a single object.
	 */
	private Vector vecStartObject = new Vector();
	private Vector vecEndObject = new Vector();
	/**
	 * Connections built by the latest Connect pass and written by Serialize; the public methods
	 * clear it between passes.
	 */
	private Vector vecConnection = new Vector();

	/**
	 * Returns the IDs of sections whose begin type and ID equal the arguments and whose
	 * DELETE_STATE is 0, reading CBL_SECT_ID from every returned row. On an error it returns
	 * whatever was collected before it, often nothing.
	 */
	private Vector GetCableSectByStart(String strResType, String strResID)
	{
		Vector vec = new Vector();

		try
		{
			//construct xml data
			Document doc= XMLDocUtils.createDocument();
			Element table = doc.createElement("Table");
			table.setAttribute("Name", "CBL_CABLE_SECT");

			Element fields = doc.createElement("Fields");
			Element field;

			field = doc.createElement("Field");
			fields.appendChild(field);
			table.appendChild(fields);
			field.setAttribute("Name", "CBL_SECT_ID");
			field.setAttribute("Type","java.lang.String");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "BEGIN_TYPE_ID");
			field.setAttribute("Value", strResType);
			field.setAttribute("Type","java.lang.Integer");
			field.setAttribute("Condition", "=");
			field.setAttribute("Output", "N");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "BEGIN_ID");
			field.setAttribute("Value", strResID);
			field.setAttribute("Type","java.lang.String");
			field.setAttribute("Condition", "=");
			field.setAttribute("Output", "N");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "DELETE_STATE");
			field.setAttribute("Output", "N");
			field.setAttribute("Value","0");
			field.setAttribute("Type","java.lang.String");
			field.setAttribute("Condition", "=");

			Element result = DynamicDAO.QueryModel(table, doc);

			System.out.println(result);

    		int row = result.getElementsByTagName("Row").getLength();
    		for(int i = 0; i < row; i++)
    		{
    			Element element_row  = (Element)result.getElementsByTagName("Row").item(i);
				int fld  = element_row.getElementsByTagName("Field").getLength();

				for(int j = 0; j < fld; j++)
				{
					Element element_field = (Element)element_row.getElementsByTagName("Field").item(j);
					String field_name = element_field.getAttribute("Name");
					String field_value = element_field.getAttribute("Value");

					if (field_name.equals("CBL_SECT_ID"))
					{
						vec.add(field_value);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return vec;
	}

	/**
	 * Same as GetCableSectByStart but matches END_TYPE_ID and END_ID; the constructor uses it on
	 * the begin side to find sections that end where this one begins.
	 */
	private Vector GetCableSectByEnd(String strResType, String strResID)
	{
		Vector vec = new Vector();

		try
		{
			//construct xml data
			Document doc= XMLDocUtils.createDocument();
			Element table = doc.createElement("Table");
			table.setAttribute("Name", "CBL_CABLE_SECT");

			Element fields = doc.createElement("Fields");
			Element field;

			field = doc.createElement("Field");
			fields.appendChild(field);
			table.appendChild(fields);
			field.setAttribute("Name", "CBL_SECT_ID");
			field.setAttribute("Type","java.lang.String");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "END_TYPE_ID");
			field.setAttribute("Value", strResType);
			field.setAttribute("Type","java.lang.Integer");
			field.setAttribute("Condition", "=");
			field.setAttribute("Output", "N");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "END_ID");
			field.setAttribute("Value", strResID);
			field.setAttribute("Type","java.lang.String");
			field.setAttribute("Condition", "=");
			field.setAttribute("Output", "N");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "DELETE_STATE");
			field.setAttribute("Output", "N");
			field.setAttribute("Value","0");
			field.setAttribute("Type","java.lang.String");
			field.setAttribute("Condition", "=");

			Element result = DynamicDAO.QueryModel(table, doc);

			System.out.println(result);

    		int row = result.getElementsByTagName("Row").getLength();
    		for(int i = 0; i < row; i++)
    		{
    			Element element_row  = (Element)result.getElementsByTagName("Row").item(i);
				int fld  = element_row.getElementsByTagName("Field").getLength();

				for(int j = 0; j < fld; j++)
				{
					Element element_field = (Element)element_row.getElementsByTagName("Field").item(j);
					String field_name = element_field.getAttribute("Name");
					String field_value = element_field.getAttribute("Value");

					if (field_name.equals("CBL_SECT_ID"))
					{
						vec.add(field_value);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return vec;
	}

	/**
	 * Loads both ends and then the section's own pairs. If the section row is missing or the first
	 * query fails, the constructor returns before loading vecPairSelf, so later connect calls
	 * insert nothing.
	 */
	public CableSectConnect(String strCableSectID)
	{
		try
		{
			//get start object and end object
			//construct xml data
			Document doc= XMLDocUtils.createDocument();
			Element table = doc.createElement("Table");
			table.setAttribute("Name", "CBL_CABLE_SECT");

			Element fields = doc.createElement("Fields");
			Element field;

			field = doc.createElement("Field");
			fields.appendChild(field);
			table.appendChild(fields);
			field.setAttribute("Name", "CBL_SECT_ID");
			field.setAttribute("Value", strCableSectID);
			field.setAttribute("Type","java.lang.String");
			field.setAttribute("Condition", "=");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "BEGIN_TYPE_ID");
			field.setAttribute("Type","java.lang.String");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "BEGIN_ID");
			field.setAttribute("Type","java.lang.String");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "END_TYPE_ID");
			field.setAttribute("Type","java.lang.String");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "END_ID");
			field.setAttribute("Type","java.lang.String");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "DELETE_STATE");
			field.setAttribute("Output", "N");
			field.setAttribute("Value","0");
			field.setAttribute("Type","java.lang.String");
			field.setAttribute("Condition", "=");

			// The CBL_SECT_ID and DELETE_STATE fields carry the filter values; the four begin and
			// end fields carry none and are read back from the first row.
			Element result = DynamicDAO.QueryModel(table, doc);

			System.out.println(result);

    		//parse result xml
    		String begintype = "";
    		String beginid = "";
    		String endtype = "";
    		String endid = "";

			// Only the first row is used. If the ID matches no live section, element_row is null
			// and the loop throws, which ends the constructor through the catch below.
			Element element_row = (Element)result.getElementsByTagName("Row").item(0);

			System.out.println(element_row);

    		for(int j = 0; j < element_row.getElementsByTagName("Field").getLength(); j++)
    		{
    			Element element_field = (Element)element_row.getElementsByTagName("Field").item(j);
    			String field_name = 	element_field.getAttribute("Name");
    			String field_value = 	element_field.getAttribute("Value");

				if (field_name.equals("BEGIN_TYPE_ID"))
    				begintype = field_value;
    			if (field_name.equals("BEGIN_ID"))
    		    	beginid = field_value;
    			if (field_name.equals("END_TYPE_ID"))
    				endtype = field_value;
    			if (field_name.equals("END_ID"))
    		    	endid = field_value;
    		}

    		// At a type 808 begin, each section ending at the same point becomes a type 801
    		// neighbour with that point's ID as tie-in, so Connect matches own pairs against each
    		// of them.
    		if (begintype.equals("808"))
    		{
    			//is CableSect
    			Vector vec = GetCableSectByEnd(begintype, beginid);

    			for (int i = 0; i < vec.size(); i++)
    			{
    				ResObject obj = new ResObject("801", (String)vec.get(i), beginid);
    				vecStartObject.add(obj);
    			}
    		}
    		else
    		{
    			//not cable sect
    			ResObject obj = new ResObject(begintype, beginid, "");
    			vecStartObject.add(obj);
    		}

    		// Mirror of the begin side: sections that start where this one ends become its end
    		// neighbours.
    		if (endtype.equals("808"))
    		{
    			//is cable sect
    			Vector vec = GetCableSectByStart(endtype, endid);

    			for (int i = 0; i < vec.size(); i++)
    			{
					ResObject obj = new ResObject("801", (String)vec.get(i), endid);
					vecEndObject.add(obj);
    			}
    		}
    		else
    		{
    			//not cable sect
    			ResObject obj = new ResObject(endtype, endid, "");
    			vecEndObject.add(obj);
    		}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}

		//get self pair
		try
		{
			//construct xml data
			Document doc= XMLDocUtils.createDocument();

			Element fields = doc.createElement("Fields");
			Element field;

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Value", "CABLENO");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Value", "TERMINALNO");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Value", "CBL_PAIR");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Value", "CABLE_SECT_ID");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Value", strCableSectID);
        	field.setAttribute("Type","java.lang.String");

			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Value", "PAIR_ID");

			// Same statement and field order as ResObject.GetPairs, so own pairs and neighbour
			// pairs share the CABLENO and TERMINALNO mapping that Connect compares.
			Element result = DynamicDAO.ExecuteSQLModel("GetPairBySect", fields, doc);

			//parse result xml
    		String pairid = "";
    		String cableno = "";
    		String terminalno = "";

    		int row1 = result.getElementsByTagName("Row").getLength();
    		for(int i1 = 0; i1 < row1; i1++)
    		{
    			Element element_row = (Element)result.getElementsByTagName("Row").item(i1);
				int fld1 = element_row.getElementsByTagName("Field").getLength();

				for(int j1 = 0; j1 < fld1; j1++)
				{
					Element element_field = (Element)element_row.getElementsByTagName("Field").item(j1);
					String field_name1 = 	element_field.getAttribute("Name");
					String field_value1 = 	element_field.getAttribute("Value");

					if (field_name1.equals("PAIR_ID"))
						pairid = field_value1;
					if (field_name1.equals("CABLENO"))
						cableno = field_value1;
					if (field_name1.equals("TERMINALNO"))
						terminalno = field_value1;
				}

				Pair pair = new Pair(pairid, cableno, terminalno);
				vecPairSelf.add(pair);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Flag 0 connects the start side and 1 the end side; any other value does nothing. Connections
	 * from an earlier call are cleared first, so Serialize writes only this side.
	 */
	public void halfConnect(int flag)
	{
		vecConnection.removeAllElements();

		try
		{
			if (flag == 0)
			{
				Connect(vecStartObject);
				Serialize();
			}

			if (flag == 1)
			{
				Connect(vecEndObject);
				Serialize();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs the start side and then the end side, each in its own try, so a failure on one side
	 * still lets the other side run.
	 */
	public void AutoConnect()
	{
		try
		{
			//connect and serialize
			Connect(vecStartObject);
			Serialize();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Clearing here keeps the end pass from inserting the start connections a second time;
		// after return, vecConnection still holds the end connections.
		vecConnection.removeAllElements();

		try
		{
			//connect and serialize
			Connect(vecEndObject);
			Serialize();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Matches each own pair against the objects of one side and adds at most one connection per
	 * own pair. The branch is chosen from the first object's type alone, which works because a
	 * side holds either only 801 neighbours or a single object. An empty side adds nothing.
	 */
	private void Connect(Vector vec)
	{
		if (vec.size() <= 0)
			return;

		ResObject obj = (ResObject)vec.get(0);

		if (obj.strResType.equals("801"))
		{
			//object is cable sect

			for (int i = 0; i < vecPairSelf.size(); i++)
			{
				//for each pair in self
				boolean bfound = false;
				Pair pair = (Pair)vecPairSelf.get(i);

				// An own pair with an empty cable number ends the whole pass, not just this pair,
				// so the pairs after it get no connection.
				if ( pair.strRelativePairPosition.equals("") )
					return;

				//for each object
				for (int j = 0; j < vec.size(); j++)
				{
					ResObject obj1 = (ResObject)vec.get(j);

					for (int k = 0; k < obj1.vecPair.size(); k++)
					{
						Pair pair1 = (Pair)obj1.vecPair.get(k);

						// Pairs match when they have the same CABLENO value. The first match
						// across all neighbours wins and carries that neighbour's tie-in ID.
						if (pair1.strRelativePairPosition.equals(pair.strRelativePairPosition))
						{
							Connection conn = new Connection(pair.strResType, pair.strResID, pair1.strResType, pair1.strResID, obj1.strTieIn);
							vecConnection.add(conn);

							bfound = true;
							break;
						}
					}

					if (bfound)
						break;
				}
			}
		}
		else if (obj.strResType.equals("803"))
		{
			//object is device
			for (int i = 0; i < vecPairSelf.size(); i++)
			{
				//for each pair in self
				boolean bfound = false;
				Pair pair = (Pair)vecPairSelf.get(i);

				// An empty terminal number ends the whole pass here as well.
				if ( pair.strRelativeTermPosition.equals("") )
					return;


				//for each object
				for (int j = 0; j < vec.size(); j++)
				{
					ResObject obj1 = (ResObject)vec.get(j);

					for (int k = 0; k < obj1.vecTerm.size(); k++)
					{
						Term term1 = (Term)obj1.vecTerm.get(k);

						// A device term matches when its POSITION equals the pair's TERMINALNO.
						if (term1.strPosition.equals(pair.strRelativeTermPosition))
						{
							Connection conn = new Connection(pair.strResType, pair.strResID, term1.strResType, term1.strResID, "");
							vecConnection.add(conn);

							bfound = true;
							break;
						}

						if (bfound)
							break;
					}
				}
			}
		}
		else if (obj.strResType.equals("804"))
		{
			//object is joint box
			for (int i = 0; i < vecPairSelf.size(); i++)
			{
				//for each pair in self
				boolean bfound = false;
				Pair pair = (Pair)vecPairSelf.get(i);

				// This check reads the pair's cable number, while the match below uses its
				// terminal number.
				if ( pair.strRelativePairPosition.equals("") )
					return;

				//for each object
				for (int j = 0; j < vec.size(); j++)
				{
					ResObject obj1 = (ResObject)vec.get(j);

					for (int k = 0; k < obj1.vecTerm.size(); k++)
					{
						Term term1 = (Term)obj1.vecTerm.get(k);

						// A box term matches when its range-derived number, as a string, equals
						// the pair's TERMINALNO; terms numbered -1 match only a terminal number of
						// "-1".
						if (term1.strRelativePairPosition.equals(pair.strRelativeTermPosition))
						{
							Connection conn = new Connection(pair.strResType, pair.strResID, term1.strResType, term1.strResID, "");
							vecConnection.add(conn);

							bfound = true;
							break;
						}

						if (bfound)
							break;
					}
				}
			}
		}
	}

	/**
	 * Inserts one CBL_CONJUNCTION row per vecConnection entry, each as its own Table element in
	 * one shared document. An empty list inserts nothing, and because the catch wraps the whole
	 * loop, an exception stops the remaining inserts.
	 */
	private void Serialize()
	{
		try
		{
			//construct xml data
			Document doc= XMLDocUtils.createDocument();

			for (int i = 0; i < vecConnection.size(); i++)
			{
				Connection conn = (Connection)vecConnection.get(i);

				Element table = doc.createElement("Table");
				table.setAttribute("Name", "CBL_CONJUNCTION");

				Element fields = doc.createElement("Fields");
				Element field;

				field = doc.createElement("Field");
				fields.appendChild(field);
				table.appendChild(fields);
				field.setAttribute("Name", "RES_TYPEA_ID");
				field.setAttribute("Output", "N");
				field.setAttribute("Value", conn.strResAType);
				field.setAttribute("Type","java.lang.Integer");
				field.setAttribute("Condition", "=");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Name", "RESA_ID");
				field.setAttribute("Output", "N");
				field.setAttribute("Value", conn.strResAID);
				field.setAttribute("Type","java.lang.String");
				field.setAttribute("Condition", "=");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Name", "RES_TYPEB_ID");
				field.setAttribute("Output", "N");
				field.setAttribute("Value", conn.strResBType);
				field.setAttribute("Type","java.lang.Integer");
				field.setAttribute("Condition", "=");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Name", "RESB_ID");
				field.setAttribute("Output", "N");
				field.setAttribute("Value", conn.strResBID);
				field.setAttribute("Type","java.lang.String");
				field.setAttribute("Condition", "=");

				field = doc.createElement("Field");
				fields.appendChild(field);
				field.setAttribute("Name", "TIE_IN_ID");
				field.setAttribute("Output", "N");
				field.setAttribute("Value", conn.strTieInID);
				field.setAttribute("Type","java.lang.String");
				field.setAttribute("Condition", "=");

				//insert into db
				DynamicDAO.InsertModel(table, doc);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs a full two-sided connect for one fixed section ID.
	 */
	public static void main(String[] args)
	{
		CableSectConnect cable = new CableSectConnect("000108010000000000133197");
		cable.AutoConnect();
	}
}
