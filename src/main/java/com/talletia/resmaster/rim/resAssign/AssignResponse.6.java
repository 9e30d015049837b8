package com.talletia.resmaster.rim.resAssign;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the response XML for a resource-assignment order. It is the single static entry point of
 * this class.
 */
public class AssignResponse {			
	
	public static ProjectConf projConf = new ProjectConf();
	
	/**
	 * 根据VO对象生成配置业务动作xml字符串
	 * get order info from vo 
	 * create order xml string 
	 */
	public static String ResAssignOrderToXML(VOqryResAssignRela VO,ReturnInfoVO rtnVO){
		String XmlStr = "";
		// A null VO returns "" without touching rtnVO. A null link array is thrown below, so rtnVO
		// is flagged -1 and "" is also returned.
		if(VO==null)
		{
			return "";
		}
		try
		{
			Document doc = null;
			Element resEle = null,resParamEle = null,resNbrEle = null,	//"response",param,"nbr_info"
					resNbrObjectEle = null,resResultEle =	null	,		//nbrObject,result			
					resResultObjectEle = null;		//obj_info
			VOcreateRouteByEndLine[]	links = VO.getLinkInfo();			
			if(links==null)
			{
				throw new DAOException(getRimResource("RIM_0032"));
			}			
			//create xml by xml utils 
			doc = XMLDocUtils.createDocument();
			String is_trunk = "0";
			resEle = doc.createElement("response");
			resEle.setAttribute("proc_result","SUCCESS");
			resEle.setAttribute("error_info","");
			
			resParamEle = doc.createElement("param");
			XMLDocUtils.appendChild(doc,resParamEle,"workflow_num", VO.getWorkOrderCode());
			XMLDocUtils.appendChild(doc,resParamEle,"process_time", VO.getRequestTime());
			XMLDocUtils.appendChild(doc,resParamEle,"operator", "工号");
			XMLDocUtils.appendChild(doc,resParamEle,"exchange", VO.getDireId());
			XMLDocUtils.appendChild(doc,resParamEle,"exchange_name", VO.getDireName());
			XMLDocUtils.appendChild(doc,resParamEle,"exchange_code", VO.getDireNo());		
			
			resNbrEle = doc.createElement("nbr_info");
			for(int i=0;i<links.length;i++)
			{
				// Rows whose link type starts with "1" become nbrObject entries; other link types
				// are handled by the two passes below.
				if(links[i].getLINK_TYPE_ID().startsWith("1"))
				{					
					resNbrObjectEle = doc.createElement("nbrObject");							
					resNbrObjectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());//当前nrbObject对应的网络对象ID					
					resNbrObjectEle.setAttribute("type_desc", links[i].getRES_TYPE());	//当前nrbObject对应的网络对象名称				
					resNbrObjectEle.setAttribute("object_id", links[i].getRES_ID());//当前nrbObject对应的网络对象的实例ID
					resNbrObjectEle.setAttribute("object_desc", links[i].getRES_NO());//当前nrbObject对应的网络对象的实例名称		
					resNbrObjectEle.setAttribute("nbr_class", "");
					// Only type 6012 carries the route sequence and only 2101 carries a gateway IP
					// looked up per row; every other type gets an empty other_attr.
					if(links[i].getRES_TYPE_ID().compareTo(String.valueOf(6012))==0){
						resNbrObjectEle.setAttribute("other_attr", links[i].getSEQ());//路由序号
					}else if(links[i].getRES_TYPE_ID().compareTo(String.valueOf(2101))==0){
						//取网关IP
						String gateWayIp = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().getGateWayIp(links[i].getRES_ID());
						resNbrObjectEle.setAttribute("other_attr", gateWayIp);
					}else{
						resNbrObjectEle.setAttribute("other_attr", "");
					}
					
						
					resNbrEle.appendChild(resNbrObjectEle);
				}
				
			}		
			resParamEle.appendChild(resNbrEle);
			
			XMLDocUtils.appendChild(doc,resParamEle,"res_type", "配置类型");//配置类型字段，取“配置类型”即可
			XMLDocUtils.appendChild(doc,resParamEle,"action", "配置动作");
			resEle.appendChild(resParamEle);
			
			resResultEle = doc.createElement("result");
			//产生端对象的xml结构信息
			//================================
			int wszf = 0;//为0时下一个转交叉，为1时再下一个转交叉
			ArrayList<VOcreateRouteByEndLine> dres = new ArrayList<VOcreateRouteByEndLine>();
			int if803 = 0;//记录路由详细的端对象是否包含803虚拟资源	
			for(int i=0;i<links.length;i++){
				if(links[i].getLINK_TYPE_ID().compareTo("20")==0){ //连接类型为20：端对象
					String Orientation = "0"; //转向：0：无意义-不需要进行单向切换的资源
					if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")==0 || links[i].getPARENT_RES_TYPE_ID().compareTo("803")==0){//资源是302或803
						
						if(if803 == 0 && links[i].getPARENT_RES_TYPE_ID().compareTo("803") ==0){
							if803 = 1;
						}
						// wszf flips on every 302/803 end-object row. With four such rows the
						// orientations are 1, 2, 1, 2. Rows given "2" are dropped at the next
						// check, so only every other 302/803 row is emitted.
						switch(wszf){
						case 0:
							Orientation = "1";//转向：1：正向
							wszf = 1;
							break;
						case 1:
							Orientation = "2";//转向：2：反向
							wszf = 0;
							break;
						default: break;
						}
					}
					
					if(Orientation.compareTo("2")!=0){
						//<obj_info>
							resResultObjectEle = doc.createElement("obj_info");					
						//<object>
							Element parentObjectEle = doc.createElement("object");
								parentObjectEle.setAttribute("type_id", links[i].getPARENT_RES_TYPE_ID());
								parentObjectEle.setAttribute("type_desc", links[i].getPARENT_RES_TYPE());
								parentObjectEle.setAttribute("object_id", links[i].getPARENT_RES_ID());
								parentObjectEle.setAttribute("object_desc", links[i].getPARENT_RES_NO());
								parentObjectEle.setAttribute("orientation", Orientation);
								parentObjectEle.setAttribute("dire_id", links[i].getDireId());
								parentObjectEle.setAttribute("dire_no", links[i].getDireNo());
								parentObjectEle.setAttribute("dire_name", links[i].getDireName());
								parentObjectEle.setAttribute("other_attr", "");
									//<object>
									Element objectEle = doc.createElement("object");
									objectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());
									objectEle.setAttribute("type_desc",links[i].getRES_TYPE());
									objectEle.setAttribute("object_id", links[i].getRES_ID());
									objectEle.setAttribute("object_desc", links[i].getRES_NO());
									objectEle.setAttribute("orientation", Orientation);
									objectEle.setAttribute("other_attr", "");					
									parentObjectEle.appendChild(objectEle);
								
								//组织交叉上架端模块和交叉端子对象
								String tempChildResTypeID = links[i].getRES_TYPE_ID();
								//模块
								if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")!=0 && links[i].getPARENT_RES_TYPE_ID().compareTo("803")!=0){									
									Element moduleObjectEle = doc.createElement("object");
									moduleObjectEle.setAttribute("type_id", "28132");
									moduleObjectEle.setAttribute("type_desc", "3");
									moduleObjectEle.setAttribute("object_id", "");
									moduleObjectEle.setAttribute("object_desc", links[i].getModuleNo());
									moduleObjectEle.setAttribute("orientation", "0");
									moduleObjectEle.setAttribute("other_attr", "");					
									parentObjectEle.appendChild(moduleObjectEle);
								}
								//交叉端子
								if(tempChildResTypeID.compareTo("2813")==0){
									Element equipmentModelObjectEle = doc.createElement("object");
									equipmentModelObjectEle.setAttribute("type_id", "28133");
									equipmentModelObjectEle.setAttribute("type_desc", "4");
									equipmentModelObjectEle.setAttribute("object_id", "");
									equipmentModelObjectEle.setAttribute("object_desc", links[i].getEqpModelNo());
									equipmentModelObjectEle.setAttribute("orientation", "0");
									equipmentModelObjectEle.setAttribute("other_attr", "");					
									parentObjectEle.appendChild(equipmentModelObjectEle);
								}
								
								//组织上架端模块和端对象。如果是最后一个，直接APPEND
								if(i == links.length - 1){
									resResultObjectEle.appendChild(parentObjectEle);
									resResultEle.appendChild(resResultObjectEle);
								}else{
									//判断下一个链路上是否有板卡或者模块
									if(links[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28130)) == 0){ //板卡
										// Advancing i makes this board row part of the current
										// group, so the outer loop skips it. From here on links[i]
										// is the board row, not the end-object row.
										i = i+1;
										Element banKaObjectEle = doc.createElement("object");
										banKaObjectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());//对默认的父端板卡进行的替换
										banKaObjectEle.setAttribute("type_desc", "1");
										banKaObjectEle.setAttribute("object_id", links[i].getRES_ID());
										banKaObjectEle.setAttribute("object_desc", links[i].getRES_NO());
										banKaObjectEle.setAttribute("orientation", Orientation);
										banKaObjectEle.setAttribute("other_attr", "");					
										parentObjectEle.appendChild(banKaObjectEle);	
									}
									// i is rechecked because the board step above may already have
									// moved i to the last row.
									if(i+1 < links.length && links[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28131)) == 0){ //模块
										i = i+1;
										Element moduleObjectEle = doc.createElement("object");
										moduleObjectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());//对默认的父端板卡进行的替换
										moduleObjectEle.setAttribute("type_desc", "2");
										moduleObjectEle.setAttribute("object_id", links[i].getRES_ID());
										moduleObjectEle.setAttribute("object_desc", links[i].getRES_NO());
										moduleObjectEle.setAttribute("orientation", Orientation);
										moduleObjectEle.setAttribute("other_attr", "");					
										parentObjectEle.appendChild(moduleObjectEle);	
									}
									
									resResultObjectEle.appendChild(parentObjectEle);
									resResultEle.appendChild(resResultObjectEle);	
									//如果是交叉端子，则再添加上联的本局ADSL-MDF端模块和端子，生成一组
									if(tempChildResTypeID.compareTo("2415")==0 		
										&& ProjectConf.PROJECT_CURRENT.compareTo("7") == 0
										&& links[i].getAdslMdfTypeId() != null
										&& links[i].getAdslMdfTypeId().compareTo("") != 0 ){ // ADSL-MDF端模块

										Element locAdslMdfObjInfoEle = doc.createElement("obj_info");
										Element locAdslMdfParentObjectEle = doc.createElement("object");//设置上联的本局ADSL-MDF端模块的属性
										locAdslMdfParentObjectEle.setAttribute("type_id", links[i].getAdslMdfTypeId());
										locAdslMdfParentObjectEle.setAttribute("type_desc", links[i].getAdslMdfType());
										locAdslMdfParentObjectEle.setAttribute("object_id", links[i].getAdslMdfId());
										locAdslMdfParentObjectEle.setAttribute("object_desc", links[i].getAdslMdfNo());
										locAdslMdfParentObjectEle.setAttribute("orientation", "3");
										locAdslMdfParentObjectEle.setAttribute("dire_id", links[i].getAdslMdfDireId());
										locAdslMdfParentObjectEle.setAttribute("dire_no", links[i].getAdslMdfDireNo());
										locAdslMdfParentObjectEle.setAttribute("dire_name", links[i].getAdslMdfDireName());
										locAdslMdfParentObjectEle.setAttribute("other_attr", "");			
										Element locAdslMdfChildObjectEle = doc.createElement("object");	//设置上联的本局ADSL-MDF端子的信息
										locAdslMdfChildObjectEle.setAttribute("type_id", links[i].getAdslMdfTermTypeId());
										locAdslMdfChildObjectEle.setAttribute("type_desc", links[i].getAdslMdfTermType());
										locAdslMdfChildObjectEle.setAttribute("object_id", links[i].getAdslMdfTermId());
										locAdslMdfChildObjectEle.setAttribute("object_desc", links[i].getAdslMdfTermNo());
										locAdslMdfChildObjectEle.setAttribute("orientation", "3");
										locAdslMdfChildObjectEle.setAttribute("other_attr", "");		
										locAdslMdfParentObjectEle.appendChild(locAdslMdfChildObjectEle);
										locAdslMdfObjInfoEle.appendChild(locAdslMdfParentObjectEle);
										// The ADSL-MDF group goes into result as its own obj_info,
										// right after the group it belongs to. Both of its objects
										// use the fixed orientation "3".
										resResultEle.appendChild(locAdslMdfObjInfoEle);
									}
								}
					}
				}
			}
			
			//产生资源路由xml结构信息
			//================================			
			int wszf803 = 0;//为0时下一个转交叉，为1时再下一个转交叉
			for(int i=0;i<links.length;i++){
				if(links[i].getLINK_TYPE_ID().compareTo("30")==0 || links[i].getLINK_TYPE_ID().compareTo("31")==0){ //连接类型为30：资源路由; 31：交调目的局/传输局中转局
					String Orientation = "0"; //转向：0：无意义-不需要进行单向切换的资源
					if(links[i].getLINK_TYPE_ID().compareTo("30")==0){
						if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//资源是302
							Orientation = "2";//转向：2：逆向
							//要在方向里面进行添加 中转局。如果一条链路有多个交叉，只需要记录一次													
							boolean dirExist = false;
							// Only type-30 rows under a 302 parent feed dres, with one entry per
							// distinct direId. The first row seen for each direction supplies its
							// no and name.
							for(int jj=0;jj<dres.size();jj++){
								if(dres.get(jj).getDireId().compareTo(links[i].getDireId())==0){
									dirExist = true;
									break;
								}
							}
							if(!dirExist){ //方向不存在则添加
								dres.add(links[i]);
							}
						}else if(links[i].getPARENT_RES_TYPE_ID().compareTo("803")==0){ //虚拟资源
							// if803 comes from the end-object pass. When it is 1, wszf803 is
							// bumped before the switch every time: 0 becomes 1, giving "2", then
							// it resets to 0. So every 803 route row gets "2". When it is 0, the
							// rows alternate 1, 2, 1, 2.
							if(if803!=0) wszf803++;
							switch(wszf803){
							case 0: Orientation = "1"; wszf803=1;break; //正向
							case 1: Orientation = "2"; wszf803=0;break;//逆向
							default: break;
							}
						}
					}					
					if(links[i].getLINK_TYPE_ID().compareTo("31")==0){ //传输系统连接类型为31：交调目的局/传输局中转局
						// A type-31 row discards any orientation set above: it is "2" for a 302
						// parent and "0" for everything else. It also marks the order as trunk but
						// never adds to dres.
						Orientation = "0";
						is_trunk = "1";
						if(links[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){ //资源是302
							Orientation = "2"; //逆向
						} 
					}
					//<obj_info>
					resResultObjectEle = doc.createElement("obj_info");					
					//<object>
					Element parentObjectEle = doc.createElement("object");
						parentObjectEle.setAttribute("type_id", links[i].getPARENT_RES_TYPE_ID());
						parentObjectEle.setAttribute("type_desc", links[i].getPARENT_RES_TYPE());
						parentObjectEle.setAttribute("object_id", links[i].getPARENT_RES_ID());
						parentObjectEle.setAttribute("object_desc", links[i].getPARENT_RES_NO());
						parentObjectEle.setAttribute("orientation", Orientation);
						parentObjectEle.setAttribute("dire_id", links[i].getDireId());
						parentObjectEle.setAttribute("dire_no", links[i].getDireNo());
						parentObjectEle.setAttribute("dire_name", links[i].getDireName());
						parentObjectEle.setAttribute("other_attr", "");
							//<object>
							Element objectEle = doc.createElement("object");
							objectEle.setAttribute("type_id", links[i].getRES_TYPE_ID());
							objectEle.setAttribute("type_desc",links[i].getRES_TYPE());
							objectEle.setAttribute("object_id", links[i].getRES_ID());
							objectEle.setAttribute("object_desc", links[i].getRES_NO());
							objectEle.setAttribute("orientation", Orientation);
							objectEle.setAttribute("other_attr", "");					
							parentObjectEle.appendChild(objectEle);
						resResultObjectEle.appendChild(parentObjectEle);
					resResultEle.appendChild(resResultObjectEle);
				}				
			}
			
			 
			// is_trunk is appended here, so it follows nbr_info, res_type and action inside param.
			// Its value depends on the route pass having finished.
			XMLDocUtils.appendChild(doc,resParamEle,"is_trunk", is_trunk);
			
			//添加dires结点信息
			Element diresEle = doc.createElement("dires");
			// dires is written only when at least one type-31 row was seen. It can be empty if no
			// type-30 row had a 302 parent.
			if(is_trunk.compareTo("1")==0)
			{
				for(int i=0;i<dres.size();i++){
					Element dire = doc.createElement("dire");
					VOcreateRouteByEndLine dreCfg = dres.get(i);
					dire.setAttribute("dire_id", dreCfg.getDireId());
					dire.setAttribute("dire_no", dreCfg.getDireNo());
					dire.setAttribute("dire_name", dreCfg.getDireName());
					diresEle.appendChild(dire);		
				}
				// dires goes into param, which is already attached to response; only result is
				// attached after it.
				resParamEle.appendChild(diresEle);
			}
			resEle.appendChild(resResultEle);

			
			//结束root元素的创建
			//================================
			doc.appendChild(resEle);
			
			// XmlStr is assigned only here, so any caught exception leaves it as "".
			XmlStr = XMLDocUtils.toXML(doc, null, null);
			System.out.println(XmlStr);
		}catch(DAOException deo){
			// Only the DAOException path records the function name. The XMLDocException path sets
			// just the flag and message.
			rtnVO.setErrorFunName("ResAssignOrderToXML");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(deo.getMessage());
			deo.printStackTrace();
		}catch(XMLDocException xe){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(xe.getMessage());
			xe.printStackTrace();
		}
		
		return XmlStr;
	}
	
	
	
}
