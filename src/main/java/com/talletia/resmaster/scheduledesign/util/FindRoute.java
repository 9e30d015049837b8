/*
 * Builds resource routes for a dispatch. The constructors fill ResParentRouter, either by an XML
 * route query between an A-end and a Z-end resource or by joining section lookups between
 * consecutive resources. AutoSelect then walks that parent route and picks the concrete connected
 * instances into ResChildRouter. TelAddADSL instead splices a rack-to-DSLAM detour into an
 * existing road route. The GetRoute methods trace or load a chain through the data access layer.
 * iDispatchID is handed to every EquipmentObject created here, and failures are recorded in
 * sErrorLog instead of being thrown.
 */
package com.talletia.resmaster.scheduledesign.util;

import com.talletia.resmaster.scheduledesign.pubproc.PublicDAO;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

public class FindRoute {
    /**
     * Holds only the latest error, because WriteError overwrites it instead of appending, so read
     * it right after a call that returns false or null.
     */
    public String sErrorLog = "";
    public Res[] ResParentRouter;
    public Res[] ResChildRouter;
    /**
     * 0 until a constructor or the caller sets it; GetRouteByRes treats 0 as the OPT network.
     */
    public int iDispatchID = 0;
    /**
     * Passed to SelectResInDispatch at the end of AutoSelect; nothing in this class assigns it, so
     * the caller must set it first.
     */
    public String sRoadID = "";

    /**
     * Stores the message as "FindRoute.<FnName>", a newline and the error text, and echoes it to
     * debug output.
     */
    private void WriteError(String FnName,String Err) {
        sErrorLog = "FindRoute." + FnName +"\n" + Err ;
        Debug.println(sErrorLog);
    }

    /**
     * 无参构造函数
     */
    public FindRoute() {

    }

    /**
     * 根据A、Z端资源查找路由
     * @param AResObjKey Res：A端资源
     * @param ZResObjKey Res：Z端资源
     * @param iDispatchID int：调度类型
     */
    public FindRoute(Res AResObjKey ,Res ZResObjKey ,int iDispatchID) {
        // Any exception is only printed, and ResParentRouter then stays null; AutoSelect's length
        // check on it then throws, which AutoSelect catches and turns into false.
        try {
            String strNetworkType = "";
            this.iDispatchID = iDispatchID;
            XMLParser xmlParser = new XMLParser();
            // Dispatch ids 20101, 20102 and 20103 query the OPT network and every other id queries
            // CBL; for example 20102 gives OPT and 30101 gives CBL.
            if (this.iDispatchID==20101 || this.iDispatchID==20102 || this.iDispatchID==20103)
            {
                strNetworkType = "OPT";
            }
            else
            {
                strNetworkType = "CBL";
            }
            ResParentRouter = xmlParser.RouteQuery(strNetworkType,AResObjKey,ZResObjKey);
            if (ResParentRouter.length <0) return;
        }
        catch (Exception ex) {
            Debug.println(ex.getMessage());
        }
    }

    /**
     * 根据段ID路由创建构造
     * @param ArrSect Res[]
     * @param iDispatchID int
     */
    public FindRoute(Res[] ArrSect, int iDispatchID) {
        // Each adjacent pair in ArrSect is first resolved to the middle entry of a three-entry
        // SearchOPTSect result, and the points between the pair are then expanded into sections.
        // If any lookup does not return exactly three entries, the constructor returns with
        // ResParentRouter unset, and the sections collected so far are dropped.
        try
        {
            this.iDispatchID = iDispatchID;
            int i;
            ArrayList resBetweenRouterSection = new ArrayList();
            PublicDAO myDao=PublicDAOFactory.getDAO();
            // The i + 1 bound visits pairs only, so an array with fewer than two entries yields an
            // empty route, which AutoSelect rejects.
            for (i = 0; i + 1 < ArrSect.length; i++) {
                Res current = ArrSect[i];
                Res next = ArrSect[i + 1];
                //对影响的设备段进行路由
                //current
                Res[] ArrResPointToPoint = myDao.SearchOPTSect(current);
                if (ArrResPointToPoint.length != 3)
                {
                    return;
                }
                current = ArrResPointToPoint[1];
                //next
                ArrResPointToPoint = myDao.SearchOPTSect(next);
                if (ArrResPointToPoint.length != 3)
                {
                    return;
                }
                next = ArrResPointToPoint[1];

                //得到节点间经过的点
                ArrayList resPointRouterTemp = new ArrayList();
                // GetNextSetBySet fills resPointRouterTemp with point ids, which are cast to
                // String below; when it returns false this pair adds nothing and the loop moves to
                // the next pair.
                if (myDao.GetNextSetBySet(current.sResID,next.sResID,resPointRouterTemp)) {
                    //将排序后的点加入到resBetweenRouterSection中
                    // 起点
                    Res[] ArrSectTemp = myDao.SearchOPTSect(new Res(701,current.sResID,null));
                    // Only the start point keeps element 0 of its lookup; the middle and end
                    // lookups begin at index 1. For example, a start lookup of 3, two middle
                    // lookups of 3 and an end lookup of 3 add 3+2+2+2 = 9 sections.
                    for(int j=0;j<ArrSectTemp.length;j++)
                    {
                        resBetweenRouterSection.add(ArrSectTemp[j]);
                    }
                    // 中间点
                    String[] strPointArray = (String[])resPointRouterTemp.toArray(new String[0]);
                    for (int j=0;j<strPointArray.length;j++)
                    {
                        ArrSectTemp = myDao.SearchOPTSect(new Res(701,strPointArray[j],null));

                        for(int k=1;k<ArrSectTemp.length;k++)
                        {
                            resBetweenRouterSection.add(ArrSectTemp[k]);
                        }
                    }
                    // 终点
                    ArrSectTemp = myDao.SearchOPTSect(new Res(701,next.sResID,null));
                    for(int j=1;j<ArrSectTemp.length;j++)
                    {
                        resBetweenRouterSection.add(ArrSectTemp[j]);
                    }
                }
            }

            ResParentRouter = (Res[]) resBetweenRouterSection.toArray(new Res[0]);
        }
        catch (Exception ex) {
            // On an exception, ResParentRouter keeps its earlier value, which is null for a
            // freshly built object.
            WriteError("FindRoute",ex.getMessage());
        }

    }

    /**
     * 生成实例路由对象
     * @return boolean
     */
    public boolean AutoSelect()
    {
        // Walks ResParentRouter in order and carries locatedRes, the instance found at the
        // previous position. Type 804 looks forward to the next entry. Types 801, the first 803
        // and the first 302 are matched from locatedRes. After an 803 or 302, the next position is
        // resolved backward, and that pass consumes two parent entries.
        try {
            if (ResParentRouter.length <= 0) {
                WriteError("AutoSelect","需要先生成宏观路由\n");
                return false;
            }
            ArrayList resChildRouter = new ArrayList();
            // Both flags start true and are cleared once an 803 or 302 is seen; they come back
            // only through the reset after the backward pass.
            boolean bFlagOutGoing = true; //出网标志
            boolean bFlagJJJ = true; //302ODF标记,来去类型相同取第一个

            // Stays null until an 804 match or a backward pass, so the parent-matching branch is
            // skipped for earlier positions.
            Res locatedRes = null;
            int i;//每次循环中触发i+1所以for不在就地定义
            for (i = 0; i < ResParentRouter.length; i++)
            {
                // A copy, so the RelatedObject links set below never change the entries of
                // ResParentRouter.
                Res parentRes = ResParentRouter[i].Copy();

                //根据实例的位置找下游匹配实例
                EquipmentObject eqObject = new EquipmentObject(parentRes,iDispatchID);
                //804：根据下一个位置对象找到连接实例
                if (parentRes.iResTypeID==804)
                {
                    locatedRes = eqObject.FindChild(ResParentRouter[i+1]);
                    if (locatedRes==null)
                    {
                        String strInfo = parentRes.sResNo+"查找与"+ResParentRouter[i+1].sResNo+"的连接资源失败！\n";
                        WriteError("AutoSelect",strInfo+eqObject.sErrorLog);
                        return false;
                    }
                    // Each chosen instance records in RelatedObject the parent position it belongs
                    // to.
                    locatedRes.RelatedObject =parentRes.Copy();
                    resChildRouter.add(locatedRes);
                }
                // 先找父对象
                if ((parentRes.iResTypeID==801||(parentRes.iResTypeID==803&&bFlagOutGoing)||(parentRes.iResTypeID==302&&bFlagJJJ))&&locatedRes!=null )
                {

                    //根据前一个位置对象找到该实例
                    Res[] childArr = eqObject.FindChildByConn(locatedRes);

                    boolean isFind = false ;
                    for (int j=0;j<childArr.length;j++)
                    {
                        locatedRes = childArr[j];
                        // AutoSetRelatedObject fills the candidate's parent, which is then
                        // compared with the current position by case-insensitive id and by type;
                        // the first candidate that matches wins.
                        locatedRes.AutoSetRelatedObject(iDispatchID);
                        if ((locatedRes.RelatedObject.sResID.equalsIgnoreCase(parentRes.sResID))&&(locatedRes.RelatedObject.iResTypeID==parentRes.iResTypeID))
                        {
                            resChildRouter.add(locatedRes);
                            isFind=true;
                            break;
                        }
                    }
                    // A miss is only logged and the walk goes on; locatedRes is then the last
                    // candidate tried, or its earlier value if there were no candidates.
                    if (!isFind)
                    {
                        String strInfo= parentRes.sResNo+"查找与"+ResParentRouter[i-1].sResNo+"的连接资源失败！\n";
                        WriteError("AutoSelect",strInfo+eqObject.sErrorLog);
                    }
                }
                //如果是803、302就把对应标志设为false
                if (parentRes.iResTypeID==803)
                    bFlagOutGoing = false;
                if (parentRes.iResTypeID==302)
                    bFlagJJJ=false;

                //从下游对象反向查找本端的连接
                if (((parentRes.iResTypeID==803&&!bFlagOutGoing)||(parentRes.iResTypeID==302&&!bFlagJJJ))&&i+1<ResParentRouter.length)
                {
                    int index;
                    //先将下游的实例增加至本端的路由
                    Res nextRes=ResParentRouter[i+1].Copy();
                    eqObject=new EquipmentObject(nextRes,iDispatchID);
                    //往前对象可以直接得到本对象
                    locatedRes=eqObject.FindChild(ResParentRouter[i]);
                    if(locatedRes==null){
                        String strInfo = nextRes.sResNo+"查找与"+ResParentRouter[i].sResNo+"的连接资源失败！\n";
                        WriteError("AutoSelect",strInfo+eqObject.sErrorLog);
                        return false;
                    }
                    locatedRes.RelatedObject = nextRes.Copy();
                    resChildRouter.add(locatedRes);
                    //然后再找该位置对象的对端的跳接
                    parentRes=ResParentRouter[i].Copy();
                    eqObject=new EquipmentObject(parentRes,iDispatchID);
                    //根据前一个位置对象找到上一个位置对象
                    if (locatedRes==null)
                        break;
                    // Finds the instance on the current position that connects to the downstream
                    // instance just added.
                    Res[] resUp = eqObject.FindChildByConn(locatedRes);
                    if (resUp.length<=0){
                        String strInfo = parentRes.sResNo+"查找与"+ResParentRouter[i+1].sResNo+"的连接资源失败！\n";
                        WriteError("AutoSelect",strInfo+eqObject.sErrorLog);
                        return false;
                    }
                    else{ //如果对端有多个取第一个，插在下游实例之前
                        // Inserts before the downstream instance so the order reads current then
                        // next; for example, with [a, b, n] the new entry goes in at index 2,
                        // giving [a, b, up, n].
                        index = resChildRouter.size();
                        resChildRouter.add(index-1,resUp[0]);
                    }
                    // Takes the last list entry, the downstream instance (n in the example above),
                    // as the starting point for the following position.
                    locatedRes = ((Res[]) resChildRouter.toArray(new Res[0]))[resChildRouter.size()-1];
                    //重置标志
                    if (parentRes.iResTypeID==801) bFlagOutGoing=true;
                    if (parentRes.iResTypeID==302) bFlagJJJ=true;
                    //for循环自带++，这里为abcba的c而增加的
                    i++;
                    // After the increment, ResParentRouter[i] is the downstream position, so for
                    // 2422 the walk follows its inner line and then matches that result on the
                    // entry after it.
                    if (parentRes.iResTypeID==2422 && resChildRouter.size()>i+1){
                        nextRes = ResParentRouter[i];
                        eqObject=new EquipmentObject(nextRes,iDispatchID);
                        //找到本实例对象的内部连接下游
                        Res[] resNext=eqObject.FindNextByInnerLine(locatedRes);
                        if(resNext.length<=0){
                            String strInfo = nextRes.sResNo +"查找内部的跳接资源失败！\n";
                            WriteError("AutoSelect",strInfo+eqObject.sErrorLog);
                            return false;
                        }
                        locatedRes=resNext[0];
                        resChildRouter.add(locatedRes);
                        //获取下游实例的本端匹配实例
                        nextRes=ResParentRouter[i+1].Copy();
                        eqObject=new EquipmentObject(nextRes,iDispatchID);
                        //根据前一个位置对象找到上一个位置对象
                        if (locatedRes==null)
                            continue;
                        resUp = eqObject.FindChildByConn(locatedRes);
                        if (resUp.length<=0){
                            String strInfo = nextRes.sResNo+"查找与"+ResParentRouter[i+1].sResNo+"的连接资源失败！\n";
                            WriteError("AutoSelect",strInfo+eqObject.sErrorLog);
                            return false;
                        }
                        else{ //如果对端有多个取第一个
                            locatedRes = resUp[0];
                            resChildRouter.add(locatedRes);
                        }

                    }
                }

            }

            // An empty selection fails without setting sErrorLog.
            if (resChildRouter.size()<=0)
                return false;

            ResChildRouter = (Res[]) resChildRouter.toArray(new Res[0]);

            //在调度中选中路由资源
            Res resDispatch = new Res();
            resDispatch.SelectResInDispatch(ResChildRouter,this.sRoadID);

            return true;
        }
        catch (Exception ex) {
            WriteError("AutoSelect",ex.getMessage());
        }
        return false;
    }


    /**
     * 普话新装ADSL副配置路由
     * @param strRoadID:String
     * @return boolean:返回成功与否
     */
    public boolean TelAddADSL(String strRoadID)
    {
        // Loads the road's route and copies its entries up to and including the first one whose
        // SetRelatedObject(302) succeeds; that related object is the rack. It then appends the
        // rack instance, the DSLAM instance, the DSLAM inner-jump instance and the matching rack
        // instance, followed by the rest of the original route. For example, with the rack at
        // index 1 of [r0, r1, r2], the result is [r0, r1, rackUp, dslam, inner, rackSide, r2].
        try
        {
            Res[] ResRouter = PublicDAOFactory.getDAO().GetResRouterByRoadID(strRoadID);
            if (ResRouter.length<=0)
            {
                WriteError("TelAddADSL","原普话路由为空，无法执行普话新装ADSL");
                return false;
            }
            //普话新装ADSL
            this.iDispatchID=30802;


            ArrayList resChildRouter = new ArrayList();

            //1、找到机架位置
            Res resRack = null;

            int i;
            int iMcflFx = 0;
            for (i=0;i<ResRouter.length;i++)
            {
                // Keeps the index of the rack-bearing entry; if no entry matches, resRack stays
                // null and the method returns false.
                iMcflFx = i;
                resChildRouter.add(ResRouter[i]);
                if (ResRouter[i].SetRelatedObject(302))
                {
                    resRack = ResRouter[i].RelatedObject;
                    break;
                }
            }
            if (resRack==null)
            {
                WriteError("TelAddADSL","原普话路由中没有MDF资源");
                return false;
            }

            //2、找与机架连接的DSLAM设备
            Res resDslam =new EquipmentObject(resRack,iDispatchID).GetNextObjectBySect(2422);
            if (resDslam==null)
            {
                WriteError("TelAddADSL","没有找到与机架连接的DSLAM设备");
                return false;
            }
            //3、查找DSLAM上与机架连接的实例
            EquipmentObject eqObject = new EquipmentObject(resDslam, iDispatchID);
            Res locatedRes = eqObject.FindChild(resRack);
            if (locatedRes == null)
            {
                WriteError("TelAddADSL",resDslam.sResNo + "查找与" + resRack.sResNo + "的连接资源失败！\n" +eqObject.sErrorLog);
                return false;
            }
            locatedRes.RelatedObject = resDslam.Copy();
            resChildRouter.add(locatedRes);

            //4、查找机架上与该实例连接的实例
            Res parentRes = locatedRes;
            eqObject = new EquipmentObject(resRack, iDispatchID);
            //根据前一个位置对象找到上一个位置对象
            Res[] resUp = eqObject.FindChildByConn(parentRes);
            if (resUp.length<=0){
                WriteError("AutoSelect",resRack.sResNo+"查找与"+resDslam.sResNo+"的连接资源失败！\n"+eqObject.sErrorLog);
                return false;
            }
            else{
                resUp[0].RelatedObject = resRack;
                // Inserted before the DSLAM instance, so the rack side comes first.
                resChildRouter.add(resChildRouter.size()-1,resUp[0]);
            }


            //5、获取DSLAM上用户端口的内部跳接实例
            eqObject = new EquipmentObject(resDslam, iDispatchID);
            //找到本实例对象的内部连接下游
            Res[] resNext=eqObject.FindNextByInnerLine(parentRes);
            if(resNext.length<=0){
                WriteError("AutoSelect", resDslam.sResNo +"查找用户端口的内部的跳接端口失败！\n"+eqObject.sErrorLog);
                return false;
            }
            locatedRes=resNext[0];
            locatedRes.RelatedObject=resDslam;
            resChildRouter.add(locatedRes);

            //6、根据该实例获取机架上的连接实例
            eqObject = new EquipmentObject(resRack, iDispatchID);
            //根据前一个位置对象找到上一个位置对象
            resUp = eqObject.FindChildByConn(locatedRes);
            if (resUp.length<=0){
                WriteError("AutoSelect",resRack.sResNo+"查找与"+resDslam.sResNo+"的连接资源失败！\n"+eqObject.sErrorLog);
                return false;
            }
            else{
                locatedRes = resUp[0];
                locatedRes.RelatedObject = resRack;
                resChildRouter.add(locatedRes);
            }

            //7、加入原路由中机架之后的资源
            for (int j=iMcflFx+1;j<ResRouter.length;j++)
            {
                resChildRouter.add(ResRouter[j]);
            }
            if (resChildRouter.size()<=0)
                return false;

            ResChildRouter = (Res[]) resChildRouter.toArray(new Res[0]);

            return true;
        }
        catch (Exception ex) {
            WriteError("TelAddADSL",ex.getMessage());
        }
        return false;
    }
    /**
     * Each round asks GetNextObjectByConjunction for the neighbours of the latest id and appends
     * the first one not already listed, comparing ids case-insensitively. The loop stops when no
     * neighbour is new, or after 20 rounds, so the result holds at most 21 entries. The network is
     * OPT for dispatch 0 and for 20101–20103, and CBL otherwise.
     */
    public Res[] GetRouteByRes(Res curRes)
    {
        try
        {
            ArrayList resChildRouter = new ArrayList();
            PublicDAO myDao=PublicDAOFactory.getDAO();
            boolean bFLagFound=false;
            int iCount = 0;
            String strNetWorkType = "";
            if (iDispatchID==0||iDispatchID==20101||iDispatchID==20102||iDispatchID==20103)
                strNetWorkType = "OPT";
            else
                strNetWorkType = "CBL";
            String strResID = curRes.sResID;
            resChildRouter.add(curRes);
            do {
                bFLagFound = true ;
                Res[] nextRes = myDao.GetNextObjectByConjunction(strNetWorkType, strResID);
                if (nextRes!=null&&nextRes.length>0){
                    for (int j=0;j<nextRes.length;j++)
                    {
                        boolean bFlagAdded = false ;
                        for (int k=0;k<resChildRouter.size();k++)
                        {
                            if (((Res)resChildRouter.get(k)).sResID.equalsIgnoreCase(nextRes[j].sResID))
                            {
                                bFlagAdded = true ;
                                break;
                            }
                        }
                        if (!bFlagAdded){
                            curRes = nextRes[j];
                            strResID = curRes.sResID;
                            bFLagFound = false;
                            resChildRouter.add(curRes);
                            break;
                        }

                    }
                }
                iCount++;
            }while(!bFLagFound&&iCount<20);

            return (Res[])resChildRouter.toArray(new Res[0]);
        }
        catch(Exception e)
        {
            WriteError("GetRouteByRes",e.getMessage());
            // Returns null rather than an empty array, so callers must check for null.
            return null;
        }
    }
    /*
      根据实例通过GetNextObject获取下游；有两个下游时分别向两端追踪
     */
    public Res[] GetRouteByRes_new(Res curRes)
    {
        // GetNextObject receives the previous resource along with the current one. With one
        // neighbour, the single chain is followed and appended. With two neighbours, the first
        // branch is prepended and the second appended; for example, neighbours A and B leading to
        // A1 and B1 give [A1, A, cur, B, B1]. Any other count returns just curRes.
        try
        {
            ArrayList resChildRouter = new ArrayList();
            PublicDAO myDao=PublicDAOFactory.getDAO();
            Res fromRes=null;
            Res[] nextRes ;
            String strResID = curRes.sResID;
            resChildRouter.add(curRes);

            nextRes = myDao.GetNextObject(curRes,fromRes);
            switch (nextRes.length){
                case 1:{
                    fromRes=curRes;
                    curRes=nextRes[0];
                    Res[] nowRes;
                    resChildRouter.add(curRes);
                    while(true){
                        // Only the first neighbour is followed; the chain stops at an id already
                        // in the list or when there is no neighbour.
                        nowRes = myDao.GetNextObject(curRes,fromRes);
                        fromRes=curRes;
                        if(nowRes.length>0){
                            boolean end = false;
                            //避免出现循环现象
                            for (int i = 0; i < resChildRouter.size(); i++) {
                                if(nowRes[0].sResID.equalsIgnoreCase(((Res) resChildRouter.get(i)).sResID)){
                                    end = true;
                                    break;
                                }
                            }
                            if(end){
                                break;
                            }
                            resChildRouter.add(nowRes[0]);
                            curRes=nowRes[0];
                        }
                        if(nowRes.length<=0)
                            break;
                    }
                    break;
                }
                case 2:{
                    Res[] nowRes;
                    Res startRes = curRes;
                    //CASE1:取第一个下游
                    fromRes=curRes;
                    curRes=nextRes[0];
                    // Prepending makes the first branch read from its far end back toward the
                    // start resource.
                    resChildRouter.add(0,curRes);
                    while(true){
                        nowRes = myDao.GetNextObject(curRes,fromRes);
                        fromRes=curRes;
                        if(nowRes.length>0){
                            boolean end = false;
                            //避免出现循环现象
                            for (int i = 0; i < resChildRouter.size(); i++) {
                                if(nowRes[0].sResID.equalsIgnoreCase(((Res) resChildRouter.get(i)).sResID)){
                                    end = true;
                                    break;
                                }
                            }
                            if(end){
                                break;
                            }
                            resChildRouter.add(0,nowRes[0]);
                            curRes=nowRes[0];
                        }
                        if(nowRes.length<=0)
                            break;
                    }
                    //CASE2:取第二个下游
                    fromRes=startRes;
                    curRes=nextRes[1];
                    resChildRouter.add(curRes);
                    while(true){
                        nowRes = myDao.GetNextObject(curRes,fromRes);
                        fromRes=curRes;
                        if(nowRes.length>0){
                            boolean end = false;
                            //避免出現循環現象
                            for (int i = 0; i < resChildRouter.size(); i++) {
                                if(nowRes[0].sResID.equalsIgnoreCase(((Res) resChildRouter.get(i)).sResID)){
                                    end = true;
                                    break;
                                }
                            }
                            if(end){
                                break;
                            }
                            resChildRouter.add(nowRes[0]);
                            curRes=nowRes[0];
                        }
                        if(nowRes.length<=0)
                            break;
                    }
                    break;
                }
            }
          //填充resNo
            for (int i = 0; i < resChildRouter.size(); i++) {
                if(((Res)resChildRouter.get(i)).sResNo.length()<=0)
                    if(((Res)resChildRouter.get(i)).iResTypeID==310){
                        myDao.AutoSetResNO_temp((Res)resChildRouter.get(i));
                    }else{
                        ((Res)resChildRouter.get(i)).AutoSetResNo();
                    }
                if(((Res)resChildRouter.get(i)).RelatedObject==null)
                ((Res)resChildRouter.get(i)).AutoSetRelatedObject();
            }
            return (Res[])resChildRouter.toArray(new Res[0]);
        }
        catch(Exception e)
        {
            WriteError("GetRouteByRes",e.getMessage());
            return null;
        }
    }
    /**
     * Delegates to GetResRouterByRes; errors are logged under the name GetRouteByRes, and the
     * method returns null on an exception.
     */
    public Res[] GetRoute(Res curRes)
    {
        try
        {
            return PublicDAOFactory.getDAO().GetResRouterByRes(curRes);
        }
        catch(Exception e)
        {
            WriteError("GetRouteByRes",e.getMessage());
            return null;
        }
    }

    /**
     * Manual run that loads the route of one fixed type-315 instance and prints each entry, with
     * its related object, as an XML field element.
     */
    public static void main(String[] args)
    {
        Res InstanceRes =new Res(315,"000103150000000001512275",null);
        FindRoute fr= new FindRoute();
        fr.iDispatchID=30101;
        Res [] resParentRouter = fr.GetRoute(InstanceRes);

        int i = 0;
        for (i=0;i<resParentRouter.length;i++)
        {
            String strXmlKey = "";
            strXmlKey += "<field objecttypeid=\"";
            strXmlKey +=Integer.toString(resParentRouter[i].iResTypeID);
            strXmlKey +="\" objectid=\"";
            strXmlKey +=resParentRouter[i].sResID;
            strXmlKey +="\" objecttypeid=\"";
            strXmlKey +=Integer.toString(resParentRouter[i].RelatedObject.iResTypeID);
            strXmlKey +="\" parentid=\"";
            strXmlKey +=resParentRouter[i].RelatedObject.sResID;
            strXmlKey +="\" objectno=\"";
            strXmlKey +=resParentRouter[i].sResNo;
            strXmlKey +="\" parentobjectno=\"";
            strXmlKey +=resParentRouter[i].RelatedObject.sResNo;
            strXmlKey +="\"/>";
            Debug.println(strXmlKey);
        }
    }

}
