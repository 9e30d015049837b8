/*
 * Merges the child address records of one parent back into it, working bottom-up. IPmerge loads
 * the children through IPManageDAO and decides for each one whether it may be removed, recursing
 * into children that have children of their own. Only when every child qualifies does it delete
 * them all and update the parent's state and split mode. performService reads the parent id and
 * flag from the XML input, runs IPmerge and turns its 1/0 result into a true/false output element.
 * main sends a fixed inline request through performService for a manual run.
 */
package com.talletia.resmaster.logic.ipmanage.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAO;
import com.talletia.resmaster.logic.ipmanage.dao.IPManageDAOFactory;
import com.talletia.resmaster.logic.ipmanage.model.IPManageModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class automerge implements TransService
{
	/**
	 * Prefix for the error messages that performService returns.
	 */
	String desc = TransConstants.transInfo_0025;
	//过度合并
	/**
	 * 
	 * @param  parentSegmId
	 * @param  mergeFlag
	 * @return
	 *
	 */
	public int IPmerge(String parentSegmId,int mergeFlag)
	{
		// Returns 1 when every child of parentSegmId was removed and the parent was updated, and
		// also when the parent has no children, because the delete is then still attempted.
		// Returns 0 when any child must stay or any DAO call fails.
		String strparent = parentSegmId;
		Collection Coll = null;
		String [] Regaddrstr = null;
		IPManageModel Model = null;
		String ip_segm_id = null;
		Collection Coll1 = null;
		int IPNumber =0;
		int DelaleNumber =0;
		int numnew = 0;
		int IPMINUMBER =0;
		String ip_segment = null;
		String service_type_id = null;
		String addr_kind_id = null;
		String node_id =null;;
		String purpose_id =null;
		String area_id =null;
		int split_mod =0;
		int last_ipaddr=0;
		String  vlan=null; 
		String  citynet_id=null;
		int ipaddr_long=0;
		int user_flag=0;
		int opr_state_id=170001;
		int retcode=0;
		IPManageDAO	dao = null;
		try {
    		dao = IPManageDAOFactory.getDAO();
    		Coll = dao.getIPSUBNETByParentID(strparent);
		} catch (Exception e) {
			TransPubTools.PrintToFile("IP提示" , " 获取IP地址"+strparent+"下的子地址失败!");
			return 0;
		}
		IPManageModel [] sonIPManageModels = (IPManageModel[])Coll.toArray(new IPManageModel[0]);
		for(int i=0;i<Coll.size();i++)
		{
			// Each child first counts as removable, and the branches below take that back when it
			// must stay.
			DelaleNumber++;
			Model = (IPManageModel)Coll.toArray()[i];
    		ip_segm_id = Model.ip_segm_id;
    		ip_segment = Model.ip_segment;
    		System.out.println("***************"+ip_segment+"---"+i+"********************");
    		service_type_id = Model.service_type_id;
    		addr_kind_id = Model.addr_kind_id;
    		opr_state_id = Model.opr_state_id;
    		node_id =Model.node_id;
    		purpose_id = Model.purpose_id;
    		area_id = Model.area_id;
    		parentSegmId = Model.parent_segm_id;
    		split_mod = Model.split_mod;
    		last_ipaddr= Model.first_ipaddr;
    		IPMINUMBER= Model.second_ipaddr;
    		retcode=mergeFlag;
    		vlan = Model.vlan;
    		citynet_id = Model.citynet_id;
    		ipaddr_long =Model.ipaddr_long;
    		user_flag = Model.user_flag;
    		IPNumber=0;
			try {
	    		IPNumber = dao.getChildIPNum(ip_segm_id);
			} catch (Exception e) {
				TransPubTools.PrintToFile("IP提示" , " 查询IP父地址为" +ip_segm_id+ "的子地址个数失败!");
				return 0;
			}
			// Children with ipaddr_long of 16 or more and user_flag 21011502 always stay. Their
			// own children are still merged, but the recursive result does not change the count.
			if((ipaddr_long>=16)&&(user_flag == 21011502))
			{
				DelaleNumber--;
				if(IPNumber!=0)
					IPmerge(ip_segm_id,mergeFlag);
			}
			else if(IPNumber!=0)
			{
				// A child with children stays unless the recursive merge removed all of them and
				// returned 1, in which case it counts as removable again.
				DelaleNumber--;
	    		if(1==IPmerge(ip_segm_id,mergeFlag))
				{
					DelaleNumber++;
				}
			}
			else if(170008==opr_state_id)
				DelaleNumber--;
		}
		// Leaf children count as removable unless their opr_state_id is 170008. The merge runs
		// only when the count still equals the number of children; for example, four children with
		// one held back gives 3 against 4, and the method returns 0.
		if (sonIPManageModels.length==DelaleNumber)
		{
			// 将原地址段出数据库
			int deleNum=0;
			try {
				deleNum =dao.deleteIPByParent(strparent);
				if(deleNum!=0)
				{
				// opr_state_id holds the value copied from the last child in the loop, or 170001
				// if there were no children. Both updates are skipped when the delete removed no
				// rows, but 1 is still returned.
				dao.updatestate(strparent,opr_state_id);
				dao.modsplitmod(strparent,21010800);
				}
	    		return 1;
			} catch (Exception e) {
				TransPubTools.PrintToFile("IP提示"," 合并地址失败!");
				return 0;
			}
		}
		else
			return 0;

	}

	//地址自动合并
	public Element performService(Element arg0, Document arg1)
	throws TransAppException {
		Element output=null;
		Collection Coll = null;
		String [] Regaddrstr = null;
		int retcode = 0;
		if((arg0==null)||(arg1==null))
			return TransXMLUtils.getErrorNode(arg1,desc+TransConstants.transInfo_0026,"","");

		try
		{
			//取输入
			TransParseInput param = new TransParseInput(arg0);
			String strparent = param.getValueByID("1");
			// Parameter 2 is parsed before the id check, so a missing or non-numeric value ends in
			// the catch below and a null return rather than an error node.
			int mergeFlag = Integer.parseInt(param.getValueByID("2"));
			if(strparent==null || strparent.equals(""))
				return TransXMLUtils.getErrorNode(arg1,desc+TransConstants.transInfo_0027,"","");
			retcode = IPmerge(strparent,mergeFlag);
			//返回结果
			Element ResultNode = arg1.createElement(TransXMLUtils.NODE_RESULTDATA);
			output = arg1.createElement(TransXMLUtils.NODE_OUTPUT);
			// Only a return of 1 from IPmerge reports true; 0 covers both a child that has to stay
			// and a failed DAO call.
			if (retcode==1)
				output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
			else
				output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"false");
			ResultNode.appendChild(output);
			return ResultNode;
		}
		catch(Exception erro)
		{
			TransPubTools.PrintToFile("IP提示" , "业务接口处理失败");
			return null;
		}
	}
	/**
	 * @param args
	 */
	public static void main(String[] args) 
	{
		TransPubTools.debugFlag = true;
		automerge runer = null;
		Document doc = null;
		Element elInput = null;		
		// Parameter 1 is the parent segment id and parameter 2 the merge flag, in the form
		// performService reads them.
		String Testfile = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
		"<operation>" +
		"<input maintype= \"IPManage\" subtype =\"IP地址自动合并\" >" +
		"<param id= \"1\" value= \"000121010000000000105834\" type=\"string\" />" +
		"<param id= \"2\" value= \"11\" type=\"number\" />" +
		"</input></operation>";
		
		try{
			doc = XMLDocUtils.fromXML(Testfile,false);
			elInput = TransXMLUtils.getChild(doc,"input");
			System.out.println("***************input********************");
			System.out.println(elInput);
			runer = new automerge();
			long startTime = System.currentTimeMillis();
			Element result = runer.performService(elInput,doc);
			long endTime = System.currentTimeMillis();
			System.out.println("time:"+(endTime-startTime));
			System.out.println("***************result********************");
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
