/*
 * Splits an existing optical or cable section in two at an intermediate resource and rewires what
 * hangs off it. processBuiz reads the old section id and the mid resource from the input XML,
 * picks the optical or cable path from the type digits inside the id, and sets the returned Output
 * element as the handler's output. The split methods it calls each read the old row, draw a new id
 * from a sequence, shorten the old section to end at the mid resource, insert a new section from
 * the mid resource to the old end, create pairs for it, then move end-side connections onto the
 * new pairs and update or clear dependent routes. They share one BasicDAO field, released in
 * finally, and the isGetSetName flag, read once per instance, which chooses how optical section
 * names are built. Further public helpers convert between query XML, ResObject field sets and an
 * insert-action XML string.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.PairRoutDao;
import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_PAIRVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pub.cutover.business.CutOverProcess;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Business handler run through BuizLogicHandler: its input arrives as a DOM element from
 * getInputContent, and its result leaves through setOutputContent.
 */
public class SpecConnectTT extends BuizLogicHandler implements PipeLineConstants
{
	/**
	 * Each split method takes its Connection from this DAO and calls cleanUp in its finally block,
	 * so the DAO is released whether the split succeeds or fails.
	 */
	BasicDAO dao = new BasicDAO();
	/** When function 70101 is active, new section names are built from the begin/end areas. */
	boolean isGetSetName=PubFunction.functionIsAction("70101");
	public SpecConnectTT() {
		super();
	}

	/**
	 * Entry point. It reads the first oldOptSect and resMid elements, dispatches to the optical or
	 * cable split, and sets the Output element that split returns. A missing oldOptSect or resMid
	 * element makes item(0) null, so the getAttribute call throws outside any catch here and the
	 * exception propagates to the caller.
	 */
	public void processBuiz() throws XMLDocException, AppException {
		String oldSectId = "";
		String resMidType = "";
		String resMidId = "";
		String lengthMid = "";
		String detailid = "" ;
		Element inputContent = (Element) getInputContent();
		Utility.log("elementInput is:" + Utility.NodeToStr(inputContent));

		Node node = inputContent.getElementsByTagName("oldOptSect").item(0);
		oldSectId = ((Element) node).getAttribute("oldOptSectId");
		node = inputContent.getElementsByTagName("resMid").item(0);
		resMidId = ((Element) node).getAttribute("resMidId");
		resMidType = ((Element) node).getAttribute("resMidType");
		lengthMid = ((Element) node).getAttribute("lengthMid");
		// DOM getAttribute returns an empty string for an absent attribute, so detailid and the
		// other values are never null here.
		detailid = ((Element) node).getAttribute("detailid");
		// resource type is encoded in characters 4..8 of the id
		int typeId = Integer.parseInt(oldSectId.substring(4, 8));
		Element element = null;
		// For the sample id 000107010000000000027310, characters 4..8 are "0701", so typeId is 701
		// and the optical split runs. Any value other than 701 or 801 leaves element null, and
		// null is what gets set as output.
		if(typeId == 701){
			// A blank or whitespace-only detailid selects the overload that writes no cutover
			// detail. Any other value is passed on and tied to the new section, its pairs and the
			// cutover records.
			if(detailid ==""||detailid.trim().length()==0)
				element = Cutover_Opt2(oldSectId, resMidType, resMidId, lengthMid);
			else
				element = Cutover_Opt2(oldSectId, resMidType, resMidId, lengthMid,detailid);
		}
		else if(typeId == 801){
		element = Cutover_Cbl2(oldSectId, resMidType, resMidId, lengthMid);
		}
		setOutputContent(element);
	}
	
	/**
	 * Runs the split inside the stored procedure OPTCUTCONNECTTT, passing the old section, mid
	 * type, mid id and the mid length parsed as a float, and prints the CHAR result it returns.
	 * Any failure, including a non-numeric lengthMid, is printed and then swallowed, and cleanUp
	 * still runs.
	 */
	private void Cutover_Opt1(String oldSectId, String resMidType, String resMidId, String lengthMid)
	throws XMLDocException, AppException {
		try {
			Connection con = dao.getConnection();
			con.setAutoCommit(false);
			CallableStatement cs = con.prepareCall("{call OPTCUTCONNECTTT(?,?,?,?,?)}");
			cs.setString(1, oldSectId);
			cs.setString(2, resMidType);
			cs.setString(3, resMidId);
			cs.setFloat(4, Float.parseFloat(lengthMid));
			cs.registerOutParameter(5, java.sql.Types.CHAR);
			cs.execute();
			String retStr = cs.getString(5);
			System.out.print(retStr);
			con.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		} finally {
			dao.cleanUp();
		}
	}
	
	/**
	 * Splits optical section sect_id at the mid resource without a cutover detail and returns
	 * Output with ErrorFlag Description set to "succeed" or "error". The steps run in a fixed
	 * order: the new section must be inserted before its pairs are added, and those pairs must
	 * exist before getPairBySect lists them for matching.
	 */
	private Element Cutover_Opt2(String sect_id, String mid_type, String mid_id, String mid_length)
	throws XMLDocException, AppException {
		// ErrorFlag and Data are attached first, so the error path can return the same skeleton
		// with an empty Data.
		Document document = getDOM();
		Element elementParent = document.createElement("Output");
		Element elementeErrFlag = document.createElement("ErrorFlag");
		Element elementData = document.createElement("Data");
		elementParent.appendChild(elementeErrFlag);
		elementParent.appendChild(elementData);
		
		String sRegionId = "";
		String sOptID = "";
		String sBeginTypeID = "";
		String sBeginID = "";
		String sEndTypeID = "";
		String sEndID = "";
		String sCapacity = "";
		String sBegArea = "";
		String sEndArea = "";
		// Starts at "0" so the length arithmetic still parses when no row is found. sCapacity has
		// no such default, so the later Integer.parseInt on it throws and the run ends as an error
		// result.
		String sLength = "0";
		String sSectId = "";
		
		
		try{
			Connection con = dao.getConnection();
			Statement sta = con.createStatement();
			
			String ssql1 = " select region_id,opt_id,begin_type_id,begin_id,end_type_id,end_id,length,capacity,begin_area,end_area from opt_optical_sect  where opt_sect_id = ?";
			PreparedStatement psSelect = con.prepareStatement(ssql1);
			psSelect.setString(1, sect_id);
			ResultSet res = psSelect.executeQuery();
			ReNameAllRes rn = new  ReNameAllRes();
			// If several rows matched, the last row's values win; if none match, the defaults
			// above stay.
			while (res.next()) {
				sRegionId = res.getString("region_id");
				sOptID = res.getString("opt_id");
				sBeginTypeID = res.getString("begin_type_id");
				sBeginID = res.getString("begin_id");
				sEndTypeID = res.getString("end_type_id");
				sEndID = res.getString("end_id");
				sLength = res.getString("length");
				sCapacity = res.getString("capacity");
				sBegArea = res.getString("begin_area");
				sEndArea = res.getString("end_area");
			}

			
			// Builds a 24-character id from the prefix 00010701 plus the sequence value
			// left-padded to 16 digits, so a sequence value of 42 gives 000107010000000000000042.
			// Characters 4..8 of that id read 0701, the same digits processBuiz parses.
			String ssql = "select '00010701' || lpad(to_char(seq_opt_optical_sect.nextval), 16, '0') newid from dual";
			ResultSet res2 = sta.executeQuery(ssql);
			while (res2.next()) {
				sSectId = res2.getString("newid");
			}
			
			String strSectName = "";
			String opt_a_end = "";
			String opt_b_beg = "";
			
			/**
			 * If function has not set up
			 */
			if(!isGetSetName)
			{
				// Without the flag, the name is the display value of the old section's begin
				// object, an underscore, then the display value of its end object. A missing end
				// leaves a trailing underscore, as in "A_". Both halves come from the old
				// section's ends.
				if(sBeginID != null && !sBeginID.equals(""))
					opt_a_end = PubFunction.getDisplayFieldValueForObj(sBeginTypeID,sBeginID);
				strSectName = opt_a_end + "_";
				if(sEndID != null && !sEndID.equals(""))
				{
					opt_b_beg = PubFunction.getDisplayFieldValueForObj(sEndTypeID,sEndID);
					strSectName = strSectName +opt_b_beg;
				}
			}
			else
			{
				// With the flag, the same pattern uses begin_area and end_area, each looked up
				// under the fixed type "205". A missing begin area gives a name that starts with
				// the underscore.
				if(sBegArea != null && !sBegArea.equals(""))
					opt_a_end = PubFunction.getDisplayFieldValueForObj("205",sBegArea);
				strSectName = opt_a_end + "_";
				
				if(sEndArea != null && !sEndArea.equals(""))
				{
					opt_b_beg = PubFunction.getDisplayFieldValueForObj("205",sEndArea);
					strSectName = strSectName + opt_b_beg;
				}
			}
			
			// Worked example: an old length of 10 and a mid length of 3 give splitLen1 7.0, so the
			// old row below is set to 3 and the new row gets "7.0", the float's String.valueOf
			// form. A non-numeric length on either side throws here, before any write, and the
			// method returns the error element.
			float splitLen1 = Float.parseFloat(sLength) - Float.parseFloat(mid_length);
			// After this update the old section ends at the mid resource: its end type and id
			// become the mid's, and its length becomes mid_length, passed as a string.
			String ssql2 = "update opt_optical_sect set end_type_id = ?, end_id = ?, length = ?  where opt_sect_id = ?";
			System.out.println(ssql2);
			PreparedStatement psUpdate = con.prepareStatement(ssql2);
			psUpdate.setString(1, mid_type);
			psUpdate.setString(2, mid_id);
			psUpdate.setString(3, mid_length);
			psUpdate.setString(4, sect_id);
			psUpdate.executeUpdate();

			// The new section runs from the mid resource to the old section's former end and
			// copies region_id, opt_id, capacity and both areas. The built name fills both
			// opt_sect_no and opt_sect_name.
			String ssql3 = "insert into opt_optical_sect(opt_sect_id,opt_sect_no,opt_sect_name,region_id,opt_id,begin_type_id,begin_id,end_type_id,end_id,length,capacity,begin_area,end_area) values ("
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?)";
			System.out.println(ssql3);
			PreparedStatement psInsert = con.prepareStatement(ssql3);
			psInsert.setString(1, sSectId);
			psInsert.setString(2, strSectName);
			psInsert.setString(3, strSectName);
			psInsert.setString(4, sRegionId);
			psInsert.setString(5, sOptID);
			psInsert.setString(6, mid_type);
			psInsert.setString(7, mid_id);
			psInsert.setString(8, sEndTypeID);
			psInsert.setString(9, sEndID);
			psInsert.setString(10, String.valueOf(splitLen1));
			psInsert.setString(11, sCapacity);
			psInsert.setString(12, sBegArea);
			psInsert.setString(13, sEndArea);
			psInsert.executeUpdate();
			//因拆分生成的新光路，对应段落数应该是capacity的值。 
			int cap=Integer.parseInt(sCapacity);
			
			ResCuteDAO rscutdao = new ResCuteDAO();
			// Adds pairs of type "702" to the new section, passing the old section's parsed
			// capacity and 0. An empty or non-numeric capacity has already thrown on the line
			// above, after the update and insert have run.
			rscutdao.batchADDPair("702",sSectId, cap,0);
			// Renames both the old and the new section under type 701. The boolean result is only
			// logged, so a failed rename does not stop the split.
			if (rn.renameObj(701, new String[] {
					sect_id, sSectId })) {
				Utility.log("SpecConnect:\u66f4\u65b0\u547d\u540d\u7ed3\u675f--\u6210\u529f");
			} else {
				Utility.log("SpecConnect:\u66f4\u65b0\u547d\u540d\u7ed3\u675f--\u5931\u8d25");
			}

			// collect the pair ids of the old and the new section
			String[] oldPairs = null;
			String[] newPairs = null;
			String[] connPairs = null;
			// Lists the pairs of both sections under type 701 on the shared connection. Entry i of
			// one list is matched with entry i of the other, so list order decides which new pair
			// replaces which old one.
			ConnectionDAO con1 = new ConnectionDAO(con);
			ArrayList alist = (ArrayList) con1.getPairBySect(sect_id,	701);
			ArrayList alist1 = (ArrayList) con1.getPairBySect(sSectId, 701);
			oldPairs = new String[alist.size()];
			newPairs = new String[alist1.size()];

			int minSize = 0;
			// Only the first minSize slots get filled. With 12 old pairs and 8 new ones, minSize
			// is 8, so oldPairs[8..11] stay null.
			minSize = alist.size() > alist1.size() ? alist1.size() : alist.size();

			for (int i = 0; i < minSize; i++) {
				OPT_PAIRVO vo1 = (OPT_PAIRVO) alist.get(i);
				OPT_PAIRVO vo2 = (OPT_PAIRVO) alist1.get(i);
				oldPairs[i] = vo1.getField_PAIR_ID();
				newPairs[i] = vo2.getField_PAIR_ID();
			}

			// move connections at the old end equipment over to the new pairs
			Collection c = null;
			// Connections at the end equipment are fetched only when the old section had both an
			// end type and an end id; that end type must then parse as an integer.
			if (sEndTypeID != null && !sEndTypeID.equals("") && sEndID != null && !sEndID.equals(""))
				c = con1.getSectConnInfoByEQP(sect_id, 701, sEndID, Integer.parseInt(sEndTypeID));
			Iterator it = null;
			if(c!=null)
				it = c.iterator();
			
			if (it != null) {
				while (it.hasNext()) {
					OPT_CONJUNCTIONVO conVO = (OPT_CONJUNCTIONVO) it.next();					
					// Each connection whose A side is an old pair is re-pointed to the new pair at
					// the same index, because the new section now owns the old far end. The first
					// match ends the search. Connections whose A side matches no old pair are left
					// unchanged.
					for (int i = 0; i < oldPairs.length; i++) {
						if (conVO.getField_RESA_ID().equals(oldPairs[i])) {
							con1.updateConnection(newPairs[i], 702,	conVO.getField_RESA_ID(), conVO.getField_RESB_ID());
							break;
						}
					}
				}
			}

			int cnt = 0;
			Collection col = new ArrayList();
			// connect old and new pairs through the optical jumper
			if(mid_type.equals("705")){
				// For a mid type of "705", one conjunction per old pair joins old pair i to new
				// pair i with the mid resource as tie-in. The whole batch goes to a single connect
				// call with the argument 2.
				for (int i = 0; i < oldPairs.length; i++) {
					OPT_CONJUNCTIONVO jt = new OPT_CONJUNCTIONVO();
					jt.setField_RES_TYPEA_ID(new Integer(702));
					jt.setField_RESA_ID(oldPairs[i]);
					jt.setField_RES_TYPEB_ID(new Integer(702));
					jt.setField_RESB_ID(newPairs[i]);
					jt.setField_TIE_IN_ID(mid_id);
					col.add(jt);
				}
					
				
				con1.connect(col, 2);
				Utility.log("SpecConnect:\u8fde\u63a5\u5b8c\u6210");		
			}

			PairRoutDao rp = new PairRoutDao();

			// The pair-route update runs for every mid type. A false result raises AppException,
			// which the catch below turns into the error element instead of letting it propagate.
			if (!rp.RonnectPairRouter(1008, sect_id, sSectId)) {

				throw new AppException("\u4fee\u6539\u5149\u8def\u8def\u7531\u9519\u8bef:" + rp.getSErroInfo());
			} else {
				Utility.log("SpecConnect:\u4fee\u6539\u5149\u8def\u8def\u7531\u5b8c\u6210");
			}
			
			ArrayList oldsectsArr = new ArrayList();
			ArrayList newsectStrArr = new ArrayList();

			// Rebuilds the index-matched pair ids as ArrayLists, limited to minSize, for the
			// logical pair route update.
			for (int i = 0; i < (minSize); i++) {

				OPT_PAIRVO vo1 = (OPT_PAIRVO) alist.get(i);
				OPT_PAIRVO vo2 = (OPT_PAIRVO) alist1.get(i);

				oldsectsArr.add(vo1.getField_PAIR_ID());
				newsectStrArr.add(vo2.getField_PAIR_ID());
			}
			

			rscutdao.UpdateOptLogicPairRoute(oldsectsArr, newsectStrArr);
			Utility.log("SpecConnect:\u4fee\u6539\u5c40\u5411\u5149\u7ea4\u8def\u7531\u5b8c\u6210");

			// These closes run only on success; the error path skips them and goes straight to the
			// finally block.
			res.close();
			psInsert.close();
			psUpdate.close();
			psSelect.close();
			sta.close();
		} catch (Exception e) {
			// Any exception lands here, including the AppException thrown above. The flag gets
			// "error", Data stays empty, and the finally block still runs before the return.
			e.printStackTrace();
			Utility.log(e.toString());
			elementeErrFlag.setAttribute("Description","error");
			return elementParent;
		} finally {
			this.dao.cleanUp();
		}
		
		// Reached only when the try block completes. Data lists the old section as sectA, the new
		// one as SectB and the mid resource as tiein; readers must match these element names
		// exactly, case included.
		elementeErrFlag.setAttribute("Description","succeed");	
		Element sectelement = document.createElement("sectA");
		sectelement.setAttribute("resid", sect_id);
		elementData.appendChild(sectelement);
		
		sectelement = document.createElement("SectB");
		sectelement.setAttribute("resid", sSectId);
		elementData.appendChild(sectelement);
		
		sectelement = document.createElement("tiein");
		sectelement.setAttribute("resid", mid_id);
		elementData.appendChild(sectelement);
		return elementParent;
	}

	/**
	 * Performs the same split as the overload above, but also stores detailid on the new section
	 * row, its pairs and its connections, and records the cutover through CutOverProcess. Route
	 * handling differs. Routes are moved only when the mid type is "705". For any other mid type,
	 * the old section's integrity is set to 0 and the logical pairs over the old pairs are
	 * deleted.
	 */
	private Element Cutover_Opt2(String sect_id, String mid_type, String mid_id, String mid_length,String detailid)
	throws XMLDocException, AppException {
		Document document = getDOM();
		Element elementParent = document.createElement("Output");
		Element elementeErrFlag = document.createElement("ErrorFlag");
		Element elementData = document.createElement("Data");
		elementParent.appendChild(elementeErrFlag);
		elementParent.appendChild(elementData);
		
		String sRegionId = "";
		String sOptID = "";
		String sBeginTypeID = "";
		String sBeginID = "";
		String sEndTypeID = "";
		String sEndID = "";
		String sCapacity = "";
		String sBegArea = "";
		String sEndArea = "";
		String sLength = "0";
		String sSectId = "";
		
		
		try{
			Connection con = dao.getConnection();
			Statement sta = con.createStatement();
			
			String ssql1 = " select region_id,opt_id,begin_type_id,begin_id,end_type_id,end_id,length,capacity,begin_area,end_area from opt_optical_sect  where opt_sect_id = ?";
			PreparedStatement psSelect = con.prepareStatement(ssql1);
			psSelect.setString(1, sect_id);
			ResultSet res = psSelect.executeQuery();
			ReNameAllRes rn = new  ReNameAllRes();
			while (res.next()) {
				sRegionId = res.getString("region_id");
				sOptID = res.getString("opt_id");
				sBeginTypeID = res.getString("begin_type_id");
				sBeginID = res.getString("begin_id");
				sEndTypeID = res.getString("end_type_id");
				sEndID = res.getString("end_id");
				sLength = res.getString("length");
				sCapacity = res.getString("capacity");
				sBegArea = res.getString("begin_area");
				sEndArea = res.getString("end_area");
			}

			
			String ssql = "select '00010701' || lpad(to_char(seq_opt_optical_sect.nextval), 16, '0') newid from dual";
			ResultSet res2 = sta.executeQuery(ssql);
			while (res2.next()) {
				sSectId = res2.getString("newid");
			}
			
			String strSectName = "";
			String opt_a_end = "";
			String opt_b_beg = "";
			
			/**
			 * If function has not set up
			 */
			if(!isGetSetName)
			{
				if(sBeginID != null && !sBeginID.equals(""))
					opt_a_end = PubFunction.getDisplayFieldValueForObj(sBeginTypeID,sBeginID);
				strSectName = opt_a_end + "_";
				if(sEndID != null && !sEndID.equals(""))
				{
					opt_b_beg = PubFunction.getDisplayFieldValueForObj(sEndTypeID,sEndID);
					strSectName = strSectName +opt_b_beg;
				}
			}
			else
			{
				if(sBegArea != null && !sBegArea.equals(""))
					opt_a_end = PubFunction.getDisplayFieldValueForObj("205",sBegArea);
				strSectName = opt_a_end + "_";
				
				if(sEndArea != null && !sEndArea.equals(""))
				{
					opt_b_beg = PubFunction.getDisplayFieldValueForObj("205",sEndArea);
					strSectName = strSectName + opt_b_beg;
				}
			}
			
			float splitLen1 = Float.parseFloat(sLength) - Float.parseFloat(mid_length);
			String ssql2 = "update opt_optical_sect set end_type_id = ?, end_id = ?, length = ?  where opt_sect_id = ?";
			System.out.println(ssql2);
			PreparedStatement psUpdate = con.prepareStatement(ssql2);
			psUpdate.setString(1, mid_type);
			psUpdate.setString(2, mid_id);
			psUpdate.setString(3, mid_length);
			psUpdate.setString(4, sect_id);
			psUpdate.executeUpdate();
			// Adds detail_id as a fourteenth column, so the new row carries the cutover detail.
			String ssql3 = "insert into opt_optical_sect(opt_sect_id,opt_sect_no,opt_sect_name,region_id,opt_id,begin_type_id,begin_id,end_type_id,end_id,length,capacity,begin_area,end_area,detail_id) values ("
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			System.out.println(ssql3);
			PreparedStatement psInsert = con.prepareStatement(ssql3);
			psInsert.setString(1, sSectId);
			psInsert.setString(2, strSectName);
			psInsert.setString(3, strSectName);
			psInsert.setString(4, sRegionId);
			psInsert.setString(5, sOptID);
			psInsert.setString(6, mid_type);
			psInsert.setString(7, mid_id);
			psInsert.setString(8, sEndTypeID);
			psInsert.setString(9, sEndID);
			psInsert.setString(10, String.valueOf(splitLen1));
			psInsert.setString(11, sCapacity);
			psInsert.setString(12, sBegArea);
			psInsert.setString(13, sEndArea);
			psInsert.setString(14, detailid);
			psInsert.executeUpdate();
			//因拆分生成的新光路，对应段落数应该是capacity的值。 
			int cap=Integer.parseInt(sCapacity);
			
			ResCuteDAO rscutdao = new ResCuteDAO();
			// Creates the same pairs as the overload without a detail, with detailid as an extra
			// argument.
			rscutdao.batchADDPair("702",sSectId, cap,0,detailid);
			if (rn.renameObj(701, new String[] {
					sect_id, sSectId })) {
				Utility.log("SpecConnect:\u66f4\u65b0\u547d\u540d\u7ed3\u675f--\u6210\u529f");
			} else {
				Utility.log("SpecConnect:\u66f4\u65b0\u547d\u540d\u7ed3\u675f--\u5931\u8d25");
			}

			// collect the pair ids of the old and the new section
			String[] oldPairs = null;
			String[] newPairs = null;
			String[] connPairs = null;
			ConnectionDAO con1 = new ConnectionDAO(con);
			ArrayList alist = (ArrayList) con1.getPairBySect(sect_id,	701);
			ArrayList alist1 = (ArrayList) con1.getPairBySect(sSectId, 701);
			oldPairs = new String[alist.size()];
			newPairs = new String[alist1.size()];

			int minSize = 0;
			minSize = alist.size() > alist1.size() ? alist1.size() : alist.size();

			for (int i = 0; i < minSize; i++) {
				OPT_PAIRVO vo1 = (OPT_PAIRVO) alist.get(i);
				OPT_PAIRVO vo2 = (OPT_PAIRVO) alist1.get(i);
				oldPairs[i] = vo1.getField_PAIR_ID();
				newPairs[i] = vo2.getField_PAIR_ID();
			}

			// move connections at the old end equipment over to the new pairs
			Collection c = null;
			if (sEndTypeID != null && !sEndTypeID.equals("") && sEndID != null && !sEndID.equals(""))
				c = con1.getSectConnInfoByEQP(sect_id, 701, sEndID, Integer.parseInt(sEndTypeID));
			Iterator it = null;
			if(c!=null)
				it = c.iterator();
			
			if (it != null) {
				while (it.hasNext()) {
					OPT_CONJUNCTIONVO conVO = (OPT_CONJUNCTIONVO) it.next();					
					for (int i = 0; i < oldPairs.length; i++) {
						if (conVO.getField_RESA_ID().equals(oldPairs[i])) {
							con1.updateConnection(newPairs[i], 702,	conVO.getField_RESA_ID(), conVO.getField_RESB_ID());
							break;
						}
					}
				}
			}

			int cnt = 0;
			Collection col = new ArrayList();
			// connect old and new pairs through the optical jumper
			if(mid_type.equals("705")){
				for (int i = 0; i < oldPairs.length; i++) {
					OPT_CONJUNCTIONVO jt = new OPT_CONJUNCTIONVO();
					jt.setField_RES_TYPEA_ID(new Integer(702));
					jt.setField_RESA_ID(oldPairs[i]);
					jt.setField_RES_TYPEB_ID(new Integer(702));
					jt.setField_RESB_ID(newPairs[i]);
					jt.setField_TIE_IN_ID(mid_id);
					col.add(jt);
				}	
				
				// Here the pair-route and logical-route updates sit inside the "705" branch, so
				// they run only after the connection batch has been made.
				con1.connect(col, 2, detailid);
				Utility.log("SpecConnect:\u8fde\u63a5\u5b8c\u6210");				
				PairRoutDao rp = new PairRoutDao();

				if (!rp.RonnectPairRouter(1008, sect_id, sSectId)) {

					throw new AppException("\u4fee\u6539\u5149\u8def\u8def\u7531\u9519\u8bef:" + rp.getSErroInfo());
				} else {
					Utility.log("SpecConnect:\u4fee\u6539\u5149\u8def\u8def\u7531\u5b8c\u6210");
				}
				
				ArrayList oldsectsArr = new ArrayList();
				ArrayList newsectStrArr = new ArrayList();

				for (int i = 0; i < (minSize); i++) {

					OPT_PAIRVO vo1 = (OPT_PAIRVO) alist.get(i);
					OPT_PAIRVO vo2 = (OPT_PAIRVO) alist1.get(i);

					oldsectsArr.add(vo1.getField_PAIR_ID());
					newsectStrArr.add(vo2.getField_PAIR_ID());
				}
				

				rscutdao.UpdateOptLogicPairRoute(oldsectsArr, newsectStrArr);
				Utility.log("SpecConnect:\u4fee\u6539\u5c40\u5411\u5149\u7ea4\u8def\u7531\u5b8c\u6210");
			}else{
				//unmount
				ArrayList oldsectsArr = new ArrayList();
				
				// For any other mid type, every slot of oldPairs is collected for
				// DelOptLogicPairByOptPair, which runs after setOptRoadIntegrityByOptSect.
				for (int i = 0; i < (oldPairs.length); i++) 
					oldsectsArr.add(oldPairs[i]);
				rscutdao.setOptRoadIntegrityByOptSect(sect_id, 0);
				Utility.log("\u5c06\u5149\u8def\u7f6e\u4e3a\u4e0d\u8fde\u901a");				
				//del
				rscutdao.DelOptLogicPairByOptPair(oldsectsArr);
				Utility.log("\u5220\u9664\u65e0\u6548\u7684\u5c40\u5411\u5149\u7ea4");
			}
			res.close();
			psInsert.close();
			psUpdate.close();
			psSelect.close();
			sta.close();
			
			// Records the new section as the main new resource of the detail, with 701 as both its
			// type id and its resource type id.
			CutResDetailVO cutdetail = new CutResDetailVO();
			cutdetail.setDetailId(detailid);
			cutdetail.setTypeId(701);
			cutdetail.setMainRes(true);
			cutdetail.setNewRes(true);
			cutdetail.setResTypeId(701);
			cutdetail.setResId(sSectId);
			
			CutOverProcess cutOverProcess = new CutOverProcess();
			cutOverProcess.insertCutResDetail(cutdetail);
			
			CutResDetailVO cutdetail1 = new CutResDetailVO();
			cutdetail1.setDetailId(detailid);
			// Records the mid resource as a non-main new resource. mid_type must parse as an
			// integer; otherwise the exception raised here, after all database changes, produces
			// the error element.
			int tieintype = Integer.valueOf(mid_type).intValue();
			cutdetail1.setTypeId(tieintype);
			cutdetail1.setMainRes(false);
			cutdetail1.setNewRes(true);
			cutdetail1.setResTypeId(tieintype);
			cutdetail1.setResId(mid_id);
			
			cutOverProcess.insertCutResDetail(cutdetail1);
			// Moves the detail's state using the fixed codes 160002 and 11, only after both detail
			// rows have been inserted.
			cutOverProcess.changeDetailState(detailid, 160002, 11);
			 
		} catch (Exception e) {
			e.printStackTrace();
			Utility.log(e.toString());
			elementeErrFlag.setAttribute("Description","error");
			return elementParent;
		} finally {
			this.dao.cleanUp();
		}
		
		elementeErrFlag.setAttribute("Description","succeed");	
		Element sectelement = document.createElement("sectA");
		sectelement.setAttribute("resid", sect_id);
		elementData.appendChild(sectelement);
		
		sectelement = document.createElement("SectB");
		sectelement.setAttribute("resid", sSectId);
		elementData.appendChild(sectelement);
		
		sectelement = document.createElement("tiein");
		sectelement.setAttribute("resid", mid_id);
		elementData.appendChild(sectelement);
		return elementParent;
	}
	
	/**
	 * Cable counterpart of the optical split. It works on cbl_cable_sect with its own id sequence
	 * and pair type "802". Naming always uses the old section's begin and end objects and ignores
	 * isGetSetName. After the connection step it updates business routes for every mid type.
	 */
	private Element Cutover_Cbl2(String sect_id, String mid_type, String mid_id, String mid_length)
		throws XMLDocException, AppException {
		
		Document document = getDOM();
		Element elementParent = document.createElement("Output");
		Element elementeErrFlag = document.createElement("ErrorFlag");
		Element elementData = document.createElement("Data");
		elementParent.appendChild(elementeErrFlag);
		elementParent.appendChild(elementData);
		
		String sRegionId = "";
		String sCblID = "";
		String sBeginTypeID = "";
		String sBeginID = "";
		String sEndTypeID = "";
		String sEndID = "";
		String sCapacity = "";
		String sLength = "0";
		String sSectId = "";
			
		try {
			Connection con = dao.getConnection();
			Statement sta = con.createStatement();

			String sql = "select ccs.region_id,ccs.cbl_id,ccs.begin_type_id,ccs.begin_id,ccs.end_type_id,ccs.end_id,ccs.length,ccs.capacity from cbl_cable_sect ccs where ccs.cbl_sect_id = ?";
			PreparedStatement psSelect = con.prepareStatement(sql);
			psSelect.setString(1, sect_id);
			ResultSet res = psSelect.executeQuery();

			ReNameAllRes rn = new ReNameAllRes();
			
			while(res.next()){
				sRegionId = res.getString("region_id");
				sCblID = res.getString("cbl_id");
				sBeginTypeID = res.getString("begin_type_id");
				sBeginID = res.getString("begin_id");
				sEndTypeID = res.getString("end_type_id");
				sEndID = res.getString("end_id");
				sLength = res.getString("length");
				sCapacity = res.getString("capacity");
			}

			// Uses the prefix 00010801 plus 16 padded digits, so the new id parses back to typeId
			// 801 in processBuiz.
			String sql1 = "select '00010801' || lpad(to_char(seq_cbl_cable_sect.nextval), 16, '0') newid from dual";
			ResultSet res1 = sta.executeQuery(sql1);
			
			while (res1.next())
				sSectId = res1.getString("newid");

			String opt_a_end = "";
			String opt_b_beg = "";
			if (sBeginID != null && !sBeginID.equals(""))
				opt_a_end = PubFunction.getDisplayFieldValueForObj(sBeginTypeID,sBeginID);
				
			String strSectName = opt_a_end + "_";
			if (sEndID != null && !sEndID.equals("")) {
				opt_b_beg = PubFunction.getDisplayFieldValueForObj(sEndTypeID,sEndID);
				strSectName = strSectName + opt_b_beg;
			}
			float splitLen1 = Float.parseFloat(sLength) - Float.parseFloat(mid_length);
				
			String ssql2 = "update cbl_cable_sect set end_type_id = ?, end_id = ?, length = ?  where cbl_sect_id = ?";
			System.out.println(ssql2);
			PreparedStatement psUpdate = con.prepareStatement(ssql2);
			psUpdate.setString(1, mid_type);
			psUpdate.setString(2, mid_id);
			psUpdate.setString(3, mid_length);
			psUpdate.setString(4, sect_id);
			psUpdate.executeUpdate();
				
			String ssql3 = "insert into cbl_cable_sect(cbl_sect_id,cbl_sect_no,cbl_sect_name,region_id,cbl_id,begin_type_id,begin_id,end_type_id,end_id,length,capacity) values (" 
						+ "?,?,?,?,?,?,?,?,?,?,?)";			
			System.out.println(ssql3);
			PreparedStatement psInsert = con.prepareStatement(ssql3);
			psInsert.setString(1, sSectId);
			psInsert.setString(2, strSectName);
			psInsert.setString(3, strSectName);
			psInsert.setString(4, sRegionId);
			psInsert.setString(5, sCblID);
			psInsert.setString(6, mid_type);
			psInsert.setString(7, mid_id);
			psInsert.setString(8, sEndTypeID);
			psInsert.setString(9, sEndID);
			psInsert.setString(10, String.valueOf(splitLen1));
			psInsert.setString(11, sCapacity);
			psInsert.executeUpdate();
			int cap = Integer.parseInt(sCapacity);

			ResCuteDAO rscutdao = new ResCuteDAO();
			// Adds pairs of type "802" to the new cable section, passing the old section's parsed
			// capacity and 0.
			rscutdao.batchADDPair("802", sSectId, cap, 0);
		
			// Renames both sections under type 801. As on the optical path, a failure is only
			// logged.
			if(rn.renameObj(801, new String[]{sect_id, sSectId }))
				Utility.log("SpecConnect:\u66f4\u65b0\u547d\u540d\u7ed3\u675f--\u6210\u529f");
			else
				Utility.log("SpecConnect:\u66f4\u65b0\u547d\u540d\u7ed3\u675f--\u5931\u8d25");
					
			// collect the pair ids of the old and the new section
			String[] oldPairs = null;
			String[] newPairs = null;
			String[] connPairs = null;
			ConnectionDAO con1 = new ConnectionDAO(con);
			// Lists cable pairs under type 801 and matches them by index exactly as the optical
			// path does.
			ArrayList alist = (ArrayList) con1.getPairBySect(sect_id, 801);
			ArrayList alist1 = (ArrayList) con1.getPairBySect(sSectId, 801);
			oldPairs = new String[alist.size()];
			newPairs = new String[alist1.size()];

			int minSize = 0;
			minSize = alist.size() > alist1.size() ? alist1.size() : alist.size();

			for (int i = 0; i < minSize; i++) {
				OPT_PAIRVO vo1 = (OPT_PAIRVO) alist.get(i);
				OPT_PAIRVO vo2 = (OPT_PAIRVO) alist1.get(i);
				oldPairs[i] = vo1.getField_PAIR_ID();
				newPairs[i] = vo2.getField_PAIR_ID();
			}
				
			// move connections at the old end equipment over to the new pairs
			Collection c = null;
			if (sEndTypeID != null && !sEndTypeID.equals("") && sEndID != null && !sEndID.equals(""))
				c = con1.getSectConnInfoByEQP(sect_id, 801, sEndID, Integer.parseInt(sEndTypeID));
				
			Iterator it = null;
			if(c!=null)
				it = c.iterator();
			
			if (it != null) {
				while (it.hasNext()) {
					OPT_CONJUNCTIONVO conVO = (OPT_CONJUNCTIONVO) it.next();					
					for (int i = 0; i < oldPairs.length; i++) {
						if (conVO.getField_RESA_ID().equals(oldPairs[i])) {
							con1.updateConnection(newPairs[i], 802,	conVO.getField_RESA_ID(), conVO.getField_RESB_ID());
							break;
						}
					}
				}
			}
			int cnt = 0;
			Collection col = new ArrayList();
			// connect old and new pairs through the termination point
			if(mid_type.equals("808")){
				// For a mid type of "808", old pair i is joined to new pair i with the mid
				// resource as tie-in. The batch goes to connect with the argument 1 instead of the
				// optical 2.
				for (int i = 0;i < oldPairs.length;i++)
				{
					OPT_CONJUNCTIONVO jt = new OPT_CONJUNCTIONVO();
					jt.setField_RES_TYPEA_ID(new Integer(802));
					jt.setField_RESA_ID(oldPairs[i]);
					jt.setField_RES_TYPEB_ID(new Integer(802));
					jt.setField_RESB_ID(newPairs[i]);
					jt.setField_TIE_IN_ID(mid_id);
					col.add(jt);
				}
				
				con1.connect(col, 1);
				Utility.log("SpecConnect:\u8fde\u63a5\u5b8c\u6210");	
			}
								
			Utility.log("SpecConnect:\u5f00\u59cb\u4fee\u6539\u63a5\u5165\u4e1a\u52a1\u8def\u7531");
			
			ArrayList oldArrayList =new ArrayList();
			ArrayList newArrayList =new ArrayList();				
			
			// Builds parallel lists over the full length of oldPairs, pairing each old slot with
			// the new slot at the same index, and hands them to UpdateBuizRoute.
			for (int i = 0; i < (oldPairs.length); i++) {					
				oldArrayList.add(oldPairs[i]);
				newArrayList.add(newPairs[i]);
			}
			rscutdao.UpdateBuizRoute(oldArrayList, newArrayList);
			Utility.log("SpecConnect:\u4fee\u6539\u63a5\u5165\u4e1a\u52a1\u8def\u7531\u5b8c\u6210");							
			
			res.close();
			psInsert.close();
			psUpdate.close();
			psSelect.close();
			sta.close();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.log(e.toString());
			elementeErrFlag.setAttribute("Description","error");
			return elementParent;
		} finally {
			this.dao.cleanUp();
		}
		
		elementeErrFlag.setAttribute("Description","succeed");	
		Element sectelement = document.createElement("sectA");
		sectelement.setAttribute("resid", sect_id);
		elementData.appendChild(sectelement);
		
		sectelement = document.createElement("SectB");
		sectelement.setAttribute("resid", sSectId);
		elementData.appendChild(sectelement);
		
		sectelement = document.createElement("tiein");
		sectelement.setAttribute("resid", mid_id);
		elementData.appendChild(sectelement);	
		return elementParent;
	}
	
	/**
	 * Reads one optical section through DynamicDAO rather than direct JDBC. It builds a table
	 * description in XML that names the fields to return and filters on OPT_SECT_ID, then copies
	 * the result's Field elements into a ResObject tagged OPT_OPTICAL_SECT with type 701.
	 */
	public ResObject getOptSectByID(String optsectID) throws Exception {
		
		ResObject resobject = new ResObject();
		
		StringBuffer xmlStr = new StringBuffer();
		xmlStr.append("<Table Name='OPT_OPTICAL_SECT'><Fields>");
		// Only OPT_SECT_ID carries a Value and a Condition, which makes it the filter; the other
		// Field entries just name columns to fetch.
		xmlStr.append("<Field Name='OPT_SECT_ID' Output='Y' Value='").append(optsectID).append("' Type='java.lang.String' Condition='=' Join ='and' />");
		xmlStr.append("<Field Name='LENGTH'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='REGION_ID'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='OPT_ID'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='END_TYPE_ID'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='END_ID'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='CAPACITY'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='BEGIN_TYPE_ID'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='BEGIN_ID'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='OPT_SECT_NO'  Type='java.lang.String'  />");
		xmlStr.append("<Field Name='RES_TYPE_ID'  Type='java.lang.String'  />");
		// Area columns are requested only when isGetSetName is set, the same flag under which the
		// split methods name sections from areas.
		if(isGetSetName)
		{
			xmlStr.append("<Field Name='END_AREA'  Type='java.lang.String'  />");
			xmlStr.append("<Field Name='BEGIN_AREA'  Type='java.lang.String'  />");
		}
		xmlStr.append("</Fields>");
		xmlStr.append("</Table>");
		
		Document d2 = XMLDocUtils.fromXML(xmlStr.toString(), false);
		Element rootTmp2 = DynamicDAO.QueryModel(d2.getDocumentElement(),d2);
		System.out.println(Utility.NodeToStr(rootTmp2));
		// The query result goes through analyseResult before use, so a reported failure throws
		// before any field is read.
		analyseResult(rootTmp2);
		resobject.tableName="OPT_OPTICAL_SECT";
		resobject.resTypeID="701";
		NodeList nodelist = rootTmp2.getElementsByTagName("Field");  
		Element element = null;
		FieldObject[] allField = new FieldObject[nodelist.getLength()];
		// Each Field element anywhere under the result becomes a FieldObject, in document order,
		// with only its Name and Value; unlike XMLToObject, Type and id are not copied.
		for(int i =0 ; i<nodelist.getLength();i++){
			allField[i] = new FieldObject();
			element = (Element)nodelist.item(i);
			allField[i].setName(element.getAttribute("Name"));			
			allField[i].setValue(element.getAttribute("Value"));			
		}
		
		resobject.setAllField(allField);
		
		return resobject;
	}
	
	// throws when the DAO result reports a failure (Value -1)
	public void analyseResult(Element element) throws Exception {
		// Only the first child node is examined, and it is cast to Element. Value is compared as a
		// string, so anything other than exactly "-1" passes, including an absent attribute, which
		// reads as empty.
		Element ele = (Element) element.getChildNodes().item(0);
		if (ele.getAttribute("Value").equals("-1"))
			throw new Exception(ele.getAttribute("Description"));
	}
	
	/**
	 * Turns a table element into a ResObject. Name becomes the table name, ID the resource type,
	 * and each descendant Field supplies its Name, Type, Value and lowercase id attribute. Null
	 * input returns null, and absent attributes become empty strings.
	 */
	public ResObject XMLToObject(Element ele) throws Exception{
		if(ele == null)
			return null;
		NodeList params = ele.getElementsByTagName("Field");
		Element element = null;
		ResObject robj = new ResObject();
		robj.tableName=ele.getAttribute("Name");
		robj.resTypeID=ele.getAttribute("ID");
		FieldObject[] allField = new FieldObject[params.getLength()];
		for(int i =0 ; i<params.getLength();i++){
			allField[i] = new FieldObject();
			element = (Element)params.item(i);
			allField[i].setName(element.getAttribute("Name"));
			allField[i].setType(element.getAttribute("Type"));
			allField[i].setValue(element.getAttribute("Value"));
			allField[i].setFieldID(element.getAttribute("id"));
		}
		robj.setAllField(allField);
		
		return robj;
	}
	
	/**
	 * Serialises a ResObject as an insert action string with a GB2312 declaration. restypeid comes
	 * from the object, inserted starts at 0, and each non-null entry in robj.fields becomes a
	 * param element. Null input returns null.
	 */
	public String objectToSystemXMLStr(ResObject robj) throws Exception {
		if(robj == null)
			return null;
		
		Collection col = robj.fields;
		Object[] fieldObj = null;
		
		String rootTmp = "";
		rootTmp = rootTmp + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		rootTmp += "<objectaction>";
		
		rootTmp = rootTmp + "<action name=\"insert\" restypeid=\"" + robj.resTypeID + "\" inserted=\"0\">";
		String type= "" ;
		
		for (Iterator fieldIter=col.iterator(); fieldIter.hasNext(); ){
			FieldObject field = (FieldObject)fieldIter.next() ;
			if(field == null)
				continue;
			type = field.getType() ;
			// A type of java.lang.String, in any letter case, is written as code 4; any other type
			// text passes through unchanged.
			if(type.compareToIgnoreCase("java.lang.String") == 0)
				type = "4";
			rootTmp += ("<param Name=\"" + field.getName() + "\" value=\""+field.getValue()+"\" type=\""+type+"\" id=\"" + field.getFieldID()+"\" />");
		}
		
		rootTmp += ("</action>");
		rootTmp += ("</objectaction>");
		return  rootTmp;
	}
	/**
	 * Manual run. It wraps a sample input in DOMDataBusImpl, initialises the handler with it and
	 * null for the other two arguments, runs processBuiz and prints the bus output. string2 has a
	 * "705" mid and no detailid, so the optical split without a detail runs, including the
	 * connection step through the mid resource.
	 */
	public static void main(String[] args) {
		String string1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"	+
		"<objectinfo><oldOptSect  oldOptSectId=\"000107010000000000027310\"/><resMid  resMidType=\"302\" resMidId=\"000103020000000000043357\" lengthMid=\"1\"/></objectinfo>";

		String string2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
		+"<objectinfo><oldOptSect  oldOptSectId=\"000107010000000000045273\"/><resMid  resMidType=\"705\" resMidId=\"000107050000000000017557\" lengthMid=\"2\"/></objectinfo>";
		try {
			SpecConnectTT st = new SpecConnectTT();
			DOMDataBusImpl db = new DOMDataBusImpl(string2.toString());

			st.init(db, null, null);

			st.processBuiz();

			System.out.println(db.outputToXML());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
