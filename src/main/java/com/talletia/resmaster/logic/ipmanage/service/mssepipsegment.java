/*
 * Splits an IP segment, given as a dotted address plus prefix length, into /30 point-to-point
 * blocks and stores each block as a new subnet record. performService reads the address, IP kind
 * and split mode from the request element and passes them to m1sepfun. m1sepfun loads the existing
 * segment's record, copies its attributes onto each new block, and then marks or deletes the
 * source record. sepipaddrstr parses the address text, and mypower supplies the powers of two that
 * size the loops. A lookup or insert failure makes the reply null, while the other failures are
 * only logged.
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

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class mssepipsegment implements TransService
{
	/**
	 * Prefix joined to the message constants in the error nodes that performService returns.
	 */
	String desc = TransConstants.transInfo_0179;
	
	/**
	 * The lookup must yield at least one record, and only the first is used. splitkind 1 keeps the
	 * source segment as parent and marks it split. splitkind 2 hangs the blocks under the source's
	 * own parent and deletes the source. Any other value inserts nothing but still fetches an ID
	 * for each block.
	 */
	public void m1sepfun(String m1ipaddr,int ipKind,int splitkind)
	{
		Collection cl=null;
		IPManageModel ipmodel =null;
		
		String IPaddr = m1ipaddr;
		try
		{
			cl= IPManageDAOFactory.getDAO().getIPSUBNET(IPaddr);
		}
		catch(Exception ee)
		{
			TransPubTools.PrintToFile("IP提示"," 拆分最小互联地址失败");
			throw new RuntimeException(ee);
		}
		
		Object[] upCitynet = cl.toArray();
		ipmodel = (IPManageModel)upCitynet[0];
		String ip_segm_id= ipmodel.ip_segm_id;
		String service_type_id=ipmodel.service_type_id;
		String addr_kind_id=ipmodel.addr_kind_id;
		int opr_state_id=ipmodel.opr_state_id;
		String node_id=ipmodel.node_id;
		String purpose_id=ipmodel.purpose_id;
		String area_id=ipmodel.area_id;
		String parent_segm_id=ipmodel.parent_segm_id;
		int split_mod=ipmodel.split_mod;
		int first_ipaddr=ipmodel.first_ipaddr;
		int second_ipaddr=ipmodel.second_ipaddr;
		int ip_kind_id=ipKind;
		String vlan=ipmodel.vlan;
		String citynet_id=ipmodel.citynet_id;
		int user_flag=ipmodel.user_flag;
		
		int[] ipaddrs = sepipaddrstr(IPaddr);
		// Prefixes above 30 leave no room for a /30 block, so this check stops before anything is
		// written.
		if(ipaddrs[4] < 0 || ipaddrs[4] > 30)
		{
			TransPubTools.PrintToFile("IP提示"," 子网掩码位数无效");
			return;
		}
		// Backs off one step so that, after the +4 in the loop, the first block gets the record's
		// original value and block n gets original + 4*(n-1).
		second_ipaddr = second_ipaddr-4;
		//点到点地址
		String netmask = "255.255.255.252";
		
		try
		{
			if(ipaddrs[4]<24)
			{
				//前缀小于24位，按第三段逐行拆分
				for(int i = ipaddrs[2];i<ipaddrs[2]+mypower(24 - ipaddrs[4]);i++)	//ip地址的行数
				{
					for(int j = 0;j<64;j++)  // ip 地址的列数 4*64 =256
					{
						String newsegm_id = null;
						// 取ID
						try
						{
							// A failed ID fetch stops the split silently, leaving blocks already
							// inserted in place and the source record unchanged.
							newsegm_id = IPManageDAOFactory.getDAO().getID(); //获取ID
						}
						catch(Exception e)
						{
							TransPubTools.PrintToFile("IP提示"," 取ID失败");
							return;
						}
						String newaddr = Integer.toString(ipaddrs[0])+"."+Integer.toString(ipaddrs[1])+"."+Integer.toString(i)+"."+Integer.toString(j*4)+"/30";
						second_ipaddr = second_ipaddr+4;
						
						try
						{
							IPManageDAO dao = IPManageDAOFactory.getDAO();
							if(splitkind==1)   //从父网络地址拆分
							{
								dao.InsertIPSUBNET(newsegm_id,newaddr,netmask,ip_segm_id, first_ipaddr, second_ipaddr, 	4, opr_state_id,area_id,node_id,	service_type_id,addr_kind_id,purpose_id,	21010800, ip_kind_id, 	vlan,citynet_id,	newaddr, user_flag);
							}
							else if(splitkind==2) //直接从自己地址拆分
							{
								dao.InsertIPSUBNET(newsegm_id,newaddr,netmask, parent_segm_id, first_ipaddr, second_ipaddr,  4, 	opr_state_id,area_id,node_id,	service_type_id,addr_kind_id,purpose_id,	21010800, ip_kind_id, 	vlan,citynet_id,	newaddr, user_flag);
							}
						}
						catch(Exception e)
						{
							TransPubTools.PrintToFile("IP提示"," 插入IPSUBNET失败");
							// The wrapped exception is caught by the outer handler, logged again
							// and rethrown, so performService returns null.
							throw new RuntimeException(e);
						}
					}
				}
			}
			else //前缀不小于24位，按第四段拆分
			{
				for(int i = ipaddrs[3]/4;i<(ipaddrs[3]+mypower(32-ipaddrs[4]))/4;i++)  // ip地址的列数
				{
					String newsegm_id = null;
					// 取ID
					try
					{
						// As in the other branch, a failed ID fetch ends the split without undoing
						// earlier inserts.
						newsegm_id = IPManageDAOFactory.getDAO().getID(); //获取ID
					}
					catch(Exception e)
					{
						TransPubTools.PrintToFile("IP提示"," 取ID失败");
						return;
					}
					String newaddr = Integer.toString(ipaddrs[0])+"."+Integer.toString(ipaddrs[1])+"."+Integer.toString(ipaddrs[2])+"."+Integer.toString(i*4)+"/30";
					second_ipaddr = second_ipaddr+4;
					
					try
					{
						IPManageDAO dao = IPManageDAOFactory.getDAO();
						if(splitkind==1)   //从父网络地址拆分
						{
							dao.InsertIPSUBNET(newsegm_id,newaddr,netmask,ip_segm_id, first_ipaddr, second_ipaddr,  4, 	opr_state_id,area_id,node_id,	service_type_id,addr_kind_id,purpose_id,	21010800, ip_kind_id, 	vlan,citynet_id,	newaddr, user_flag);
						}
						else if(splitkind==2) //直接从自己地址拆分
						{
							dao.InsertIPSUBNET(newsegm_id,newaddr,netmask, parent_segm_id, first_ipaddr, second_ipaddr,  4, 	opr_state_id,area_id,node_id,	service_type_id,addr_kind_id,purpose_id,	21010800, ip_kind_id, 	vlan,citynet_id,	newaddr, user_flag);
						}
					}
					catch(Exception e)
					{
						TransPubTools.PrintToFile("IP提示"," 插入IPSUBNET");
						throw new RuntimeException(e);
					}
				}
			}
			//update raw
			try
			{
				IPManageDAO dao = IPManageDAOFactory.getDAO();
				// Runs only after every block is inserted: splitkind 1 stamps the source with the
				// split-mode and state codes, and splitkind 2 removes it.
				if(splitkind==1)
				{
					dao.modsplitmod(ip_segm_id,21010803);
					dao.updatestate(ip_segm_id,171111);
				}
				else if(splitkind==2)
				{
					dao.delipsubnetbyid(ip_segm_id);
				}
			}
			catch(Exception e)
			{
				TransPubTools.PrintToFile("IP提示"," Update拆分方式失败");
				// The failure is logged but not rethrown, so the caller still reports success.
				return;
			}
		}
		catch(Exception ee)
		{
			TransPubTools.PrintToFile("IP提示","拆分最小互联地址失败");
			throw new RuntimeException(ee);
		}
	}
	
	//将地址按.和/分开
	public int [] sepipaddrstr(String ipaddrstr)
	{
		int ipaddres[] =new int[5];
		String str = ipaddrstr;
		int strlen = str.length();
		String temp=null;
		int index;
		
		for(int i = 0;i<3;i++)
		{
			index = str.indexOf(".");
			temp= str.substring(0,index);
			ipaddres[i] = Integer.parseInt(temp);
			str = str.substring(index + 1,strlen);
			strlen=str.length();
		}
		index = str.indexOf("/");
		String temp1 = str.substring(0,index); //ip值
		String temp2 = str.substring(index+1,strlen); //子网值
		ipaddres[3] = Integer.parseInt(temp1);
		ipaddres[4] = Integer.parseInt(temp2);
		
		return ipaddres;
	}
	
	// 2^n 幂运算
	public int mypower(int i)
	{
		// Doubling loop that returns 2^i, or 1 for zero or negative i; m1sepfun only passes
		// exponents from 1 to 24.
		int value =1;
		for(int k =0;k<i;k++)
		{
			value = value*2;
		}
		return value;
	}
	
	public Element performService(Element pIn, Document myDoc) throws
    TransAppException
	{
		// Null arguments produce an error node instead of an exception.
		if(pIn == null || myDoc == null)
		{
			return TransXMLUtils.getErrorNode(myDoc , desc+TransConstants.transInfo_0180, "", "");
		}
		
		try
		{
			TransParseInput input = new TransParseInput(pIn);
			String m1ipaddr = input.getValueByID("1"); // ip
			// A missing or non-numeric kind or split mode throws NumberFormatException, which the
			// catch below turns into a null reply.
			int ip_kind_id=Integer.parseInt(input.getValueByID("2")); // ip类型ID
			int splitkind =Integer.parseInt(input.getValueByID("3")); // 拆分方式
			
			if(m1ipaddr==null||m1ipaddr.equals(""))
			{
				return TransXMLUtils.getErrorNode(myDoc , desc+TransConstants.transInfo_0181,"", "");
			}
			
			// Early returns inside m1sepfun still fall through to the true result; only exceptions
			// it throws skip it.
			m1sepfun(m1ipaddr,ip_kind_id,splitkind);
			
			Element result = myDoc.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element output = myDoc.createElement(TransXMLUtils.NODE_OUTPUT);		
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
			
			result.appendChild(output);
			return result;
		}
		catch(Exception e)
		{  
			TransPubTools.PrintToFile("IP提示","业务接口处理失败");
			return null;
		}
	}
	
	/**
	 * Debug harness that reads input.xml from the working directory, runs the service once, and
	 * prints the request, elapsed milliseconds and result.
	 */
	public static void main(String[] args)
	{
		//设置TransPubTools类的debugFlag标志
		TransPubTools.debugFlag = true;
		
		org.w3c.dom.Document doc = null;
		
		String fileName = "input.xml";
		Element pIn = null;
		try
		{
			doc = TransXMLUtils.debugGetDOMFromFile(fileName);
			pIn = TransXMLUtils.getChild(doc, "input");
			System.out.println("***************input********************");
			System.out.println(pIn);
			
			mssepipsegment obj = new mssepipsegment();
			
			long starttime = System.currentTimeMillis();
			org.w3c.dom.Element result = obj.performService(pIn, doc);
			
			System.out.println("time:" + (System.currentTimeMillis() - starttime));
			
			System.out.println("***************result********************");
			System.out.println(result);
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
