/*
 * Links and unlinks resources end to end, and offers parent, grandparent and child lookups.
 * processBuiz reads a service name, an A-side id and a string of Z-side ids, then runs BindRes or
 * freeBindRes. It answers with a single Rows element whose Result attribute is "true" or "false".
 * Both actions split the Z string into 24-character ids before handing that list and the A id to
 * the DAO.
 */
package com.talletia.resmaster.logic.Mobile.business;

import com.talletia.resmaster.logic.Mobile.dao.MobileDao;
import com.talletia.resmaster.logic.Mobile.vo.MobileResVo;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>移动代维管理 </p>
 */
public class Mobilebusiness  extends BuizLogicHandler {
	
	
	/**
	 * Returns null, not an empty array, when the DAO finds no children for the type.
	 */
	public MobileResVo[] GetChildInfoByParentType(int type)
	{
		MobileResVo[] vo=null;
		MobileDao dao=new MobileDao(null);
		ArrayList list=dao.GetChildID(type);
		if(list.size()>0){
		vo=(MobileResVo[])list.toArray(new MobileResVo[list.size()]);
		}
		return vo;
		
	}
	
	public String[] GetParentInfoByID(String id){//根据ID获取父资源信息
		MobileDao dao=new MobileDao(null);
		ArrayList list=dao.getParentInfo(id);
		String[] result=null;
		if(list!=null){
			if(list.size() > 0)
			{
				// The array holds its own references, so clearing the list afterwards leaves the
				// result intact.
				result =(String[])list.toArray(new String[list.size()]);
			}
			list.clear();	
		}	
		return result;		
		
	}
	
	public String[] GetGrandpapaInfoByID(String id){
		MobileDao dao=new MobileDao(null);
        ArrayList list=dao.getGrandpapaInfo(id);
        String[] result=null;
        
        if(list.size() > 0)
        {
         result =(String[])list.toArray(new String[list.size()]);
        } 
	    
        list.clear();
        
        return result;
	}
	public boolean BindRes(String aid, String zid) {//端对端关联
		boolean ok=true;
		try{
		String strReszid="";

		// zid is a run of fixed 24-character ids, and integer division drops any remainder. The
		// 48-character z_id in main yields two ids, and a 50-character one would also yield two. A
		// null zid throws here, and the catch turns that into false.
		int intLength=zid.length()/24;
		ArrayList vecReszid=new ArrayList();//Z段资源的 ID数组		

		for (int i=0;i<intLength;i++)
		{ 
			strReszid=zid.substring(i*24,i*24+24);
			vecReszid.add(strReszid);
		}		
				
		//关联动作
		MobileDao dao=new MobileDao(null);
		ok=dao.BindAZres(aid, vecReszid);

		}
		catch(Exception ex){
			ok=false;
		}
		return ok;
	}		
	
	//本地资源端对端解除关联
	public boolean freeBindRes(String aid, String zid) {
		ArrayList vecAid=null;
		ArrayList vecZid=null;
		
		boolean ok=true;
		try{
			String strResid="";

			// Same 24-character split as BindRes; an exception anywhere, including from the DAO,
			// makes the result false.
			int intLength=zid.length()/24;
			ArrayList vecReszid=new ArrayList();//Z段资源的 ID数组		

			for (int i=0;i<intLength;i++)
			{ 
				strResid=zid.substring(i*24,i*24+24);
				vecReszid.add(strResid);
			}		
		
			MobileDao dao=new MobileDao(null);
			ok=dao.freeBindRes(aid, vecReszid);
		}
		catch(Exception ex)
		{
			ok=false;
		}
		
		return ok;
	}	
	
	
	
	
	//处理业务逻辑
	public void processBuiz() throws AppException, XMLDocException
	{
		boolean ok=true;
		try{
			Element oInput = (Element) this.getInputContent();// 得到输入XML对应的Element对象

			/**
			 *第一步：根据input中的构造对输入值进行检索
			 *<?xml version="1.0" encoding="GB2312"?>
			<Input>
					<Data service="" a_id="" z_id="" />
			</Input>
			 * */
			Element dataNode = (Element) oInput.getElementsByTagName("Data")
					.item(0);

			String service = XMLDocUtils.getAttributeAsString(dataNode, "service", false);//业务类型名
			String aid = XMLDocUtils.getAttributeAsString(dataNode, "a_id", false);//用户输入的属性a段ID
			String zid = XMLDocUtils.getAttributeAsString(dataNode, "z_id", false);//用户输入的属性z段ID

			System.out.println("service : "+service);//BindRes     freeBindRes	       
			System.out.println("a_id : "+aid);//根据选中资源确定a段资源ID
			System.out.println("z_id : "+zid);//根据选中资源确定z段资源ID

			// Any other service value runs no action and leaves ok true, so the reply still says
			// Result true.
			if (service.equals("BindRes")) //业务类型1 端对端关联
			{ 
				ok=BindRes(aid, zid);
			}
			else if(service.equals("freeBindRes")) //业务类型2 端对端解除关联
			{ 
				ok=freeBindRes(aid, zid);
			}

			Document outdoc = this.getDOM();// 根据当前Handler中的DOMDataBusImpl来获取新的节点Document对象

			//创建根节点：
			Element root = outdoc.createElement("OutPut");
			Element prop = outdoc.createElement("Rows");
			root.appendChild(prop);			        
			// The Rows child carries the outcome. Exceptions raised before this point skip the
			// reply and surface as AppException.
			prop.setAttribute("Result", ok?"true":"false");

			//把全值的节点放入输出值对象中
			this.setOutputContent(root);
		} catch (Exception e) {
			e.printStackTrace();
			Debug.println(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}
	
	
	public static void main(String[] args) {

		// Sample unlink request with one A id and two concatenated Z ids.
		String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Input><Data service=\"freeBindRes\" a_id=\"000125130000000000055969\" z_id=\"000167010000000000000001000167010000000000000041\"/></Input>";
				
		System.out.println(strInput);

		try {
			Mobilebusiness parser=new Mobilebusiness();
			DOMDataBusImpl db_impl = new DOMDataBusImpl(strInput);
			parser.init(db_impl, null, null);
			parser.processBuiz();
			String result = db_impl.outputToXML();
			System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
