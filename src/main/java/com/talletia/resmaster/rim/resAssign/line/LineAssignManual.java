/*
 * Wraps the line-assignment DAO and the shared resource DAO behind one set of calls that query,
 * assign, occupy and release line routes and trunks. Most methods create a fresh ReturnInfoVO and
 * hand it to a single DAO call, which fills it in place. List-returning methods then wrap that
 * status in one extra VO and append it as the last array element, so callers read data rows from
 * the front and the outcome from the end. When the DAO yields no list, some methods return null
 * and others return a one-element array holding only the status. The two DAO fields are set once
 * in the constructor and shared by every call, and no other state is kept between calls.
 */
package com.talletia.resmaster.rim.resAssign.line;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateProdRelaRoute;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAddrSegm;
import com.talletia.resmaster.rim.resAssign.vo.VOqryEndDevice;
import com.talletia.resmaster.rim.resAssign.vo.VOqryExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLineDetailById;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMainLineByMdf;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpLineDetailByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOuseOldLine;

import java.util.ArrayList;
import java.util.Collection;

public class LineAssignManual {
  /**
   * Nearly every method checks this field for null before calling it. When the check fails, the
   * method skips the DAO and reports only an unfilled ReturnInfoVO.
   */
  private AssignLineDAO lineDAO = null;
  /**
   * Serves the exchange lookup, resource request copy and delete, and route repair calls.
   */
  private AssignPubDAO pubDAO = null;

  public LineAssignManual() {
    // Both DAOs come from the single factory returned for argument 1. If either getter returns
    // null, the matching null guards below turn the calls into no-ops.
    RIMDAOFactory assignDaoFactory = RIMDAOFactory.getDAOFactory(1);
	this.lineDAO = assignDaoFactory.getAssignLineDAO();
    this.pubDAO = assignDaoFactory.getAssignPubDAO();
  }

  /*
   * 查询局站信息
   * return  null or  xxx[]  .
   */
  public VOqryExch[] qryExch(String area_id
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryExch vo = new VOqryExch();
    // The DAO writes its outcome into returnVO by reference and returns the data rows separately.
    if (pubDAO != null) resultList = pubDAO.qryExch(area_id, returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryExch[])resultList.toArray(new VOqryExch[0]);
    }
    // Null is returned both when the DAO gave no list and when the guard skipped the call. In
    // either case the status filled in returnVO does not reach the caller.
    return null;
  }

  /*
   * 查询定义的地址段
   * return  null or  xxx[]  .
   */
  public VOqryAddrSegm[] qryAddrSegm(String area_id,String addr_level,DataPaging dPage
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryAddrSegm vo = new VOqryAddrSegm();
    // dPage is passed straight to the DAO, so any paging is done there and none is done in this
    // layer.
    if (pubDAO != null) resultList = lineDAO.qryAddrSegm(area_id, addr_level,dPage,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryAddrSegm[])resultList.toArray(new VOqryAddrSegm[0]);
    }
    return null;
  }

  /*
   * 查询终端设备
   * return  null or  xxx[]  .
   */
  public VOqryEndDevice[] qryEndDevice(String area_id,String device_type,String segm_id,String device_interface_type,
                                       DataPaging dPage
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryEndDevice vo = new VOqryEndDevice();
    if (lineDAO != null) {
      // All four filters and the paging object are forwarded as given; this method adds only the
      // trailing status element.
      resultList = lineDAO.qryEndDevice(area_id,device_type,segm_id,device_interface_type,dPage,returnVO);
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryEndDevice[])resultList.toArray(new VOqryEndDevice[0]);
    }
    return null;
  }
  /*
   * 查询终端设备(根据按原路走线的要求)
   * return  null or  xxx[]  .
   */
  public VOqryEndDevice[] qryEndRelaEqp(String area_id,String device_type,String segm_id,String device_interface_type,
                                       DataPaging dPage
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryEndDevice vo = new VOqryEndDevice();
    if (lineDAO != null) {
      // Takes the same arguments and returns the same result shape as qryEndDevice, with only the
      // DAO query different. Callers can therefore read both results the same way, last element as
      // status.
      resultList = lineDAO.qryEndRelaEqp(area_id,device_type,segm_id,device_interface_type,dPage,returnVO);
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryEndDevice[])resultList.toArray(new VOqryEndDevice[0]);
    }
    return null;
  }

  /*
   * 查询上连设备
   * return  null or  xxx[]  .
   */
  public VOqryUpConnectionByDev[] qryUpConnectionByDev(String dev_id,String dev_type,boolean isNwb,
                                                       QueryVO qVO, DataPaging dPage
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryUpConnectionByDev vo = new VOqryUpConnectionByDev();
    if (lineDAO != null){
      // isNwb and qVO are only forwarded, and no filtering happens here.
      resultList = lineDAO.qryUpConnectionByDev(dev_id, dev_type,isNwb,qVO, dPage,returnVO);
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryUpConnectionByDev[])resultList.toArray(new VOqryUpConnectionByDev[0]);
    }
    return null;
  }

  /*
   * 生成业务由一端局开始走线的路由
   * return  null or  xxx[]  .
   */
  public VOcreateRouteByEndLine[] createRouteByEndLine(AssignLineParamVO[] inVOs
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    if (lineDAO != null){
      // Unlike its neighbours, this method appends no status element. The array holds only DAO
      // rows, and the returnVO filled by the DAO is not handed back.
      resultList = lineDAO.createRouteByEndLine(inVOs,returnVO);
    }
    if (resultList != null){
      return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
    }
    return null;
  }

  /*
   * 解除业务与资源的关联
   * return  ReturnInfoVO.
   */
  public ReturnInfoVO releaseProdRela(String prod_id,String route_id
  ){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    // This operation returns status only. returnVO is returned even when lineDAO is null, and it
    // then keeps its default values.
    if (lineDAO != null) lineDAO.releaseProdRela(prod_id,route_id,returnVO);
    return returnVO;
  }

  /*
   * 使用旧资源,包括旧的缆芯,线路
   * return  null or  xxx[]  .
   */
  public VOuseOldLine[] useOldLine(String exch_id,int type
  ){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    Collection resultList = null;
    VOuseOldLine vo = new VOuseOldLine();
    // The int type is forwarded untouched, so its meaning is fixed by the DAO.
    if (lineDAO != null) resultList = lineDAO.useOldLine(exch_id,type,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOuseOldLine[])resultList.toArray(new VOuseOldLine[0]);
    }
    return null;
  }

  /*
   * 根据局,查找配线架
   * return  null or  xxx[]  .
   */
  public VOqryMdfbyExch[] qryMdfbyExch(String area_id
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryMdfbyExch vo = new VOqryMdfbyExch();
    // area_id is passed as the only lookup key for the distribution frames.
    if (lineDAO != null) resultList = lineDAO.qryMdfbyExch(area_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryMdfbyExch[])resultList.toArray(new VOqryMdfbyExch[0]);
    }
    return null;
  }

  /*
   * modLineState
   * return  VOcreateRouteByEndLine[].
   */
  public VOcreateRouteByEndLine[] modLineState(String area_id,String subsys_id,String dir_no,
                                               String line_state,String line_id,String type,
                                               String line_segment_no
  ){
    Collection resultList = null;
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
    ReturnInfoVO returnVO = new ReturnInfoVO();

    if (lineDAO != null){
      // All seven identifiers go to one DAO call. No check is made here that they belong together.
      resultList = lineDAO.modLineState(area_id,subsys_id,dir_no,line_state,line_id,type,line_segment_no,returnVO);
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
    }
    // Unlike the query methods, this path never returns null. With no DAO list the caller still
    // gets a one-element array, so vos[vos.length-1].getRtnVO() is always safe to read.
    resultList = new ArrayList();
    resultList.add(vo);
    return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
  }

  /*
   * occupyLineState
   * return  VOcreateRouteByEndLine[].
   */
  public VOcreateRouteByEndLine[] occupyLineState(String area_id,String resType,String lineId,
                                                  String cms,String apTel,String addr){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    Collection resultList = null;
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();

    if (lineDAO != null){
      // Takes the same arguments as modLineStateUseOld apart from the route segments, and uses the
      // same status-carrier pattern.
      resultList = lineDAO.occupyLineState(area_id,resType,lineId,cms,apTel,addr,returnVO);
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
    }
    else
    {
      // Builds a one-element array around the status, so a failed occupy still reports its
      // message.
      resultList = new ArrayList();
      resultList.add(vo);
    }
    return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
  }

  /**
   * 為現網線緯度設置狀況,釋放資源
   * @param area_id
   */
  public VOcreateRouteByEndLine[] modLineStateUseOld(String area_id,String resType,String lineId,
                                                    String cms,String apTel,String addr,
                                                    VORouteSegment[] vos){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    Collection resultList = null;
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();

    if (lineDAO != null){
      // The segments from an existing route, such as those from qryOldRouteSegment, are forwarded
      // so the DAO can act on the old resources.
      resultList = lineDAO.modLineStateUseOld(area_id,resType,lineId,cms,apTel,addr,vos,returnVO);
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
    }
    resultList = new ArrayList();
    resultList.add(vo);
    // The result always has at least one element, the status carrier, as in modLineState.
    return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);

  }
  /*
   * qryDwonLineByDev
   * return  null or  VOcblSectInfo[].
   */
  public VOcblSectInfo[] qryDwonLineByDev(String dev_id,String dev_type
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcblSectInfo vo = new VOcblSectInfo();
    if (lineDAO != null){
      // 302: 配线架, 查主干线路
      if (dev_type.compareTo("302") == 0){
        resultList = lineDAO.qryMainLineByMdf(dev_id,dev_type,returnVO);
      }
      else
      {
        // Every other device type goes to the general downstream query, with dev_type passed
        // along.
        resultList = lineDAO.qryDwonLineByDev(dev_id, dev_type, returnVO);
      }
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      // Both branches share one result shape, so the status element is appended the same way
      // whichever query ran.
      return (VOcblSectInfo[])resultList.toArray(new VOcblSectInfo[0]);
    }
    return null;
  }

  /*
   * 根据线序和缆芯id,查找其对应的资源
   *
   */
  public EqpInfoVO qryEqpByCblPair(String line_id,String cbl_pair
  ){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    EqpInfoVO vo = new EqpInfoVO();
    if (lineDAO != null){
      // The pre-built vo is replaced by the DAO's object. If lineDAO is null, the caller gets an
      // empty EqpInfoVO with default status.
      vo = lineDAO.qryEqpByCblPair(line_id,cbl_pair,returnVO);
    }
    // The status is attached to whichever object is returned, so callers read the outcome from the
    // EqpInfoVO itself.
    vo.setRtnVO(returnVO);
    return vo;
  }

  /*
   * 获得详细的线路信息
   */
  public VOqryLineDetailById[] qryAllLineDetailById(String exch_id,String line_id,String type,
                                                 DataPaging dPage
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryLineDetailById vo = new VOqryLineDetailById();
    if (lineDAO != null){
      // For example, type "302" calls qryAllMainLineDetailById without type. "301", or any other
      // value, calls qryAllSubLineDetailById with type forwarded. type must be non-null.
      if (type.compareTo("302") == 0){
        resultList = lineDAO.qryAllMainLineDetailById(exch_id,line_id,dPage,returnVO);
      }
      else
      {
        resultList = lineDAO.qryAllSubLineDetailById(exch_id,line_id,type,dPage,returnVO);
      }
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryLineDetailById[])resultList.toArray(new VOqryLineDetailById[0]);
    }
    return null;
  }
  /*
   * 获得详细的线路信息
   */
  public VOqryLineDetailById[] qryLineDetailById(String exch_id,String line_id,String type,
                                                 QueryVO qVO,DataPaging dPage
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryLineDetailById vo = new VOqryLineDetailById();
    if (lineDAO != null){
      // Uses the same "302" split as qryAllLineDetailById, but also forwards qVO for extra query
      // conditions.
      if (type.compareTo("302") == 0){
        resultList = lineDAO.qryMainLineDetailById(exch_id,line_id,qVO,dPage,returnVO);
      }
      else
      {
        resultList = lineDAO.qrySubLineDetailById(exch_id,line_id,type,qVO,dPage,returnVO);
      }
    }
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOqryLineDetailById[])resultList.toArray(new VOqryLineDetailById[0]);
    }
    return null;
  }

  /*
   * 建立业务-业务单元路由关联关系
   */
  public VOcreateProdRelaRoute createProdRelaRoute(VOcreateRouteByEndLine[] vos,String area_id,String service_id,String prod_id
){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcreateProdRelaRoute vo = null;
    ArrayList list = new ArrayList();
    // A null vos skips the DAO call entirely and the method returns null.
    if (vos != null){
      // layer starts at 1 and rises with i. Three segments therefore get LAYER "1", "2" and "3",
      // so array order becomes route order.
      for(int i = 0,layer = 1; i < vos.length; i++,layer++)
      {
        // This writes into the caller's objects, and the LAYER values stay on them after the call.
        vos[i].setLAYER(String.valueOf(layer));
        list.add(vos[i]);
      }
      // The DAO receives an ArrayList copy of the array, now with LAYER set, along with the
      // business identifiers.
      vo = lineDAO.createProdRelaRoute(list,area_id,service_id,prod_id,returnVO);
    }
    // The status is attached only when the DAO returned an object. With a null result the caller
    // gets null and no status.
    if (vo != null) vo.setRtnVO(returnVO);
    return vo;
   }

  /*
   * 获得详细的线路信息
   */
  public VOqryUpLineDetailByDev getUpLineDetailByDev(AssignLineParamVO inVO,DataPaging dPage
  ){
    VOqryUpLineDetailByDev vo = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    if (lineDAO != null){
      // Returns null when lineDAO is null or the DAO finds nothing, since the status is attached
      // only to a non-null result.
      vo = lineDAO.getUpLineDetailByDev(inVO,dPage,returnVO);
    }
    if (vo != null) vo.setRtnVO(returnVO);
    return vo;
  }

  /*
   * 释放路由资源
   */
  public ReturnInfoVO releaseResList(String area_id,VOcreateRouteByEndLine[] list,String type
  ){
    ArrayList rl = new ArrayList();
    ReturnInfoVO returnVO = new ReturnInfoVO();
    // list must be non-null, as its length is read without a check. Its elements are copied into
    // an ArrayList for the DAO.
    for (int i = 0; i < list.length; i++) {
      rl.add(list[i]);
    }
    // Status only: the outcome of releasing these route resources is read from the returned
    // ReturnInfoVO.
    if (lineDAO != null) lineDAO.releaseResList(area_id,rl,type,returnVO);
    return returnVO;
  }

  /*
   * 通过sys_id获得路由所经过的物理资源
   */
  public VOcreateRouteByEndLine[] qryResInfoByLinkId(String sys_id
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
    // sys_id is forwarded as the link key. The result uses the null-on-no-list pattern.
    if (lineDAO != null) resultList = lineDAO.qryResInfoByLinkId(sys_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOcreateRouteByEndLine [])resultList.toArray(new VOcreateRouteByEndLine [0]);
    }
    return null;
  }

  /*
   * 通过sys_id获得路由所经过的物理资源信息
   */
  public VORouteSegment[] qryOldRouteSegment(String link_id
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VORouteSegment vo = new VORouteSegment();
    // link_id is forwarded as the key. The returned segments suit modLineStateUseOld and
    // antiAutoLineByUseOld, which take VORouteSegment arrays.
    if (lineDAO != null) resultList = lineDAO.qryOldRouteSegment(link_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
    }
    else
    {
      // The result is always non-empty: with no segments the caller gets just the status element.
      resultList = new ArrayList();
      resultList.add(vo);
    }

    return (VORouteSegment[])resultList.toArray(new VORouteSegment[0]);
  }

  /*
   * 根据配线架查找中继线路
   */
  public VOqryMainLineByMdf[] qryTrunkLine(String mdf_id
  ){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryMainLineByMdf vo = new VOqryMainLineByMdf();
    // mdf_id is forwarded. The result always has at least one element, the status carrier.
    if (lineDAO != null) resultList = lineDAO.qryTrunkLine(mdf_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
    }
    else
    {
      resultList = new ArrayList();
      resultList.add(vo);
    }
    return (VOqryMainLineByMdf[])resultList.toArray(new VOqryMainLineByMdf[0]);

   }

  /*
   * 查找中继的芯对明细
   */
  public VOTrunkDetail[] qryTrunkDetail(String trunk_id,String area_id){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOTrunkDetail vo = new VOTrunkDetail();
    // Both keys are forwarded, and the result uses the always-non-empty pattern.
    if (lineDAO != null) resultList = lineDAO.qryTrunkDetail(trunk_id,area_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
    }
    else
    {
      resultList = new ArrayList();
      resultList.add(vo);
    }
    return (VOTrunkDetail[])resultList.toArray(new VOTrunkDetail[0]);
  }
  /**
   *
   * 查找中继的芯对明细(带拉铃)
   */
  public VOTrunkDetail[] qryTrunkDetailTie(String trunk_id,String pair_group_id){
	    Collection resultList = null;
	    ReturnInfoVO returnVO = new ReturnInfoVO();
	    VOTrunkDetail vo = new VOTrunkDetail();
	    // Like qryTrunkDetail, but keyed by pair_group_id instead of area_id, and also always
	    // non-empty.
	    if (lineDAO != null) resultList = lineDAO.qryTrunkDetailTie(trunk_id,pair_group_id,returnVO);
	    vo.setRtnVO(returnVO);
	    if (resultList != null){
	      ((ArrayList)resultList).add(vo);
	    }
	    else
	    {
	      resultList = new ArrayList();
	      resultList.add(vo);
	    }
	    return (VOTrunkDetail[])resultList.toArray(new VOTrunkDetail[0]);
	  }

  /*
   * 中继组局时配线
   */
  public VOcreateRouteByEndLine[] trunkAssign(VOTrunkAssignCondition rm){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
    // The whole condition object goes to the DAO. A null list gives a null result, not a
    // status-only array.
    if (lineDAO != null) resultList = lineDAO.trunkAssign(rm,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
    }
    return null;
  }

  /*
   * 中继组局时配线
   */
  public VOcreateRouteByEndLine[] trunkAssignWithTie(VOTrunkAssignCondition rm){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
    // Same shape as trunkAssign, routed to the tie variant of the DAO. A null list again gives
    // null.
    if (lineDAO != null) resultList = lineDAO.trunkAssignWithTie(rm,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
    }
    return null;
  }
  /*
   * 自动中继配线
   */
  public VOcreateRouteByEndLine[] trunkAutoAssign(VOTrunkAssignCondition rm){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
    // Unlike the two manual trunk methods, this automatic variant returns a status-only array when
    // the DAO gives no list.
    if (lineDAO != null) resultList = lineDAO.trunkAutoAssign(rm,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
    }
    resultList = new ArrayList();
    resultList.add(vo);
    return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
  }

  /**
   * 生成中继配线的路由
   */
  public ReturnInfoVO createTrunkLink(String resType,VOcreateRouteByEndLine[] vos){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    // The array is passed as given, with no LAYER numbering, unlike occupyLineRoute.
    if (lineDAO != null) lineDAO.createTrunkLink(resType,vos,returnVO);
    return returnVO;
   }


  /**
   * 跟据用现有资源配线的方式来配线
   */
  public VOcreateRouteByEndLine  antiAutoLineByUseOld(AssignLineParamVO inVO,int num,VORouteSegment[] oldVo){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcreateRouteByEndLine  vo = new VOcreateRouteByEndLine();
    // The DAO result replaces the pre-built vo. If lineDAO is null, the caller still gets an empty
    // VOcreateRouteByEndLine with status.
    if (lineDAO != null) vo = lineDAO.antiAutoLineByUseOld(inVO,num,oldVo,returnVO);
    // A null from the DAO would make this call throw, so the method relies on the DAO always
    // returning an object.
    vo.setRtnVO(returnVO);
    return vo;
  }

  /*
   * 根据设备id,获得其设备所在的线路详细信息
   * */
  public VOqryUpLineDetailByDev getUpLineDetailByDevUseOld(AssignLineParamVO inVO,VORouteSegment[] oldVos,DataPaging dPage
  ){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOqryUpLineDetailByDev vo = new VOqryUpLineDetailByDev();
    // The pre-built vo is returned only when lineDAO is null. Otherwise the DAO's object carries
    // the status.
    if (lineDAO != null) vo = lineDAO.getUpLineDetailByDevUseOld(inVO,oldVos,dPage,returnVO);
    vo.setRtnVO(returnVO);
    return vo;
  }

  /*
   * occupyLineRoute
   * return  ReturnInfoVO.
   */
  public ReturnInfoVO occupyLineRoute(VOcreateRouteByEndLine[] inVOs,String type,String linkId){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    ArrayList list = new ArrayList();

    // A null input gets a failure status rather than a DAO call. The message says the line
    // information is empty, so routing cannot go ahead.
    if (inVOs != null)
    {
      // Numbers layers from 1 in array order, as createProdRelaRoute does, mutating the caller's
      // objects.
      for(int i = 0,layer = 1; i < inVOs.length; i++,layer++)
      {
        inVOs[i].setLAYER(String.valueOf(layer));
        list.add(inVOs[i]);
      }
      // The DAO call sits inside the non-null branch. A non-null array with a null lineDAO returns
      // default status.
      if (lineDAO != null)lineDAO.occupyLineRoute(list,type,linkId,returnVO);
    }
    else
    {
      // -1 is the failure flag set in this layer. Any other flag value comes from the DAO.
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage("线路信息为空，不可以配线");
    }
    return returnVO;
  }

  /*
   * 查找中继的路由
   */
  public VOTrunkDetail[] qryTrunkRoute(String trunk_id
){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOTrunkDetail vo = new VOTrunkDetail();
    // trunk_id is forwarded, and the result uses the null-on-no-list pattern.
    if (lineDAO != null) resultList = lineDAO.qryTrunkRoute(trunk_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOTrunkDetail[])resultList.toArray(new VOTrunkDetail[0]);
    }
    return null;
  }
  /**
   * 查找中继的路由，带拉铃用
   */
  public VOTrunkDetail[] qryTrunkRouteWithTie(String trunk_id
){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOTrunkDetail vo = new VOTrunkDetail();
    // Same shape as qryTrunkRoute, routed to the tie query.
    if (lineDAO != null) resultList = lineDAO.qryTrunkRouteWithTie(trunk_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOTrunkDetail[])resultList.toArray(new VOTrunkDetail[0]);
    }
    return null;
  }
  /**
   * 复制资源意向
   * @return ReturnInfoVO
   */
  public ReturnInfoVO copyResRequest(String srcRequestId, String desRequestId,int desRequestItemIndex) {
    ReturnInfoVO returnVO = new ReturnInfoVO();
    // desRequestItemIndex is forwarded as an int position, and the result is status only.
    if (pubDAO != null) pubDAO.copyResRequest(srcRequestId,desRequestId,desRequestItemIndex,returnVO);
    return returnVO;
  }

  /**
   * 为路由打上标签.
   * @param linkId  路由id
   */
  public ReturnInfoVO recordRouteTxt(String linkId, String tag) {
    ReturnInfoVO returnVO = new ReturnInfoVO();
    // The tag is passed as given for the DAO to record against linkId.
    if (lineDAO != null) lineDAO.recordRouteTxt(linkId,tag,returnVO);
    return returnVO;
  }


  /**
   * 删除沟通资源意向的资源
   */
  public ReturnInfoVO delResRequest(String[] requestList){
    ReturnInfoVO returnVO = new ReturnInfoVO();
    // The whole id array goes to one DAO call, and the outcome is reported through returnVO.
    if (pubDAO != null) pubDAO.delResRequest(requestList,returnVO);
    return returnVO;
  }

  /**
   * 根据中继id获得所接入的接入点
   * @return VOcreateRouteByEndLine[]
   */
  public VOcreateRouteByEndLine[] qryTrunkByAccessId(String trunk_id){
    Collection resultList = null;
    ReturnInfoVO returnVO = new ReturnInfoVO();
    VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
    // The result always has at least one element, the status carrier.
    if (lineDAO != null) resultList = lineDAO.qryTrunkByAccessId(trunk_id,returnVO);
    vo.setRtnVO(returnVO);
    if (resultList != null){
      ((ArrayList)resultList).add(vo);
      return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
    }
    resultList = new ArrayList();
    resultList.add(vo);
    return (VOcreateRouteByEndLine[])resultList.toArray(new VOcreateRouteByEndLine[0]);
  }
  /**
   * 路由修复主程序
   * @param area_id
   * @param type
   * @param service_id
   */
  public String repairRoute(String area_id, int type, String service_id){
    // An empty string is returned when pubDAO is null. Otherwise the DAO's hint text is returned,
    // with no ReturnInfoVO involved.
    String hint = "";
    if (pubDAO != null) hint = pubDAO.repairRoute(area_id,type,service_id);
    return hint;
  }



  /**
   * Manual entry point that runs qryEndDevice once with fixed arguments and prints the results.
   */
  public static void main(String[] args) {
    LineAssignManual manual = new LineAssignManual();
    String exch_id = "木齐市";
    String eqp_no = "";
    String eqp_type = "991";
    String eqp_id = "2";
    String fiber_code = "J004";

    int myIndex = 0;
    int myPageSize = 0;

    // Paging is set to page 0 and size 0 and asks for a record count. These values are passed to
    // the DAO as they stand.
    DataPaging dPage = new DataPaging();
      dPage.setCurrentPage(myIndex);
      dPage.setPageSize(myPageSize);
      dPage.setIsGetRecordCount(true);

    // The area id, type, segment and interface code are fixed literals used only for this run.
    VOqryEndDevice[] vos = manual.qryEndDevice("000100000000000000000062",eqp_type,eqp_id,fiber_code,dPage);
    // The last element is read as the status carrier, following the append pattern of
    // qryEndDevice.
    System.out.println("=="  + vos[vos.length- 1].getRtnVO().getRtnMessage());
    // The loop runs over every element, the trailing status carrier included.
    for (int i = 0; i < vos.length; i++) {
      System.out.println("==================================");
      System.out.println(vos[i].getRes_type() + ";" + vos[i].getEqp_name() + ";" + vos[i].getDire_no()
      + ";" + vos[i].getFree_capacity() + ";" + vos[i].getCapacity());
      }

  }
}
