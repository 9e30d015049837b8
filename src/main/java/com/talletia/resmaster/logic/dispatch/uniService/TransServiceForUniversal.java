/*
 * Routes one XML request element to a resource operation chosen by the value of parameter "0" and
 * returns a response element built in the caller's Document. Most branches read positional
 * arguments through TransParseInput.getValueByID, call a newly created DAO or business object, and
 * either return its Element as is or wrap a string result with TrsPubTools.getDescrpRetXMLEmt. A
 * few branches walk the raw "param" and "sub_param" children of the input element themselves. An
 * unknown operation id, or any exception thrown inside a branch, yields null. The buiz field is
 * the only state kept between calls, and each branch that uses it replaces it first.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.CapsulateNeAndTrsNeDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.ChannelOperateDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.SystemOperateDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsSegOperateDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TsOperateDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.commVO;
import com.talletia.resmaster.logic.service.buiz.DispatcherBuiz;
import com.talletia.resmaster.logic.service.buiz.QueryBusinessFromResBuiz;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import com.talletia.resmaster.logic.service.dao.impl.CommRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.LogicCirRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransChannelDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 通用服务调用接口实现类
 */

public class TransServiceForUniversal implements TransService {
	
	/**
	 * Written by every branch that needs a ResmasterClientBuiz just before use, so it is shared by
	 * all calls on the same instance and only holds the object of the most recent such call.
	 */
	private ResmasterClientBuiz buiz;
	
	/**
	 * Returns null for null input, for an operation id that matches no branch, for a non-numeric
	 * id in QUERY_BUIZ_FROM_EQP, and for any exception caught below; otherwise returns the
	 * branch's element.
	 */
	public Element performService(Element inputElement, Document document) {
		if (inputElement == null)
			return null;
		try {
			// Parameters are fetched by string id: "0" holds the operation name, and "1" onward
			// hold that operation's arguments in the order each branch reads them.
			TransParseInput input = new TransParseInput(inputElement);
			//接口方法
			String opId = input.getValueByID("0");
			// Branches are tested in order with exact, case-sensitive equality, and the first
			// match returns; "GET_CHANNNEL_ROUTE" and "GET_CHANNEL_ROUTE" are distinct ids that
			// reach different handlers, so callers must send these spellings exactly.
			if(opId.equals("TEST")){
				
				String valueTemp = input. getValueByID("1");
				TransCircuitDAOOracle trsCirDAO = new TransCircuitDAOOracle();
				// Passes parameter 1 together with the fixed arguments 2, true and "170003", and
				// no result of this call is used.
				trsCirDAO.serOprStateHZ(valueTemp,2,true,"170003");
				
				System.out.println("-------------------------------------------------------end---------------------------------------------------------------");
				// Reports success with the description "true" whenever serOprStateHZ returns
				// without throwing.
				return TrsPubTools.getDescrpRetXMLEmt(true,String.valueOf(true),document);
			}
			else if (opId.equals("GET_TERMINATE_TRSNE_BY_ROUTE")){
				String circuitId = input.getValueByID("1"); 
                String isModify = input.getValueByID("2"); 
                // Only the exact lowercase string "true" sets modify; "TRUE", "yes" or an empty
                // value all mean false.
                boolean modify = isModify.equals("true"); 
                buiz = new ResmasterClientBuiz(); 
                return buiz.getTerminateTrsNEByRoute(circuitId, modify, document);      
            } else if (opId.equals("GET_BATCH_CHANNEL_ROUTE")){ // 批量根据通道路由获得可用资源
				String channelRouteXml = input.getValueByID("1"); 
		        // A non-numeric count makes parseInt throw, and the outer catch then turns the
		        // whole request into a null response.
		        int recommendNum = Integer.parseInt(input.getValueByID("2"));
		        String exceptChaIds = input.getValueByID("3"); 
		        buiz = new ResmasterClientBuiz();
                return buiz.getFreeResFromChaRoute(channelRouteXml, recommendNum, exceptChaIds, document);                                
            } else if (opId.equals("TRS_NE_CUTOVER")){ // 站点割接 
            	
            	String operStatus = input.getValueByID("1"); // 操作状态
		        String trsNeName = input.getValueByID("2"); // 站名称
		        String trsNeSpecTypeId = input.getValueByID("3"); // 设备类型ID
		        String jlq1A = input.getValueByID("4");
		        String jlq1B = input.getValueByID("5");
		        String jlq1C = input.getValueByID("6");
                // operStatus is read first but passed last, so parameter positions and argument
                // positions differ here.
                return new TsOperateDAOOracle().cutOverForNe(trsNeName, trsNeSpecTypeId, jlq1A, jlq1B, jlq1C, operStatus, document);
                                
            } else if (opId.equals("GET_CIRCUIT_ROUTE")){ // 获得电路路由 
		        String circuitNumber = input.getValueByID("1");
		        // Set below from characters 4 to 7 of the circuit number, then passed unchanged to
		        // both route queries.
		        int constCirRouteDisplayDetailLayer = 0;
		        boolean isGetHisRoute = input.getValueByID("2").equals("true"); 
		        boolean isSimpleRoute = input.getValueByID("3").equals("true");
		        CommRouteDAOImpl objCrud;
		        String hisRoute;
		        String nowRoute;
		        // 处理华中公用PTN电路和逻辑电路,华中历史路由往往需要三层以上往下全部描述
                if (circuitNumber != null &&
                    (circuitNumber.substring(4,8).equals("1007") || 
                     circuitNumber.substring(4,8).equals("1008"))){
                    // Current route gets no heading, and only the history part is introduced by a
                    // heading.
                    nowRoute = "";
                    hisRoute = "\n\n\n历史路由为：\n\n\n";
                    objCrud = new TransCirRouteDAOImpl();
                    constCirRouteDisplayDetailLayer = 50;
                }  else if (circuitNumber.substring(4,8).equals("2804")){
                	nowRoute = "";
                	hisRoute = "\n\n\n历史路由为：\n\n\n电路路由：\n";
                	constCirRouteDisplayDetailLayer = 100;
                	objCrud = new LogicCirRouteDAOImpl();
                } else{
                    // For every other number both the current and history text get banner headings
                    // and depth 70 is used.
                    hisRoute = "\n电路割接前电路信息 \n\n****************************************\n";
                    nowRoute = "\n电路割接后电路信息 \n\n****************************************\n";
                    constCirRouteDisplayDetailLayer = 70;
                    objCrud = new LogicCirRouteDAOImpl();
                }   
            
		        // Current route text, built with the depth and DAO chosen above.
		        String routeDesc = CommRouteDAOImpl.getCircuitRouteForAllSpeciality(
					constCirRouteDisplayDetailLayer,
					circuitNumber, objCrud, isGetHisRoute, isSimpleRoute);
		        
		        // History text, queried with exactly the same arguments as the current route.
		        String hisRouteDesc = CommRouteDAOImpl.getCircuitRouteForAllSpecialityHis(
	    				constCirRouteDisplayDetailLayer,
	    				circuitNumber, objCrud, isGetHisRoute, isSimpleRoute);
		        
		        // Headings and history are joined only when the history text is non-blank, giving
		        // nowRoute + current + hisRoute + history; otherwise the plain current route is
		        // returned with no headings.
		        if(!hisRouteDesc.trim().equals("")){
                    routeDesc = nowRoute + routeDesc + hisRoute + hisRouteDesc;
	            }
		        
                // Guarantees the response carries an empty description instead of null.
                if (routeDesc == null) {
                    routeDesc = "";
                }
                System.out.println(routeDesc);
                return TrsPubTools.getDescrpRetXMLEmt(true, routeDesc, document);
                                
            } else if (opId.equals("GET_CHANNNEL_ROUTE")){ 
		        String channelNumber = input.getValueByID("1");
		        boolean isGetHisRoute = input.getValueByID("2").equals("true") ? true : false;
		        boolean isSimpleRoute = input.getValueByID("3").equals("true") ? true : false;
		        
		        // The route text comes from DispatcherBuiz using only the channel number.
		        DispatcherBuiz dispatcher = new DispatcherBuiz();
		        String routeDesc = dispatcher.getChannelRouteDesc(channelNumber);
		        if (routeDesc == null) {
		            routeDesc = "";
		        }
		        System.out.println(routeDesc);
                return TrsPubTools.getDescrpRetXMLEmt(true, routeDesc, document);
		    }	else if (opId.equals("GET_SIMPLE_CIRCUIT_ROUTE")){ // 根据电路获得简单电路路由
                String circuitNumber = input.getValueByID("1");
                int constCirRouteDisplayDetailLayer = 0;
                boolean isGetHisRoute = input.getValueByID("2").equals("true"); 
                boolean isSimpleRoute = input.getValueByID("3").equals("true");
                // 处理华中公用PTN电路和逻辑电路,华中历史路由往往需要三层以上往下全部描述
                if (circuitNumber != null &&
                    (circuitNumber.substring(4,8).equals("1007") || 
                     circuitNumber.substring(4,8).equals("1008"))){
                    constCirRouteDisplayDetailLayer = 50;
                } else {
                    // Any other circuit number throws AppException, which the outer catch converts
                    // into a null response.
                    throw new AppException("Not support");
                }
                String routeDesc = CommRouteDAOImpl.getCircuitSimpleRouteForAllSpeciality(
                    constCirRouteDisplayDetailLayer,
                    circuitNumber, new TransCirRouteDAOImpl(), isGetHisRoute, isSimpleRoute);
            
                if (routeDesc == null) {
                    routeDesc = "";
                }
                System.out.println(routeDesc);
                return TrsPubTools.getDescrpRetXMLEmt(true, routeDesc, document);
                                
            } else if (opId.equals("OPERATE_CHANNEL_OPR_STATE")){ // 设置通道资源的操作状态
                buiz = new ResmasterClientBuiz(); 
                String channelNum = input.getValueByID("1"); // 通道编号
                // state is read before oprType but passed after it in the TransResStateOpr call
                // below.
                int state = Integer.parseInt(input.getValueByID("2"));
                int oprType = Integer.parseInt(input.getValueByID("3"));
                // 1006 为通道资源类型
                return TrsPubTools.getDescrpRetXMLEmt(true, Integer.toString(buiz.TransResStateOpr(1006, channelNum, oprType, state)), document);                                
            } else if (opId.equals("GET_CHANNEL_ROUTE")){ // 根据通道得到通道路由
	    	buiz = new ResmasterClientBuiz();
	    	String chaNum = input.getValueByID("1");
	    	int routeType = Integer.parseInt(input.getValueByID("2"));
                
	    	// A null route text is replaced by an empty string before wrapping.
	    	String res = buiz.TransResRouteText(1006, chaNum, routeType);
	    	if (res == null)
	    		res = "";
	    	return TrsPubTools.getDescrpRetXMLEmt(true, res, document);
            } else if (opId.equals("QUERY_BUIZ_FROM_EQP")) {// 从设备资源查询业务
                String queryBuizaAttr = input.getValueByID("1");
                // This inner catch handles only a non-numeric id: it prints the trace and leaves
                // the if-chain, so the method reaches its final return null.
                try {
                    int atttachedId = Integer.parseInt(input.getValueByID("2"));
                    return new QueryBusinessFromResBuiz(
                            queryBuizaAttr, atttachedId).getBuizElement(document);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (opId.equals("BATCH_OPERATE_CIR_ROUTE")) {// 批量操作电路路由
                String dealType = input.getValueByID("1");
                String area = input.getValueByID("2");
                String circuitCodes = input.getValueByID("3");
                // The three arguments are passed as raw strings, and the string result becomes the
                // description.
                return TrsPubTools.getDescrpRetXMLEmt(true,
                        new UniversalServiceDAOOracle().batch_operate_cirRoute(
                                dealType, area, circuitCodes), document);
            } else if (opId.equals("GET_CHANNEL_ROUTE_CNCGRP")){	// 获取通道路由
            	String cirId = input.getValueByID("1");
            	String res = new UniversalServiceDAOOracle().getChannelRouteForCNCGrp(cirId);
            	if (res == null)
            		res = "";
            	return TrsPubTools.getDescrpRetXMLEmt(true, res, document);
            } else if (opId.equals("CAPSULATE_NE_TRENE")){	// 站点封装
            	String company = input.getValueByID("1");
            	String ptnTypeId = input.getValueByID("2");
            	String trsneTypeId = input.getValueByID("3");
            	String trsneName = input.getValueByID("4");
            	return new CapsulateNeAndTrsNeDAOOracle().capsulateNeAndTrsNe(company, ptnTypeId, trsneTypeId, trsneName, document);
            } else if (opId.equals("CAPSULATE_NE_TRENE_GET_UPDATE")){	// 获取待封装的站点
            	String ntwLtyId = input.getValueByID("1");
            	return new CapsulateNeAndTrsNeDAOOracle().capsulateTrsNe(ntwLtyId, document);
            } else if (opId.equals("UPDATE_CIRCUIT_NODE")){
            	// 更新电路节点
            	String trNeName = input.getValueByID("1");
            	// The result of updateCircuitNode is not read, so the reply is "true" whenever the
            	// call does not throw.
            	new UniversalServiceDAOOracle().updateCircuitNode(trNeName);
            	return TrsPubTools.getDescrpRetXMLEmt(true, "true", document);
            } else if (opId.equals("BATCH_FEN_TRS_TS")){
            	String ts = input.getValueByID("1");
            	return new TsOperateDAOOracle().batchFENTrsTs(ts, document);
            }else if (opId.equals("FIND_BATCH_CHANNEL_ROUTE")){
            	// 根据电路编码查询 波道路由
            	String cirId = input.getValueByID("1");
            	String isOpl = input.getValueByID("2");
            	return new ChannelOperateDAOOracle().findBatchChannelRoute(cirId, isOpl, document);
            } else if (opId.equals("SET_BATCH_CHANNEL_ROUTE")){
            	// Hands over the whole input element, since this handler reads its own parameters.
            	return new ChannelOperateDAOOracle().setBatchChannelRoute(inputElement, document);
            	
            } else if (opId.equals("GET_CIRCUIT_ROUTE_CH")){
            	
            	// Params are scanned from index 1 because index 0 carries the operation id.
            	NodeList params = inputElement.getElementsByTagName("param");
                ArrayList _specia = new ArrayList();
                _specia.clear();
                String circuitNumber = "";
                String route_id = "";
                // Each param's first sub_param value is appended to circuitNumber; when that value
                // is "-1" the param also adds a triple to _specia: specialty from sub 1, then
                // ports from subs 3 and 4 if there are more than three sub_params, else two empty
                // strings. For example, params with values "X" and then "-1", specialty "S" and
                // five subs give circuitNumber "X-1" and _specia [S, p3, p4].
                for (int i=1; i<params.getLength(); i++ ){
                	NodeList sub = ((Element) params.item(i)).getElementsByTagName("sub_param");
                	String value = ((Element) sub.item(0)).getAttribute("value");
                	if (value.trim().equals("-1")){
                		_specia.add(new String(((Element) sub.item(1)).getAttribute("value")));	//专业
                		if (sub.getLength() > 3){
                			_specia.add(new String(((Element) sub.item(3)).getAttribute("value")));	// 开始端口
                			_specia.add(new String(((Element) sub.item(4)).getAttribute("value")));	// 结束端口
                		} else {
                			_specia.add(new String(""));
                			_specia.add(new String(""));
                		}
                	}
                	circuitNumber += value;
                	// Overwritten on every pass, so the route id sent on is sub 2 of the last
                	// param, and every param needs at least three sub_params.
                	route_id = ((Element) sub.item(2)).getAttribute("value");
                }
                String route = new UniversalServiceDAOOracle().getCircuitRouteForHZCH(circuitNumber, _specia, route_id);
            	return TrsPubTools.getDescrpRetXMLEmt(true, route , document);
            } else if (opId.equals("GET_CHANNEL_ROUTE_DESC")){
            	// Builds circuitNumber from the params the same way as GET_CIRCUIT_ROUTE_CH,
            	// without tracking a route id.
            	NodeList params = inputElement.getElementsByTagName("param");
                ArrayList _specia = new ArrayList();
                _specia.clear();
                String circuitNumber = "";
                for (int i=1; i<params.getLength(); i++ ){
                	NodeList sub = ((Element) params.item(i)).getElementsByTagName("sub_param");
                	String value = ((Element) sub.item(0)).getAttribute("value");
                	if (value.trim().equals("-1")){
                		_specia.add(new String(((Element) sub.item(1)).getAttribute("value")));	//专业
                		if (sub.getLength() > 3){
                			_specia.add(new String(((Element) sub.item(3)).getAttribute("value")));	// 开始端口
                			_specia.add(new String(((Element) sub.item(4)).getAttribute("value")));	// 结束端口
                		} else {
                			_specia.add(new String(""));
                			_specia.add(new String(""));
                		}
                	}
                	circuitNumber += value;
                }
                
            	// The route text comes from the static TransChannelDAOImpl.getChaRouteDesc, fed
            	// the concatenated number.
            	return TrsPubTools.getDescrpRetXMLEmt(true, TransChannelDAOImpl.getChaRouteDesc(circuitNumber), document);
            }else if (opId.equals("GET_CIRCUIT_INFO")){
            	String cirId = input.getValueByID("1");
            	return new UniversalServiceDAOOracle().getCircuitInfoForHZCH(cirId, document);
            } else if (opId.equals("SYNCHRONIZE_PT_RELATION")) {// 同步终端状态
                String operation = input.getValueByID("1");
                // The two trailing flags are fixed at true and false for this operation.
                return TrsPubTools.getDescrpRetXMLEmt(true, 
                        new UniversalServiceDAOOracle().updateTermStateForHBCNC(
                            operation, true, false)  ,document);
            } else if (opId.equals("FIND_BUSI_ACROSS")) {// 查询跨越业务
                String trsNEHighId = input.getValueByID("1");
                String trsRate = input.getValueByID("2");
                return new UniversalServiceDAOOracle().findBusiAcross(trsNEHighId, trsRate, document);
            } else if (opId.equals("PATH_ROAD")) {// 波道路由到拓扑路由的查询
                String region = input.getValueByID("1");
                String wavelength = input.getValueByID("2");
                return new TsOperateDAOOracle().getTsWaveTopoData(region, wavelength, document);
            } else if (opId.equals("GET_CIRCUIT_PROPERTY")) {// 获取指定电路属性
                // Values are taken by position: param 1 decides fuzzy matching, param 2 the area
                // and param 3 isKM; Boolean.valueOf treats only "true" (any case) as true.
                NodeList params = inputElement.getElementsByTagName("param");
                //true表示 可以模糊查询、false为精确查询
                boolean isLike = Boolean.valueOf(
                    ((Element) params.item(1)).getAttribute("value"));
                String area = ((Element) params.item(2)).getAttribute("value");
                
                boolean isKM = Boolean.valueOf(
                    ((Element) params.item(3)).getAttribute("value"));
                ArrayList<String> _specia = new ArrayList<String>();
                _specia.clear();
                // From param 4 onward the id attribute, not the value, names each requested
                // property.
                for (int i = 4; i < params.getLength(); i++) {
                    _specia.add(((Element) params.item(i)).getAttribute("id"));
                }
                return new UniversalServiceDAOOracle().getCircuitProperty(_specia, isLike, area,isKM, document);
            } else if (opId.equals("UPDATE_SYS_PROPERTY")) {// update 动态属性列属性
                String sysProperty = input.getValueByID("1");
                String propertyNumber = input.getValueByID("2");
                return new UniversalServiceDAOOracle().updateSysProperty(
                    sysProperty, propertyNumber, document);
            } else if (opId.equals("UPDATE_SERVICE_SHORTNAME_TT")) {// update 特通业务的短信描述信息
                String serviceShortNames = input.getValueByID("1");
                // 每24个字符为一个ID
                ArrayList<String> serviceShortNameList = new ArrayList<String>();
                // Splits the input into fixed 24-character ids and drops any trailing remainder: a
                // 50-character string yields characters 0 to 24 and 24 to 48, and the last two are
                // ignored, while anything shorter than 24 yields an empty list.
                for (int i = 0; i < serviceShortNames.length() / 24; i++) {
                    serviceShortNameList.add(serviceShortNames.substring(
                        i * 24, (i + 1) * 24));
                }
                return new UniversalServiceDAOOracle().updateServiceShortNameTT(
                    serviceShortNameList,
                    input.getValueByID("2").trim().equals("0") ? false : true, 
                    document);
            } else if (opId.equals("GET_SUB_RESOURCE")) {// 根据父资源id获取子资源列表
                String resourceId = input.getValueByID("1");
                String subLayer = input.getValueByID("2");
                return new TrsSegOperateDAOOracle().getSonResourceTSXML(
                    resourceId, subLayer, document);
            } else if (opId.equals("GET_ALL_TRSSEG")) {// 获取系统段资源
                String resourceId = input.getValueByID("1");
                return new SystemOperateDAOOracle().getSysSegXML(resourceId,
                    document);
            } else if (opId.equals("GET_AZ_REGION_CNCGRP")) {// 查询A/Z两端所属的地区
                String cirId = input.getValueByID("1");
                String cityNumshe = input.getValueByID("2");
                // The import flag is fixed at true for this operation.
                boolean isImport = true;
                return TrsPubTools.getDescrpRetXMLEmt(true, 
                        new UniversalServiceDAOOracle().getAZCityCNCGRP(cirId, cityNumshe, isImport ), document);
            } else if (opId.equals("GET_ALL_PROPERTY")) {// 获取电路的所有属性
                String circuitNo = input.getValueByID("1");
                String typeList = input.getValueByID("2");
                String idList = input.getValueByID("3");

                ArrayList<String> attrTypeId = new ArrayList<String>();
                ArrayList<String> attrIds = new ArrayList<String>();
                // typeList is comma separated; StringTokenizer skips empty tokens, so "a,,b" gives
                // [a, b].
                StringTokenizer idSt = new StringTokenizer(typeList, ",");
                while (idSt.hasMoreTokens()) {
                    attrTypeId.add(idSt.nextToken());
                }
                // Attribute ids are cut into 24-character chunks in the same way, with any
                // remainder dropped.
                for (int i = 0; i < idList.length() / 24; i++) {
                    attrIds.add(idList.substring(i * 24, (i + 1) * 24));
                }
                return new TrsPubTools().getAllProperty(circuitNo, attrTypeId, attrIds, document);
            } else if (opId.equals("GET_CHANNEL_AZ_PROPERTY")) {// 获取波道A/Z两端属性
                String azCityNumIdList = input.getValueByID("1");
                ArrayList<String> azCityNumIdArray = new ArrayList<String>();
                // Each 24-character slice is one A/Z id, and a partial tail is ignored.
                for (int i = 0; i < azCityNumIdList.length()/24; i++) {
                    azCityNumIdArray.add(azCityNumIdList.substring(24*i, 24*(i+1)));
                }
                return new ChannelOperateDAOOracle().getChannelAZProperty(azCityNumIdArray,document);
            } else if (opId.equals("CUT_OVER_PAHT")) {// 电路割接
                String cirId = input.getValueByID("1");
                String lineId = input.getValueByID("2");
                // Stays "false" unless cutOverPathForCNCGrp returns true, and the description
                // carries this string.
                String cncgrp_str = "false";
                //true：割接成功，false：割接失败
                if (new UniversalServiceDAOOracle().cutOverPathForCNCGrp(cirId, lineId)) {
                    cncgrp_str = "true";
                }
                return TrsPubTools.getDescrpRetXMLEmt(true, cncgrp_str ,document);
            } else if (opId.equals("GET_MIXED_CIRCUIT_ROUTE")) {// 获取混合电路路由
                NodeList params = inputElement.getElementsByTagName("param");
                ArrayList<commVO> _specia = new ArrayList<commVO>();
                commVO[] speciaNtwLty = null;
                // At least three params are needed (operation, mode, circuit); fewer gives an
                // immediate empty success reply.
                if(params.getLength() < 3){
                    return TrsPubTools.getDescrpRetXMLEmt(true, "" ,document);
                }

                // Param 1 selects which route to return, and param 2 carries both the circuit
                // number and its is_mstp attribute.
                String mixIds = ((Element) params.item(1)).getAttribute("value").trim();
                String circuitNumber = ((Element) params.item(2)).getAttribute("value").trim();
                String is_mstp = ((Element) params.item(2)).getAttribute("is_mstp").trim();
                
                String result = "";
                UniversalServiceDAOOracle objCrud = new UniversalServiceDAOOracle();
                
                // speciaNtwLty is built only when this test fails; for 24-character numbers with
                // "1007" in positions 4 to 7 it stays null when passed to the route queries.
                if (circuitNumber.trim().length() == 24 && circuitNumber.substring(4,8).equals("1007")){
                
                } else {
                    //拼装混合电路信息串
                    for (int i=2; i<params.getLength(); i++){
                        // The loop starts at index 2, so the param holding the circuit number also
                        // becomes one commVO entry.
                        String HuaweiDataId = ((Element) params.item(i)).getAttribute("value").trim();
                        String HuaweiDataName = ((Element) params.item(i)).getAttribute("content").trim();
                        String a_room_id = ((Element) params.item(i)).getAttribute("a_room_id").trim();
                        String z_room_id = ((Element) params.item(i)).getAttribute("z_room_id").trim();
                        String a_system_id = ((Element) params.item(i)).getAttribute("a_system_id").trim();
                        String z_system_id = ((Element) params.item(i)).getAttribute("z_system_id").trim();
                        commVO vo = new commVO();
                        vo.setId(HuaweiDataId);
                        // For ids "-1" and "0" the name packs content, A/Z room and A/Z system ids
                        // joined by the "~!@" separator; other entries carry only the id.
                        if(HuaweiDataId.equals("-1") ||HuaweiDataId.equals("0") ){
                            vo.setName(HuaweiDataName+"~!@"+a_room_id+"~!@"+z_room_id+"~!@"+a_system_id+"~!@"+z_system_id);
                        }
                        _specia.add(vo);
                    }
                    // Keeps the param order in the array handed to getCircuitRouteForWTJT.
                    speciaNtwLty = _specia.toArray(new commVO[0]);
                }
                
                // MSTP电路加上前缀
                if(is_mstp.equals("0")){
                    circuitNumber = "MSTP" + circuitNumber;
                }
                // 区分取历史路由还是当前生效路由
                if (mixIds.equals("true")) {
                    result = objCrud.getCircuitRouteForWTJT(circuitNumber, speciaNtwLty, true, false);
                } else if (mixIds.equals("false")) {
                    result = objCrud.getCircuitRouteForWTJT(circuitNumber, speciaNtwLty, false, false);
                } else if (mixIds.equals("all")){
                    result = objCrud.getCircuitRouteForWTJT(circuitNumber, speciaNtwLty, false, false);
                    String hisRouteDesc = objCrud.getCircuitRouteForWTJT(circuitNumber, speciaNtwLty, true, false);
                    if (hisRouteDesc != null 
                            && !hisRouteDesc.equals("")) {
                        result += "\n\n电路历史路由为：\n\n" + hisRouteDesc;
                    }
                }
                return TrsPubTools.getDescrpRetXMLEmt(true, result ,document);
            } else if (opId.equals("SAVE_CIR_OPR_LOG")) {// 保存电路操作日志
                return TrsPubTools.getDescrpRetXMLEmt(true, 
                        String.valueOf(new TrsPubTools().saveCirOprLog(inputElement)) ,document);
            } else if (opId.equals("GET_CIR_OPR_LOG")) {// 查询电路操作日志
                NodeList params = inputElement.getElementsByTagName("param");
                // Two parallel lists keep each param's value and type at the same index, starting
                // from param 1.
                ArrayList<String> result = new ArrayList<String>();
                ArrayList<String> type = new ArrayList<String>();
                for (int i=1; i < params.getLength(); i++){
                    result.add(((Element) params.item(i)).getAttribute("value"));
                    type.add(((Element) params.item(i)).getAttribute("type"));
                }
                return new TrsPubTools().getCirOprLog(result, type, document);
            } else if (opId.equals("GET_CIRCUIT_TOPO_ROUTE")) {// 用于支持电路拓扑展现（arg1：电路ID，arg2：GET_WHOLE_TS_ROUTE获取电路路由&&GET_WAVE_PAIR_ROUTE获取波道路由）
                String circuitNo = input.getValueByID("1");
                String dataTy = input.getValueByID("2");
                // A dom4j element, unlike the org.w3c.dom types used elsewhere, which is
                // serialized to text with asXML below.
                org.dom4j.Element element = null;
                String strXml = "";
                UniversalServiceDAOOracle resObj = new UniversalServiceDAOOracle();
                if(dataTy.equals("GET_WHOLE_TS_ROUTE")){
                    // The returned text is ignored; the XML is read from retCirRouteXML, which is
                    // only read after this call returns, so the call must come first.
                    resObj.getCircuitRouteForWTJT(circuitNo, null, false, true);
                    element = resObj.retCirRouteXML;
                }else if (dataTy.equals("GET_WAVE_PAIR_ROUTE")){
                    // Any dataTy other than these two leaves element null and the reply empty.
                    element = resObj.getCircuitWavePairRoute(circuitNo);
                }
                
                if(element != null){
                    // Prefixes an XML declaration naming GB2312 before the serialized element.
                    strXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + element.asXML();
                }
                return TrsPubTools.getDescrpRetXMLEmt(true, strXml ,document);
            } else if (opId.equals("GET_BLOB_FILE")) {// 获取附件
                String table = input.getValueByID("1");
                String id = input.getValueByID("2");
                String attr =  input.getValueByID("3");
                return new UniversalServiceDAOOracle().getBlobFile(table, id, attr, document);
            } else if (opId.equals("HIGH_CHANNEL_SPLIT_CMB")) {// 获取高阶通道拆分组合
                String mixId = input.getValueByID("1");
                String START_TR = input.getValueByID("2");
                String END_TR = input.getValueByID("3");
                String circuitSpec = input.getValueByID("4");
                // Passes the mix id, start and end values and circuit specialty in the order they
                // were read.
                return new TsOperateDAOOracle().get_highChannel_split_cmb(mixId, START_TR, END_TR, circuitSpec, document);
            } 
			// Reached for unrecognized ids and for the QUERY_BUIZ_FROM_EQP number-format case.
			return null;
		} catch (Exception e) {
			// Every exception from any branch is printed and mapped to a null response, so callers
			// cannot tell failure from an unknown operation.
			e.printStackTrace();
			return null;
		}
	}
	
	
   /**
    * Reads a whole XML request file, parses it with TransXMLUtils.getInput, runs performService,
    * then prints the elapsed milliseconds and the response as XML through Debug.
    */
   public static void main(String[] args) {
       System.out.println("im in!");
       String queryCondition = "";      
       TransServiceForUniversal busq = new TransServiceForUniversal();
       try {
           InputStream fin = new FileInputStream(
               "C:\\XXinput.xml");
           // The buffer is sized from available() and filled by one read call; the bytes become a
           // String in the platform default charset.
           byte[] buf = new byte[fin.available()];
           fin.read(buf);
           fin.close();
           queryCondition = new String(buf);
           long t = System.currentTimeMillis();
           Element ie = TransXMLUtils.getInput(queryCondition); 
           System.out.println("input:" + ie);
           System.out.println();

           // Uses the input element's own owner document, so response nodes are created in the
           // same document as the request.
           Element oe = busq.performService(ie, ie.getOwnerDocument());
           System.out.println("end:" + (System.currentTimeMillis() - t));
           System.out.println("output:" + oe);
           // 输出xml格式
           Debug.println(XMLDocUtils.toXML(oe, null, null));
       } catch (Exception exp) {
           exp.printStackTrace();
       }
   }
}
