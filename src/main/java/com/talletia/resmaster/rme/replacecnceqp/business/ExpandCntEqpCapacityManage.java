/*
 * Replaces an existing resource with a newly built resource tree, in four stages run by
 * CreateNewDelOldExchangeFreshName. First it checks the template node's parent attributes. Next it
 * removes the old resource's connections along a relation path chosen by resource type. Then it
 * optionally runs formula creation on the template and builds the new tree under the given parent
 * through the template DAO. Finally it passes the old and new object IDs to ExchangeEqpsDao. Each
 * stage wraps its failure in a DAOSysException with its own error constant, and a stage runs only
 * if every earlier one succeeded.
 */
package com.talletia.resmaster.rme.replacecnceqp.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.business.CreateByFomus;
import com.talletia.resmaster.rme.replacecnceqp.dao.DeleteConnectionDao;
import com.talletia.resmaster.rme.replacecnceqp.dao.ExchangeEqpsDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.model.TempletResultModel;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAO;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExpandCntEqpCapacityManage implements RMEConstants{
	
	/**
	 * 为新增设备新建一个资源树，用来替代原有资源树,并更换相关的名称和断开原有端子连接
	 * */	
	public void CreateNewDelOldExchangeFreshName(int liResTypeID, String lsResObjId,String lsResObjNo, Node aoRestempletNode ) throws AppException{
		//父资源类型ID		
		String lsRestypeId="";
		//父资源对象ID
		String lsResObjID ="";
		//输入参数和返回值
		String lsResultXML ="";
		// Set to 1 when the template carries a FomulaCreate attribute. Only the attribute's
		// presence counts, not its value.
		int flag = 0;
		String lsFomData = "";
		try{    
			Debug.println("-- :CreateNewDelOldExchangeFreshName"+liResTypeID+","+lsResObjId+","+lsResObjNo);
		    // A node that is not an Element fails this cast and surfaces as the Input_param_wrong
		    // exception below.
		    Element	aoRestempletElement  = (Element) aoRestempletNode;
			//得到 Req_table节点中的parent_restype_id
			lsRestypeId = aoRestempletElement.getAttribute("parent_restype_id").trim();   
			// Parsed only to reject an empty or non-numeric parent_restype_id before any
			// connection is removed. The string itself is parsed again when CreateNew is called.
			Integer.parseInt(lsRestypeId);
			// parent_obj_id
			lsResObjID  = aoRestempletElement.getAttribute("parent_obj_id").trim();

			Debug.println("--elementRestempletElement"+lsRestypeId+","+lsResObjID+","+aoRestempletNode.getNodeName()+","+aoRestempletNode);
			

			// This serialization feeds only the log line below. The node is serialized again after
			// formula creation.
			lsResultXML = XMLDocUtils.toXML(aoRestempletNode,null,null);
				
		   Debug.println("--elementRestempletElement,liInputParamXML" + lsResultXML );

			//判断是否需要公式创建
			if(aoRestempletElement.hasAttribute("FomulaCreate")){
				flag = 1;
			}

		}//end of try
		catch(Exception e){
			 throw new DAOSysException(Input_param_wrong+"parResTypeID,parResObjID" +e); 
			  //抛出数据异常
		}// end of catch
		
		//默认删除左右端口之间的连接
		try{
			//		构造RelationPath,以便进行删除
		    String lsRelationPath ="";
			// The path names the resource type levels, nested downward from the replaced resource,
			// and is handed to the DAO to locate the connections to delete. Only types 302, 703
			// and 803 have a path.
			switch(liResTypeID){
				//ET_CABLE : RelationPath
				case 302 :
				  lsRelationPath ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
											"<ResRelationPath>"+
											"<path restypeid=\"302\">"+//cable
											   "<path restypeid=\"306\">"+//PORT
											   "<path restypeid=\"313\">"+//SUBCASE
											    "<path restypeid=\"315\"/>"+
											    "<path restypeid=\"317\"/>"+
											    "</path>"+
											   "</path>"+
											   "</path>"+
											"</ResRelationPath>";
				   
				   break;
				//ET_BOX : RelationPath
				case 703 :
				  // Under the box, 805 and 306 are siblings, and the SUBCASE level lists only 317,
				  // whereas the cable path lists both 315 and 317.
				  lsRelationPath ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
											"<ResRelationPath>"+
												"<path restypeid=\"703\">"+//box
													"<path restypeid=\"805\"/>"+//subrack
													   "<path restypeid=\"306\">"+//PORT
														 	"<path restypeid=\"313\">"+//SUBCASE
															    "<path restypeid=\"317\"/>"+
															"</path>"+
														"</path>"+
												"</path>"+
											"</ResRelationPath>";
				    
				   break;
				//ET_EQP : RelationPath
				case 803 :
					  lsRelationPath ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
												"<ResRelationPath>"+
												"<path restypeid=\"803\">"+//eqp
												   "<path restypeid=\"805\"/>"+//subrack
												   "<path restypeid=\"306\">"+//PORT
												   "<path restypeid=\"313\">"+//SUBCASE
												    "<path restypeid=\"315\"/>"+
												    "</path>"+
												   "</path>"+
												   "</path>"+
												"</ResRelationPath>";
				    break;
				// This throw happens inside the try, so the caller sees it wrapped again, with
				// RME_error166 in front of the RME_error89 message.
				default:
					//RME_error89 替换的资源类型错误
					throw new DAOSysException(RME_error89+liResTypeID);
			}
			
			Document loRelationPathDom = XMLDocUtils.fromXML(lsRelationPath,false);
			Element loRelationPathElm = loRelationPathDom.getDocumentElement(); 
			DeleteConnectionDao loDeleteConnectionDao = new DeleteConnectionDao();
			// Uses the old object's ID. The returned count is only logged.
			long liDeleteResult = loDeleteConnectionDao.delteConnectBox( liResTypeID, lsResObjId, loRelationPathElm);

			//RME_error165 断开旧资源与终端盒的连接成功
			Debug.println(RME_error165+ ":" +liDeleteResult+RME_error133);
			
		}//end of try
		catch(Exception e){
			 throw new DAOSysException(RME_error166+","+e.getMessage()); 
		}// end of catch
		
		try{
			//经公式参数不为空的情况
			if(flag!=0){
				CreateByFomus loCreateByFomus = new CreateByFomus();

				Debug.println(XMLDocUtils.toXML(aoRestempletNode,null,null));
		     	// Formula creation runs on the template's last child, not on the node itself, and
		     	// must return exactly 1. Any other result becomes RME_error167, which is then
		     	// wrapped with RME_error168 below.
		     	int liFomusResult = loCreateByFomus.ScanTree(aoRestempletNode.getLastChild());
			 	if(1 != liFomusResult){
				 	
				 	//公式创建失败
				 	throw new AppException(RME_error167);
			 	}
				
			 	
			}//end of if(flag!=0)
			Debug.println("-- :XMLDocUtils.toXML");	
			// Serialized after ScanTree has run, so the XML sent to CreateNew is the tree as it
			// stands at this point, not the string logged earlier.
			lsResultXML = XMLDocUtils.toXML(aoRestempletNode,null,null);
			Debug.println("--Start:CreateNew"+lsRestypeId+lsResObjID);
			// parent_restype_id must be numeric. An empty or non-numeric value has already failed
			// above with Input_param_wrong, before the old connections were removed.
			TempletResultModel loTempletResult = CreateNew(Integer.parseInt(lsRestypeId), lsResObjID, lsResultXML);
			Debug.println("-- End:CreateNew "  );
			// ID of the newly created object, used as the new side of the exchange below.
			lsFomData =  loTempletResult.getResObjectId();
			Debug.println("-- liNewResObjID:"+lsFomData );
		}//end of try
		catch(Exception e){
			 throw new DAOSysException(RME_error168+","+e.getMessage()); 
		}// end of catch

		try{
			//lsResObjId 是旧的设备对象ID
			//lsFomData 是新建设备的对象ID
			ExchangeEqpsDao loExchangeEqpsDao  = new ExchangeEqpsDao();
			// Runs last. If an earlier stage failed, the method has already thrown, but the
			// connections removed in the second stage stay removed.
			loExchangeEqpsDao.exchangeEqps(liResTypeID, lsResObjId,  lsFomData);
		
		}//end of try
		catch(Exception e){
			 throw new DAOSysException(RME_error169+","+e.getMessage()); 
		}// end of catch
		
		

	}//end of CreateNewDelOldExchangeFreshName
	// 直接建立复杂资源树， 参数： 父资源类型， 父资源对象ID， 资源树XML
	private TempletResultModel CreateNew(int lsResType, String lsResObjID, String lsTemplet) throws AppException {

		// Parses the template XML into a TempletPath and asks the DAO to instantiate it under the
		// given parent type and object. Any failure prints its stack trace and becomes a
		// DAOSysException prefixed with the DAO method name.
		try {
			RestempletDAO templetDAO = getDAO();
			
			TempletPath inputParamXML = TempletPath.fromXML(lsTemplet);
			Debug.println("--inputParamXML,before createCombTempletInstance");
			TempletResultModel loTempletResult ;
				loTempletResult = templetDAO.createCombTempletInstance(lsResType, lsResObjID, inputParamXML);
			return  loTempletResult;
			
		}// end of try
		catch (Exception e) {
			e.printStackTrace();
			 throw new DAOSysException("dao.createCombTempletInstance().,"+e.getMessage()); 
		}// end of catch
	}// end of void CreateNew
	
	
	/**
	 * Fetches a DAO from RestempletDAOFactory on every call, since the local variable always
	 * starts null.
	 */
	private RestempletDAO getDAO() throws DAOSysException {
	RestempletDAO dao = null;
	if (dao == null) {
		dao = RestempletDAOFactory.getDAO();
	}// end of if

	return dao;
	}// end of RestempletDAO getDAO()
	
	/**
	 * Manual run: concatenates the lines of a local XML file, which drops the line breaks, and
	 * parses it. It then replaces a type 803 object using the document's root as the template, and
	 * only logs errors.
	 */
	public static void main(String[] args) {
		ExpandCntEqpCapacityManage em = new ExpandCntEqpCapacityManage();
		try {
			StringBuffer bf = new StringBuffer();
			FileReader fileReader = new FileReader("d:\\test.xml");
			BufferedReader reader = new BufferedReader(fileReader);
						
			String lsLine = null;
			while((lsLine = reader.readLine()) != null){
				bf.append(lsLine);	
			}
			
			Debug.println(bf.toString());
			Node tmp = XMLDocUtils.fromXML(bf.toString(),false).getDocumentElement();
			em.CreateNewDelOldExchangeFreshName(803, "000108030000000000003570", "752BL.JHJ00/J008",tmp);
		}
		catch(Exception ex){
			Debug.println(ex.getMessage());
		}
	}//end of main

}//end of public
