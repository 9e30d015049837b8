/*
 * Declares the shared lookups the schedule design code runs against resources: following a
 * resource to its next, related, child or routed objects, writing and removing pair routes,
 * querying by customer, and a few updates. Results come back as Res arrays, strings or raw lists;
 * PublicDAOFactory hands out a new PublicDAOOracle for it.
 */
package com.talletia.resmaster.scheduledesign.pubproc;

import com.talletia.resmaster.scheduledesign.util.Res;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**这里是一些公共函数
 *@moudle scheduledesign
 *@interface DAO
 */
public interface PublicDAO {
	public Res[] GetNextObjectByConjunction(String ConjunctionNO,String dptID);
	public Res[] GetNextObjectByInnerLine(String InnerLineNO);
	public Res[] GetNextObjectBySect(String sectNO,int dptTypeID);
	public Res[] GetResRouterByRoadID(String roadNO);
	//找出父类资源ID(如子架的ptid是基架号)
	public String getRelateResID(String fromResTypeID,String fromResID,String relateResTypeID);
	/**
	 * Takes the same three inputs as getRelateResID, but returns the related resource as a Res
	 * instead of only its ID.
	 */
	public Res getRelateRes(String fromResTypeID,String fromResID,String relateResTypeID);
	
    /**
     * Raw List: the element type is not fixed by this signature.
     */
    public List GetResConfig(int resTypeID);

    //设置光纤连接路由（当前在用）
    public boolean InsertPairRoute(Res[] routers, String u_pairID);
    //纤芯占用
    public boolean InsertPairRoute(String roadNO,Res[] routers,String u_dispatchid);
    //纤芯取消占用
    public boolean DeletePairRoute(String roadNO,String r_servicenbr);
    //设置光纤连接路由
    public boolean DeletePairRoute(String u_pairID);

    //光纤分配所选段落之中的可用纤芯
    public Res[] SearchOPTSect(Res sectList);

    /**
     * Reports success as a boolean and takes setList as a raw ArrayList, so the element type is
     * left to the implementation.
     */
    public boolean GetNextSetBySet(String fromSetID, String toSetID, ArrayList setList);

    //查询ID资源下关联的光纤配线架资源和光纤交接箱资源
    public Res[] GetResRouterByRes(Res pairRes);

    //得到当前资源类型的type name
    public String GetResTypeName(int dptResTypeID);

    public Res[] GetNextObject(Res sectList, Res errorRes);

    //根据客户ID查询资源(新方式)
    public Res[] GetResByCust_new(int custRestypeId,String custId);
    
    public Res[] GetResByCustUser_new(int dptresTypeID,String custno);
    //无线拆机模块查询客户
    public Node SearchCustByRes_new(Document doc,int resTypeID,String resNo,
    		String custNo,String Name,String addr,String tel,String session_no);

    public String GetErrorLog();
    //取得该优化单的信息
    public String GetOptNoteInfo(String optNo);
    //查询上级设备下所有下级资源
    public Res[] GetChildObjectByEqp(Res eqpRes);
    
    public String[] GetTermFromCblJntBox(String jntbox_no);
    
    //通过终端号码查询客户号码　以及查询ODF下面所有资源
    public String[] GetTelAndUserByTerm(String term_no);
    //如果是垃圾纤芯删除自动增加的无编号的数据
    public boolean  AutoSetResNO_temp(Res pairRes);
	public Res[] SearchRes_xj(int resTypeID,String areaId,int state);
	
	public Res[] GetRouteByResId(String resId);
    /**
	 * 根据分配的客户资源和用户资源 生成点导入到宽带资源数据库
	 * @param custUserInfos 包含客户资源和用户资源的列表
	 */
	public List InsertPubCustUserInfo(List custUserInfos);
	
	/**
	 * tableName is passed as plain text, so the caller chooses the target table on each call.
	 */
	public void UpdateDispatchNo(List pairList, String userNo, String tableName);

}
