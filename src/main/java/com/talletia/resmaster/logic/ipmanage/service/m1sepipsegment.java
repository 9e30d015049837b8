/*
 * Splits one stored address segment into single-host /32 records. m1sepfun looks up the segment by
 * its address string, copies its attributes, parses the address with sepipaddrstr, and inserts one
 * child record per host address, sizing the range with mypower. ParseSign 1 keeps the original as
 * the children's parent and marks it split; ParseSign 2 deletes the original and attaches the
 * children to its own parent. If an insert fails, the records inserted so far are deleted again
 * and the failure reaches performService, which logs it and returns null; otherwise performService
 * returns a true result node.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class m1sepipsegment implements TransService
{
	/**
	 * Prefix for the error messages that performService returns.
	 */
	String desc = TransConstants.transInfo_0188;
	public void m1sepfun(String ipaddrpara,int pararePlanLevelID,int ParseSign)
	{
		String  resultStr = null;
		IPManageModel describtIModel = null;
		Collection describtIColl = null;
		int first_ipaddr=21011501;                     //默认地址来源
		String ipaddrstr = ipaddrpara;                 //原始IP地址
		String  parent_ipstr = ipaddrpara;             //父地址字符串
		String ip_segm_id = null;
		String  service_type_id = null;
		String  addr_kind_id = null;
		int  opr_state_id =0;
		String  node_id=null;
		String  purpose_id=null;
		String  area_id=null;
		String  parent_segm_id=null;
		int  split_mod=2;
		int  second_ipaddr=0;
		String  vlan=null;
		String  citynet_id=null;
		int  user_flag=0;

		String idstr = null;
		try {
			// The address string is the lookup key and only the first returned record is used. An
			// empty result throws at the indexing below, outside any catch in this method.
			describtIColl = IPManageDAOFactory.getDAO().getIPSUBNET(parent_ipstr);
		}catch (Exception e) {
	    		TransPubTools.PrintToFile("IP提示" , " 拆分单一地址失败");
	    		return;
		}
		describtIModel = (IPManageModel)describtIColl.toArray()[0];
		//分配地址拆分公共参数为原记录相应字段内容数据
		parent_ipstr=ipaddrpara;
		ip_segm_id=describtIModel.ip_segm_id;
		service_type_id = describtIModel.service_type_id;
		addr_kind_id = describtIModel.addr_kind_id;
		opr_state_id = describtIModel.opr_state_id;
		node_id =describtIModel.node_id;
		purpose_id = describtIModel.purpose_id;
		area_id = describtIModel.area_id;
		parent_segm_id = describtIModel.parent_segm_id;
		split_mod = describtIModel.split_mod;
		first_ipaddr= describtIModel.first_ipaddr;
		second_ipaddr= describtIModel.second_ipaddr;
		vlan = describtIModel.vlan;
		citynet_id = describtIModel.citynet_id;
		user_flag = describtIModel.user_flag;

		int IPStateArr[] = sepipaddrstr(parent_ipstr);
		String netaddr;               //子网地址
		int first_ipaddrr=first_ipaddr; //地址来源
		int subnetMask=32;             //子地址子网掩码
		int NetNumber=0;
		int Dsecond_ipaddr=0;
		int HostNumber=0;
		int Dsplit_mod=0;
		int opr_state_idd=0;
		int generation=1;//当前子地址拆分公共参数拆分次数

		int Dnode_id=0;
		String child_ipstr=null;
		String ip_segmid = null;
		// Incremented before each insert, so the children get consecutive values starting at the
		// original's second_ipaddr; for example, 5 gives 5, 6, 7 and so on.
		int temFlag =second_ipaddr-1;
		List insertedIds = new ArrayList();
		try
		{
			if(IPStateArr[4]<24)
			{
				for(int k=IPStateArr[2];(k<IPStateArr[2]+mypower(24-IPStateArr[4]))&&(k<=255);k++)
				{
					for(int j=0;j<256;j++)
					{
						try {
							ip_segmid = IPManageDAOFactory.getDAO().getID();
						}catch (Exception e) {
					    	TransPubTools.PrintToFile("IP提示" , " 取ID失败");
					    	return;
						}
						child_ipstr = (new StringBuffer(Integer.toString(IPStateArr[0]))).append(".").
											append(Integer.toString(IPStateArr[1])).append(".").
											append(Integer.toString(k)).append(".").
											append(Integer.toString(j)).append("/32").toString();					

						temFlag++;
						try 
						{
							IPManageDAO dao = IPManageDAOFactory.getDAO();
							// With ParseSign 1 the children hang under the original record. With 2
							// they hang under the original's parent, since the original is deleted
							// afterwards.
							if (ParseSign == 1){
									dao.InsertIPSUBNET(ip_segmid,child_ipstr,"255.255.255.255",ip_segm_id,first_ipaddrr,
															temFlag,generation,opr_state_id,area_id,node_id,
															service_type_id,addr_kind_id,purpose_id,
															21010800,pararePlanLevelID,vlan,citynet_id,child_ipstr,user_flag );
							}
							else if (ParseSign==2)
							{
									dao.InsertIPSUBNET(ip_segmid,child_ipstr,"255.255.255.255",parent_segm_id,first_ipaddrr,
																temFlag,generation,opr_state_id,area_id,node_id,
																service_type_id,addr_kind_id,purpose_id,
																21010800,pararePlanLevelID,vlan,citynet_id,child_ipstr,user_flag );
							}
							// Every id is recorded so the catch at the end can delete what this
							// call has already inserted.
							insertedIds.add(ip_segmid);
						}
						catch (Exception e) {
					    	TransPubTools.PrintToFile("IP提示" , " 插入IPSUBNET失败");
					    	// Thrown as IllegalStateException so the outer handler can tell an
					    	// insert failure, which needs rollback, apart from other failures.
					    	throw new IllegalStateException(" 插入IPSUBNET失败");
						}
					}
				}
			}
			else
			{
				for(int j=IPStateArr[3];(j<IPStateArr[3]+mypower(32-IPStateArr[4]))&&(j<=255);j++)
				{
					try {
						ip_segmid = IPManageDAOFactory.getDAO().getID();
					}catch (Exception e) {
				    	TransPubTools.PrintToFile("IP提示" , " 取ID失败");
				    	return;
					}
					child_ipstr = (new StringBuffer(Integer.toString(IPStateArr[0]))).append(".").
										append(Integer.toString(IPStateArr[1])).append(".").
										append(Integer.toString(IPStateArr[2])).append(".").
										append(Integer.toString(j)).append("/32").toString();  
					temFlag++;
					try 
					{
						IPManageDAO dao = IPManageDAOFactory.getDAO();
						if (ParseSign == 1){
									dao.InsertIPSUBNET(ip_segmid,child_ipstr,"255.255.255.255",ip_segm_id,first_ipaddrr,
															temFlag,generation,opr_state_id,area_id,node_id,
															service_type_id,addr_kind_id,purpose_id,
															21010800,pararePlanLevelID,vlan,citynet_id,child_ipstr,user_flag );
							}
						else if (ParseSign==2) {
							dao.InsertIPSUBNET(ip_segmid,child_ipstr,"255.255.255.255",parent_segm_id,first_ipaddrr,
															temFlag,generation,opr_state_id,area_id,node_id,
															service_type_id,addr_kind_id,purpose_id,
															21010800,pararePlanLevelID,vlan,citynet_id,child_ipstr,user_flag );
						}
						insertedIds.add(ip_segmid);
					}
					catch (Exception e) {
				    	TransPubTools.PrintToFile("IP提示" , " 插入IPSUBNET");
				    	throw new IllegalStateException(" 插入IPSUBNET失败");
					}
				}
			}
			// Runs only after every child is inserted. ParseSign 1 keeps the original and sets its
			// split mode and state, 2 removes it, and any other value leaves it untouched.
			try 
			{
				IPManageDAO dao = IPManageDAOFactory.getDAO();
				if(ParseSign==1)
				{
					dao.modsplitmod(ip_segm_id,21010802);
					dao.updatestate(ip_segm_id,171111);
				}
				else if (ParseSign==2)
				{
					dao.delipsubnetbyid(ip_segm_id);
				}
			}
			catch (Exception e) {
		    	TransPubTools.PrintToFile("IP提示" , " 插入IPSUBNET失败");
		    	return;
			}
		}
		catch (IllegalStateException ise)
		{
			// Each deletion is tried on its own so that one failure does not stop the rest, and
			// the original exception is rethrown afterwards.
			for (int n = 0; n < insertedIds.size(); n++) {
				try {
					IPManageDAOFactory.getDAO().delipsubnetbyid((String)insertedIds.get(n));
				} catch (Exception de) {
					TransPubTools.PrintToFile("IP提示" , " 删除IPSUBNET失败");
				}
			}
			throw ise;
		}
		catch (Exception erro)
		{
	    	TransPubTools.PrintToFile("IP提示" , " 拆分单一地址失败");
	    	return;
		}
	}



//以'.'分割的IP地址为
	public int[] sepipaddrstr(String ipaddrplugstr)
	{
		// Expects the form a.b.c.d/n: the loop takes off three dot-separated numbers, then the
		// rest is split at the slash. A missing dot or slash makes indexOf return -1 and substring
		// throw, and non-numeric parts throw NumberFormatException.
		String ipaddrstr = ipaddrplugstr;
		int addrstrlength=ipaddrstr.length();                 //地址字节数
		int pointposition = 0;
		int[] IPStateArr = new int[5];
        int k = 0;
		while(k<3)
		{
			pointposition=ipaddrstr.indexOf(".");                     //.字符位置
			IPStateArr[k]=Integer.parseInt(ipaddrstr.substring(0,pointposition));
			ipaddrstr = ipaddrstr.substring(pointposition+1,addrstrlength);     //去掉已截取的IP地址位
			addrstrlength=ipaddrstr.length();                     //重新获取截取后字节的长度
			k++;
		}
		int pointposition1=ipaddrstr.indexOf("/");
	    String resystr1=ipaddrstr.substring(0,pointposition1);            //以"/"字符为分割点前的字节串
	    String ipaddrstr3=ipaddrstr.substring(pointposition1+1,addrstrlength);
		IPStateArr[3]=Integer.parseInt(resystr1);
		IPStateArr[4]=Integer.parseInt(ipaddrstr3);
		return IPStateArr;
	}
	public int mypower(int dd)
	{
		// Returns 2 to the power dd by repeated doubling; for example, 8 gives 256. A zero or
		// negative dd gives 1, and a dd of 31 or more overflows int.
		int add=1;
		for(int i=0;i<dd;i++)
		{
			add=add*2;
		}
		return add;
	}
	//地址拆分
	public Element performService(Element arg0, Document arg1)
	throws TransAppException {
		Element output=null;
		String parentSubnet = null;
		Collection Coll = null;
		if((arg0==null)||(arg1==null))
			return TransXMLUtils.getErrorNode(arg1,desc+TransConstants.transInfo_0189,"","");

		try
		{
			//取输入
			TransParseInput param = new TransParseInput(arg0);
			String ipAddr = param.getValueByID("1");     //要拆分的地址
			int kindid = Integer.parseInt(param.getValueByID("2"));             //地址来源参数
			// All three values are parsed before the address check, so a missing or non-numeric
			// number reaches the catch and a null return.
			int parseSign = Integer.parseInt(param.getValueByID("3"));         //拆分标志：1保留原地址，2删除原地址

			if(ipAddr==null || ipAddr.equals(""))
				return TransXMLUtils.getErrorNode(arg1,desc+TransConstants.transInfo_0190,"","");

			// Failures that m1sepfun logs before returning still lead to a true result; only the
			// exceptions it lets out give null.
			m1sepfun(ipAddr,kindid,parseSign);

			//返回结果
			Element ResultNode = arg1.createElement(TransXMLUtils.NODE_RESULTDATA);
			output = arg1.createElement(TransXMLUtils.NODE_OUTPUT);
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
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
		m1sepipsegment runer = null;
		Document doc = null;
		Element elInput = null;		
		// The request is read from the file input.xml instead of an inline string.
		String Testfile ="input.xml";
		Collection Coll = null;
		try{
			doc = TransXMLUtils.debugGetDOMFromFile(Testfile);
			elInput = TransXMLUtils.getChild(doc,"input");
			System.out.println("***************input********************");
			System.out.println(elInput);
			runer = new m1sepipsegment();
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
