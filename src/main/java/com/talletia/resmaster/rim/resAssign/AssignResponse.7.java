package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the resource-assignment response XML from the queried records. Failures are reported only
 * through ReturnInfoVO.
 */
public class AssignResponse {
    public static ProjectConf projConf = new ProjectConf();

	/**
	 * Returns "" for a null array. If any step throws, returnInfo gets flag -1 and the exception
	 * message, and "" is returned because sResXml is assigned only at the end. An empty array
	 * fails at vas[0] and takes that same path.
	 */
	public static String ResAssignOrderToXML(VOqryResAssignRela[] vas,ReturnInfoVO returnInfo)
	{
		String sResXml = "";
		if (vas == null)
			return "";

		int iVasCount = vas.length;
		System.out.println("ResAssignOrderToXML length="+iVasCount );

        // With more than one record, the first record is skipped.
        int iPos = 0;
        if ( iVasCount > 1 )
        	iPos = 1;

		try
		{
			Document document = XMLDocUtils.createDocument();

			// The number list always comes from vas[0], while the header fields and the results
			// start at iPos. So with two or more records, record 0 supplies only nbr_info.
			VOcreateRouteByEndLine[] link_infos = vas[0].getLinkInfo();
			Element response = document.createElement("response");
		    response.setAttribute("proc_result", "SUCCESS");
		    response.setAttribute("error_info", "");
            Element param = document.createElement("param");
            
			XMLDocUtils.appendChild( document, param,"workflow_num", vas[iPos].getWorkOrderCode());
	        XMLDocUtils.appendChild( document, param,"process_time", vas[iPos].getRequestTime());
	        XMLDocUtils.appendChild( document, param,"operator", "工号");
	        XMLDocUtils.appendChild( document, param,"exchange", vas[iPos].getDireId());
	        XMLDocUtils.appendChild( document, param,"exchange_name", vas[iPos].getDireName());
	        XMLDocUtils.appendChild( document, param,"exchange_code", vas[iPos].getDireNo());
	        XMLDocUtils.appendChild( document, param,"res_type", "配置类型");
	        XMLDocUtils.appendChild( document, param,"action", "配置动作");
	        	       
        	response.appendChild(param);                        	       
            
            Element nbr_info = document.createElement("nbr_info");
            
            if(link_infos!=null){
            	AccNbr accNbr = null;
            	for(int j=0;j<link_infos.length;j++){
            		if(link_infos[j].getLINK_TYPE_ID().startsWith("1")){//号码代表LINK_TYPE_ID以1开头
        	            Element nbrObject = document.createElement("nbrObject");
        	            nbrObject.setAttribute("type_id",link_infos[j].getRES_TYPE_ID());
        	            nbrObject.setAttribute("type_desc",link_infos[j].getRES_TYPE());
        	            nbrObject.setAttribute("object_id",link_infos[j].getRES_ID());
        	            nbrObject.setAttribute("object_desc",link_infos[j].getRES_NO());
        	            nbrObject.setAttribute("nbr_class","");
        	            
						//查询号码归属的物理群号信息
						if (link_infos[j].getRES_TYPE_ID().compareTo(String.valueOf(6000)) == 0) {
    						// accNbr is overwritten on every matching 6000 row, so only the last
    						// lookup's group is kept. It is added once after the loop.
    						if((projConf.PROJECT_CURRENT!=null)&&(projConf.PROJECT_CURRENT.compareTo("4")==0)){
    						    accNbr = RIMDAOFactory.getDAOFactory(1)
		                        .getAssignServNbrDAO().getGroupByPhyCode(link_infos[j].getRES_ID(), returnInfo);
    						}
						}
        	            if(link_infos[j].getRES_TYPE_ID().compareTo(String.valueOf(6012))==0){
        	            	nbrObject.setAttribute("other_attr",link_infos[j].getSEQ());
						} else if(link_infos[j].getRES_TYPE_ID().compareTo(String.valueOf(2101))==0){//网关IP
		            		String result = RIMDAOFactory.getDAOFactory(1)
		            		            .getAssignServNbrDAO().getGateWayIp(link_infos[j].getRES_ID());
		            		nbrObject.setAttribute("other_attr",result);
        	            }else{
        	            	nbrObject.setAttribute("other_attr","");
        	            } 
    					nbr_info.appendChild(nbrObject);
					}
				}
            	//添加物理群号节点信息
            	if (accNbr != null) {
                    Element nbrObject = document.createElement("nbrObject");
    	            nbrObject.setAttribute("type_id","6062");
    	            nbrObject.setAttribute("type_desc","物理群号");
    	            nbrObject.setAttribute("object_id",accNbr.getGroupNbrId());
    	            nbrObject.setAttribute("object_desc",accNbr.getGroupNbr());
    	            nbrObject.setAttribute("nbr_class","");
    	            nbrObject.setAttribute("other_attr","");
					nbr_info.appendChild(nbrObject);
				}
            }
            
            param.appendChild(nbr_info);
            
			for (int i=iPos; i<vas.length; i++)
			{	
				VOcreateRouteByEndLine[] link_info = vas[i].getLinkInfo();
				Element result = document.createElement("result");
				ArrayList<VOcreateRouteByEndLine> al = new ArrayList<VOcreateRouteByEndLine>();
				String strOrientation = "";
				String strCablePair = "0";
				// This toggles between 0 and 1 so that successive 302/803 parents in link type 20
				// get orientation 1, 2, 1, 2 and so on. The flag is shared across all type-20 rows
				// of this record.
				int beforCdmOrientation = 0;
				// This is set once any type-20 row has an 803 parent. It changes how the
				// type-30/31 pass numbers 803 parents.
				int beforRelationCBoOrientation = 0;
				if(link_info != null){
					//LINK_TYPE_ID为20的路由记录
					for(int j=0;j<link_info.length;j++)
					{
						if(link_info[j].getLINK_TYPE_ID().compareTo("20")==0)
						{
							// Rows whose parent is not 302 or 803 keep orientation 0 and are
							// always reported.
							strOrientation = "0";
							if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("302")==0 
									|| link_info[j].getPARENT_RES_TYPE_ID().compareTo("803")==0 )
							{
								if(beforRelationCBoOrientation == 0 && link_info[j].getPARENT_RES_TYPE_ID().compareTo("803")==0){
									beforRelationCBoOrientation = 1;
								}
								switch(beforCdmOrientation)
								{
									case 0:
										strOrientation = "1";
										beforCdmOrientation = 1;
										break;
									case 1:
										strOrientation = "2";
										beforCdmOrientation = 0;
										break;
								}
							}
							if(strOrientation.compareTo("2")!=0){//方向为2的不上报
								Element obj_info = document.createElement("obj_info");
								Element object = document.createElement("object");
								object.setAttribute("type_id",link_info[j].getPARENT_RES_TYPE_ID());
								object.setAttribute("type_desc",link_info[j].getPARENT_RES_TYPE());
								object.setAttribute("object_id",link_info[j].getPARENT_RES_ID());
								object.setAttribute("object_desc",link_info[j].getPARENT_RES_NO());
								object.setAttribute("orientation",strOrientation);
								object.setAttribute("dire_id",link_info[j].getDireId());
								object.setAttribute("dire_no",link_info[j].getDireNo());
								object.setAttribute("dire_name",link_info[j].getDireName());
								object.setAttribute("other_attr","");
								
								Element childObj = document.createElement("object");
								childObj.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
								childObj.setAttribute("type_desc",link_info[j].getRES_TYPE());
								childObj.setAttribute("object_id",link_info[j].getRES_ID());
								childObj.setAttribute("object_desc",link_info[j].getRES_NO());
								childObj.setAttribute("orientation",strOrientation);
								childObj.setAttribute("other_attr","");												
								object.appendChild(childObj);
								String strResTypeId = link_info[j].getRES_TYPE_ID();
								//deal with speacial resource type id
                				if ((ProjectConf.PROJECT_CURRENT.compareTo("4") != 0)
                						&& (link_info[j].getPARENT_RES_TYPE_ID().compareTo("302") != 0)
                						&& (link_info[j].getPARENT_RES_TYPE_ID().compareTo("803") != 0)) {//项目4及父类型302、803不加
									Element childObja = document.createElement("object");
        						    childObja.setAttribute("type_id",String.valueOf(28132));
        						    childObja.setAttribute("type_desc","3");
        						    childObja.setAttribute("object_id","");
        						    childObja.setAttribute("object_desc",link_info[j].getModuleNo());
        						    childObja.setAttribute("orientation","0");
        						    childObja.setAttribute("other_attr","");	
        						    object.appendChild(childObja);
								}
        						if (strResTypeId.compareTo(String.valueOf(2813)) == 0) {
									Element childObjb = document.createElement("object");
        						    childObjb.setAttribute("type_id",String.valueOf(28133));
        						    childObjb.setAttribute("type_desc","4");
        						    childObjb.setAttribute("object_id","");
        						    childObjb.setAttribute("object_desc",link_info[j].getEqpModelNo());
        						    childObjb.setAttribute("orientation","0");
        						    childObjb.setAttribute("other_attr","");	
        						    object.appendChild(childObjb);									
								}
	
        						// The last row is added without the look-ahead below, so the ADSL
        						// MDF block never runs for it.
        						if(j!=link_info.length-1){
									//扩展属性
									if(link_info[j+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28130))==0)
									{
										// The row is consumed here and skipped by the outer loop.
										// A 28130 row is absorbed before a 28131 row, so both are
										// taken only in that order.
										j++;
										Element zdz_obj = document.createElement("object");
										zdz_obj.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
										zdz_obj.setAttribute("type_desc","1");
										zdz_obj.setAttribute("object_id",link_info[j].getRES_ID());
										zdz_obj.setAttribute("object_desc",link_info[j].getRES_NO());
										zdz_obj.setAttribute("orientation",strOrientation);
										zdz_obj.setAttribute("other_attr","");
										object.appendChild(zdz_obj);
									}
									if(link_info[j+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28131))==0)
									{
										j++;
										Element zdz_obj = document.createElement("object");
										zdz_obj.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
										zdz_obj.setAttribute("type_desc","2");
										zdz_obj.setAttribute("object_id",link_info[j].getRES_ID());
										zdz_obj.setAttribute("object_desc",link_info[j].getRES_NO());
										zdz_obj.setAttribute("orientation",strOrientation);
										zdz_obj.setAttribute("other_attr","");
										object.appendChild(zdz_obj);
									}
									obj_info.appendChild(object);
        							result.appendChild(obj_info);
        							//ADSL MDF信息
        							if (strResTypeId.compareTo(String.valueOf(2415)) == 0) {
        								if((ProjectConf.PROJECT_CURRENT.compareTo("7")==0)&&link_info[j].getAdslMdfTypeId() != null
        										&& link_info[j].getAdslMdfTypeId().compareTo("") != 0){
        									Element zdz_obj = document.createElement("obj_info");
											Element adsl_object = document.createElement("object");
											adsl_object.setAttribute("type_id",link_info[j].getAdslMdfTypeId());
											adsl_object.setAttribute("type_desc",link_info[j].getAdslMdfType());
											adsl_object.setAttribute("object_id",link_info[j].getAdslMdfId());
											adsl_object.setAttribute("object_desc",link_info[j].getAdslMdfNo());
											adsl_object.setAttribute("orientation","3");
											adsl_object.setAttribute("dire_id",link_info[j].getAdslMdfDireId());
											adsl_object.setAttribute("dire_no",link_info[j].getAdslMdfDireNo());
											adsl_object.setAttribute("dire_name",link_info[j].getAdslMdfDireName());
											adsl_object.setAttribute("other_attr","");
											
											Element adsl_childObj = document.createElement("object");
											adsl_childObj.setAttribute("type_id",link_info[j].getAdslMdfTermTypeId());
											adsl_childObj.setAttribute("type_desc",link_info[j].getAdslMdfTermType());
											adsl_childObj.setAttribute("object_id",link_info[j].getAdslMdfTermId());
											adsl_childObj.setAttribute("object_desc",link_info[j].getAdslMdfTermNo());
											adsl_childObj.setAttribute("orientation","3");
											adsl_childObj.setAttribute("other_attr","");												
											adsl_object.appendChild(adsl_childObj);
											
											zdz_obj.appendChild(adsl_object);
											result.appendChild(zdz_obj);
        								}
        							}
        						}else{
        							obj_info.appendChild(object);
        							result.appendChild(obj_info);
        						}
							}
						}
					}
					
					// This is a second pass over the same rows for link types 30 and 31. Their
					// objects follow all type-20 objects in the result.
					int iCboOrientation = 0;
					for(int j=0;j<link_info.length;j++)
					{
						if(link_info[j].getLINK_TYPE_ID().compareTo("30")==0 || link_info[j].getLINK_TYPE_ID().compareTo("31")==0)
						{
							strOrientation = "0";
							if(link_info[j].getLINK_TYPE_ID().compareTo("30")==0){
	    						if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("302")==0){
	    							strOrientation = "2";
	    							boolean isDir = false;
	    							// This keeps the first row per dire id among type-30 rows with
	    							// a 302 parent. Later rows with the same dire id are dropped.
	    							for(int k=0;k<al.size();k++){
	    								if(al.get(k).getDireId().compareTo(link_info[j].getDireId())==0){
	    									isDir = true;
	    									break;
	    								}
	    							}
	    							if(!isDir){
	    								al.add(link_info[j]);
	    							}
	    						} else if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("803")==0){
	    							// When an 803 parent was seen in type 20, the counter is
	    							// raised before the switch. It is then always 1, and every 803
	    							// gets orientation 2. Otherwise the values alternate starting
	    							// at 1. Worked example for three 803 rows: with the flag, the
	    							// orientations are 2, 2, 2. Without it, they are 1, 2, 1.
	    							if(beforRelationCBoOrientation != 0){
		    							iCboOrientation = iCboOrientation+1;
	    							}
	    							switch(iCboOrientation){
	    								case 0:
	    									strOrientation = "1";
	    									iCboOrientation = 1;
	    									break;
	    								case 1:
	    									strOrientation = "2";
	    									iCboOrientation = 0;
	    									break;
	    							}
	    						}
							}
							if(link_info[j].getLINK_TYPE_ID().compareTo("31")==0){
								// One type-31 row is enough to mark the whole record as trunk. The
								// flag is never reset for this record.
								strCablePair = "1";
								if(link_info[j].getPARENT_RES_TYPE_ID().compareTo("302")==0){
	    							// Unlike the type-20 pass, orientation-2 rows here are still
	    							// written out.
	    							strOrientation = "2";
								}
							}
							Element obj_info_yuan = document.createElement("obj_info");
							Element object_yuan = document.createElement("object");
							object_yuan.setAttribute("type_id",link_info[j].getPARENT_RES_TYPE_ID());
							object_yuan.setAttribute("type_desc",link_info[j].getPARENT_RES_TYPE());
							object_yuan.setAttribute("object_id",link_info[j].getPARENT_RES_ID());
							object_yuan.setAttribute("object_desc",link_info[j].getPARENT_RES_NO());
							object_yuan.setAttribute("orientation",strOrientation);
							object_yuan.setAttribute("dire_id",link_info[j].getDireId());
							object_yuan.setAttribute("dire_no",link_info[j].getDireNo());
							object_yuan.setAttribute("dire_name",link_info[j].getDireName());
							object_yuan.setAttribute("other_attr","");
							
							Element childObj_yuan = document.createElement("object");
							childObj_yuan.setAttribute("type_id",link_info[j].getRES_TYPE_ID());
							childObj_yuan.setAttribute("type_desc",link_info[j].getRES_TYPE());
							childObj_yuan.setAttribute("object_id",link_info[j].getRES_ID());
							childObj_yuan.setAttribute("object_desc",link_info[j].getRES_NO());
							childObj_yuan.setAttribute("orientation",strOrientation);
							childObj_yuan.setAttribute("other_attr","");												
							object_yuan.appendChild(childObj_yuan);
							
							obj_info_yuan.appendChild(object_yuan);
							result.appendChild(obj_info_yuan);
						}
					}
					
					// This is appended to the shared param once per record. With several records,
					// param holds several is_trunk and dires elements.
					XMLDocUtils.appendChild( document, param,"is_trunk", strCablePair);
					Element dires = document.createElement("dires");	
					// dires is written only for trunk records. Its entries come only from type-30
					// rows with a 302 parent, so it can be empty.
					if(strCablePair.compareTo("1")==0){
						for(int k=0;k<al.size();k++){
							Element dire = document.createElement("dire");	
							VOcreateRouteByEndLine vcr = al.get(k);
							dire.setAttribute("dire_id",vcr.getDireId());
	    					dire.setAttribute("dire_no",vcr.getDireNo());
	    					dire.setAttribute("dire_name",vcr.getDireName());		
	    					dires.appendChild(dire);
						}
						param.appendChild(dires);
					}
					// A record with null link info adds neither a result element nor is_trunk.
					response.appendChild(result);	
				}
			}
			// proc_result stays SUCCESS in every document that is produced. The error path returns
			// "" instead of an XML document.
			document.appendChild(response);
			sResXml = XMLDocUtils.toXML( document, null, null );
			System.out.println("资源配置反馈信息xml="+sResXml);			
		}
		catch (XMLDocException e1)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e1.getMessage());
			e1.printStackTrace();
		}
		catch (Exception e2)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e2.getMessage());
			e2.printStackTrace();
		}
		return sResXml;
	}
}
