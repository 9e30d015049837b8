/*
 * Serves card port rule requests, one result element per InputObject. SubOper 1 reads the
 * configured port rules for a card type and model and returns them as XML. SubOper 2 takes a rule
 * element from the request and inserts one port object for each position in each rule's range. For
 * inserts, autoPortWithRule loads the property list of the port resource type and lets
 * parseSubResProps fill in position, type, rate and state values. It then passes the filled list
 * to ResobjectDAO as an insert action. Both DAOs are created on first use and kept on the
 * instance, so later calls on the same object reuse them.
 */
package com.talletia.resmaster.rme.rulecreate;

import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.util.PropComparator;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CardPortRule implements RMEBuizUtil{
	/**
	 * Null until the matching getter first runs; always read these through getPropertyDao and
	 * getResobjectDAO.
	 */
	private PropertyDAO propDao = null;
    private RMEBaseDao rmeBaseDao = null;
    public ResobjectDAO objDao = null;
	public Element processRmeBuiz(Document document, Element source)
			throws AppException {
		Element rootElement = null;
		NodeList list = null;
		Debug.println("-- RME CardAutoPortWithRule Buiz --");
		try{
			// Results of all InputObject elements are appended as children of this one OutputData
			// element.
			rootElement = document.createElement("OutputData");
			list = source.getElementsByTagName("InputObject");
			Element ele = null;
			long nlist = list.getLength();
			for(int n=0;n<nlist;n++) {
				if((list.item(n)).getNodeType()==Node.ELEMENT_NODE){
					ele = (Element)list.item(n);
					long card_type_id = 0,card_model_id = 0;
					int resTypeIDInt = -1;
					// TypeID, ModelID and SubOper must parse as numbers. A missing attribute gives
					// an empty string, which throws NumberFormatException and surfaces as
					// AppException below.
					card_type_id = Long.parseLong(ele.getAttribute("TypeID"));
					card_model_id = Long.parseLong(ele.getAttribute("ModelID"));
					int subOperType = Integer.parseInt(ele.getAttribute("SubOper"));
					Element returnElement = null;
					Element ruleLogic = null;
					// Only values 1 and 2 are handled; any other value leaves returnElement null.
					switch (subOperType){
						case 1:
							returnElement = queryCardPortRule(document,card_type_id,card_model_id);
							break;
						case 2:
							// The rule element is the first element child of InputObject; leading
							// whitespace text nodes are skipped.
							Node ruleNode = ele.getFirstChild();
							while(ruleNode != null && ruleNode.getNodeType() != Node.ELEMENT_NODE){
								ruleNode = ruleNode.getNextSibling();
							}
							// If InputObject has no element child, ruleLogic is null, and
							// autoPortWithRule fails on its first getAttribute call.
							ruleLogic = (Element)ruleNode;
							returnElement = autoPortWithRule(document,card_type_id,card_model_id,ruleLogic);
							break;
					}
					rootElement.appendChild(returnElement);
				}
			}
		}catch(Exception e){
			// Rewraps any failure, keeping only its message.
			throw new AppException(e.getMessage());
		}
		return rootElement;
	}
	
	/**
	 * @desc 根据指定的卡类型id和卡模型id从数据库中查询与之相对应的端岛类型。
	 */
	public Element queryCardPortRule(Document document,long card_type_id,long card_model_id) throws Exception{
		List list = null;
		CardPortRuleDao dao = new CardPortRuleDao();
		list = dao.QueryCardPortRule(card_type_id,card_model_id);
		return RuleModel.toDOM(document,(RuleModel[])list.toArray(new RuleModel[0]));
	}
	
	/**
	 * @param document 需要返回的结果的对照集合。
	 * @param card_type_id  卡类型id。
	 * @param card_model_id 卡模型id。
	 * @param ruleLogic     按照RME_CARD_PORT_RULE表中的规则来设置的规则对象。比如一个卡可以按照这个对象
	 *     	                来拥有多个用户端口。
	 * @return 卡中所有插口的自动产生情况。
	 * @throws AppException
	 * 				
	 */
	
	public Element autoPortWithRule(Document document,long card_type_id,long card_model_id,Element ruleLogic) throws AppException{
		Element rootElement = null;
		try{
			rootElement = document.createElement("Created");
			String oprState = "";
			int paraInt = 0,para1Int = 0,para2Int = 0;
			// ParentResTypeID must be numeric. Together with ParentResObjectID it names the parent
			// under which every created port is inserted.
			int ParentResTypeID = Integer.parseInt(ruleLogic.getAttribute("ParentResTypeID"));
			String parentResObjectID = ruleLogic.getAttribute("ParentResObjectID");
			String specialityID = ruleLogic.getAttribute("SpecialityID");
			// getElementsByTagName matches rule elements at any depth below the rule element, not
			// only direct children.
			NodeList portList = ruleLogic.getElementsByTagName("rule");
			Element portE = null;
			int nlist = portList.getLength();
			String  beg_pos,end_pos,sub_type_id,res_type_id,port_type_id,port_rate_id;
			int createdNum = 0;
			//循环输入的规则来自动产生插口。
			for(int n=0;n<nlist;n++){
				// Reset per rule so values from the previous rule never carry over.
				paraInt = 0;para1Int = 0;para2Int = 0;
				if ((portList.item(n)).getNodeType()==Node.ELEMENT_NODE){
					portE = (Element)portList.item(n);
					beg_pos = portE.getAttribute("BEG_POS");//输入的第n个插口所隶属的卡的开始插口位置。
					end_pos = portE.getAttribute("END_POS");//输入的第n个插口所隶属的卡的结束插口位置。
					//如果BEG_POS与END_POS一样，那么表明创建一个插口；如果不同，则表明创建多个端口。
					sub_type_id = portE.getAttribute("SUB_TYPE_ID");//小类的id。
					res_type_id = portE.getAttribute("RES_TYPE_ID");//该卡插口的所隶属的资源类型id。
					port_type_id = portE.getAttribute("PORT_TYPE_ID");//该卡所隶属的插口类型id。
					port_rate_id = portE.getAttribute("PORT_RATE_ID");//该卡所隶属的芯定义id。
					paraInt = Integer.parseInt(beg_pos);//保存开始位置。
					para1Int = Integer.parseInt(end_pos);//保存结束位置。
					//得到其属性
					para2Int = Integer.parseInt(res_type_id);//保存插口的所隶属的资源类型id。
					// Fetched once per rule. parseSubResProps then writes new values into these
					// same PropertyModel objects for every port position in the range.
					Collection propsList = getPropertyDao().findPropertyByRestype(para2Int);//得到指定资源类型下所有的属性值信息。
				
					//循环生成指定数目的插口，其中paraInt是指定的开始插口号，而para1Int则是指定的结束插口号。
					for(int num=paraInt;num <= para1Int;num ++){
						PropertyModel[] propertyModelArray = parseSubResProps(propsList,sub_type_id,num,res_type_id,port_type_id,port_rate_id);						
						ActionModel actModel = new ActionModel("insert",ParentResTypeID,parentResObjectID,para2Int,"",propertyModelArray);
						String objectID = getResobjectDAO().insertObject(actModel);
						// Only inserts that return a non-null ID are counted, so ObjectCount can
						// be lower than the number of positions tried.
						if(objectID != null){
							createdNum ++;
						}
					}
				}
			}
			// Set only when every rule has been processed; any exception skips both attributes and
			// ends in AppException.
			rootElement.setAttribute("IsSucced", "1");
			rootElement.setAttribute("ObjectCount", String.valueOf(createdNum));
		}catch (Exception e) {
	    	throw new AppException(e.getMessage());
		}
		return rootElement;
	}
	
	/**
	 * @param list 		该小类所隶属的属性集合。
	 * @param propsID	该小类的id。
	 * @param paraInt	插口在卡中的位置。
	 * @param res_type_id	资源类型id。
	 * @param port_type_id	插口类型id。
	 * @param port_rate_id	芯定义id。
	 * @return	指定属性的一个实例。
	 * @throws AppException
	 */
	public PropertyModel[] parseSubResProps(Collection list,String propsID,int paraInt,String res_type_id,String port_type_id,String port_rate_id)throws AppException{
		ArrayList modelList = new ArrayList();
		// Each lookup resolves a field name of the port resource type to the ID string of the
		// property that stores it.
		String POSITION = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"POSITION");
		String PORT_OPR_TYPE_ID = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"PORT_OPR_TYPE_ID");
		String OPR_STATE_ID = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"OPR_STATE_ID");
		String MNT_STATE_ID = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"MNT_STATE_ID");
		String LINK_FLAG = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"LINK_FLAG");
		String RES_TYPE_ID = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"RES_TYPE_ID");
		String PORT_TYPE = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"PORT_TYPE_ID");
		String PORT_RATE_ID = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"PORT_RATE");
		String IS_LOG_PORT = PubFunction.getPropertyIDByTypeAndUpdateField(res_type_id,"IS_LOG_PORT");
		// An empty ID becomes "0" so the parsing below cannot fail; such a field then matches only
		// a property whose ID is 0.
		if(POSITION.equals("")) POSITION="0";
		if(PORT_OPR_TYPE_ID.equals("")) PORT_OPR_TYPE_ID="0";
		if(OPR_STATE_ID.equals("")) OPR_STATE_ID="0";
		if(MNT_STATE_ID.equals(""))	 MNT_STATE_ID="0";
		if(RES_TYPE_ID.equals(""))	RES_TYPE_ID="0";
		if(LINK_FLAG.compareTo("")==0) LINK_FLAG = "0";
		if(PORT_TYPE.compareTo("")==0) PORT_TYPE = "0";
		if(PORT_RATE_ID.compareTo("")==0) PORT_RATE_ID = "0";
		if(IS_LOG_PORT.compareTo("")==0) IS_LOG_PORT = "0";
		//把字符串转换成整型。
		long port_num = Long.parseLong(POSITION);//获得该插口的位置属性的id。
		long port_opr_type_id = Long.parseLong(PORT_OPR_TYPE_ID);//获得该插口的端口操作类型属性的id。
		long link_state_id = Long.parseLong(LINK_FLAG);//获得该插口的连接状态属性的id。
		long opr_state_id = Long.parseLong(OPR_STATE_ID);//获得该插口的启用状态属性的id。
		long mnt_state_id = Long.parseLong(MNT_STATE_ID);//获得该插口的维护状态属性的id。
		long res_type_id_Int = Long.parseLong(RES_TYPE_ID);//获得该插口的隶属于资源类型属性的id。
		long port_type_id_Int = Long.parseLong(PORT_TYPE);//获得该插口的插口类型属性的id。
		long port_rate_id_Int = Long.parseLong(PORT_RATE_ID);//获得该插口的端口速率属性的id。
		long is_log_port_Int = Long.parseLong(IS_LOG_PORT);//获得该插口的逻辑信道是否可为空属性的id。
		
		// Each property takes the first branch whose ID matches. For example, if POSITION resolves
		// to 12 and paraInt is 5, property 12 gets "5". Properties that match no branch keep their
		// current value and are still returned.
		Iterator it = list.iterator();
		PropertyModel objProp = null;
		while(it.hasNext()){
			objProp = (PropertyModel)it.next();
			//给每个属性给指定值。
			if(objProp.getPropertyId() == port_num){
				//给插口位置赋值。
				objProp.setPropertyValue(String.valueOf(paraInt));
			}else if(objProp.getPropertyId() == port_opr_type_id){
				//给端口操作类型赋值。
				objProp.setPropertyValue(propsID);				
			}else if(objProp.getPropertyId() == link_state_id){
				//给连接状态赋值。
				objProp.setPropertyValue("0");
			}else if(objProp.getPropertyId() == opr_state_id){
				//设置启用状态。
				objProp.setPropertyValue("170001");
			}else if(objProp.getPropertyId() == mnt_state_id){
				//设置维护状态。
				objProp.setPropertyValue("160004");
			}else if(objProp.getPropertyId() == res_type_id_Int){
				//设置该插口的隶属于资源类型id。
				objProp.setPropertyValue(res_type_id);
			}else if(objProp.getPropertyId() == port_type_id_Int){
				//设置该插口的端口类型id
				objProp.setPropertyValue(port_type_id);
			}else if(objProp.getPropertyId() == port_rate_id_Int){
				//设置该插口的芯定义id。
				objProp.setPropertyValue(port_rate_id);
			}else if(objProp.getPropertyId() == is_log_port_Int){
				//设置该插口的逻辑信道是否可为空id。
				objProp.setPropertyValue("0");
			}
			modelList.add(objProp);
		}
		// The returned array follows PropComparator's order, not the order of the incoming
		// collection.
		Collections.sort(modelList,new PropComparator());
		return (PropertyModel[])modelList.toArray(new PropertyModel[0]);		
	}
	private PropertyDAO getPropertyDao(){
		if(propDao == null){
			propDao = PropertyDAOFactory.getDAO();
		}
		return propDao;
	}
	/**
	 * Public, and objDao is a public field, so a DAO assigned from outside before the first call
	 * is used instead of the factory one.
	 */
	public ResobjectDAO getResobjectDAO(){
		if(null == this.objDao){
			this.objDao = ResobjectDAOFactory.getDAO();
		}
		return this.objDao;
	}
	
	public static void main(String[] args){
		CardPortRule cpr = new CardPortRule();
	}
}
