/*
 * Exposes the atom-service catalog by handing each query and change to one of two data-access
 * objects, fetched once from the factory in the constructor: one for atom classes, one for atoms
 * and their specifications, attributes, restrictions and port types. Every method creates a fresh
 * ReturnInfoVO and passes it into the DAO call to be filled with the outcome. Writes return that
 * status object directly. List reads append one extra value object carrying the status to the end
 * of the DAO's list and return the lot as an array, so callers must treat the last element as
 * status, not data. When a DAO is missing, reads return null and writes return an unfilled status.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomClassIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOPubRestriction;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomClass;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomSpecification;

import java.util.ArrayList;
import java.util.Collection;

/**业务原子目录类*/
public class SrvAtomCatalog {
	/**原子业务数据访问类*/
	private SrvAtomIntf atomDAO=null;	
	/**原子业务分类数据访问类*/	
	private SrvAtomClassIntf atomClassDAO=null;
	
	/**构造*/
	public SrvAtomCatalog(){
		// Both DAOs come from the same factory instance; if either getter yields null, every
		// method using that DAO skips its call instead of throwing.
		RIMDAOFactory daoFactory = RIMDAOFactory.getDAOFactory(1);
		this.atomDAO = daoFactory.getSrvAtomDAO();
		this.atomClassDAO = daoFactory.getSrvAtomClassDAO();
	}
	
	/**获取原子业务分类列表*/
	public VOSrvAtomClass[] getAtomClassList(){
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// This empty class object holds no catalog data: it only carries the status and becomes
		// the last element of the result.
		VOSrvAtomClass srvAtomClass = new VOSrvAtomClass();		

		if(this.atomClassDAO!=null)
			atlist = this.atomClassDAO.getAtomClassList(rtnVO);
		srvAtomClass.setRtnVO(rtnVO);
		// Example: three classes from the DAO give an array of length four whose index 3 holds the
		// status, and an empty list gives a length-one array. The cast requires the DAO to hand
		// back an ArrayList. When the list is null the status object is dropped and the caller
		// sees only null.
		if(atlist!=null){
			((ArrayList)atlist).add(srvAtomClass);
			return (VOSrvAtomClass[])atlist.toArray(new VOSrvAtomClass[0]);
		}
		else 
			return null;
	}//getAtomClassList()
	
	/**增加原子业务分类*/
	public ReturnInfoVO addAtomClass(VOSrvAtomClass srvAtomClass) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// The DAO records success or failure in rtnVO; with no class DAO the caller gets a new
		// status object that nothing has filled.
		if(this.atomClassDAO!=null) this.atomClassDAO.addAtomClass(srvAtomClass, rtnVO);
		return rtnVO;
	}//addAtomClass(VOSrvAtomClass srvAtomClass)
	
	/**修改原子业务分类名称*/
	public ReturnInfoVO modAtomClassName(VOSrvAtomClass srvAtomClass){		
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomClassDAO!=null) this.atomClassDAO.modAtomClassName(srvAtomClass, rtnVO);
		return rtnVO;
	}//modAtomClassName(VOSrvAtomClass srvAtomClass)
	
	/**删除原子业务分类*/
	public ReturnInfoVO delAtomClass(String atomClassId) {		
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomClassDAO!=null) this.atomClassDAO.delAtomClass(atomClassId, rtnVO);
		return rtnVO;
	}//delAtomClass(String atomClassId) 

	/**拉取所有原子业务*/
	public VOSrvAtom[] getAtomList() {
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvAtom srvSrv = new VOSrvAtom();		

		if(this.atomDAO!=null)
			atlist = this.atomDAO.getAtomList( rtnVO);
		srvSrv.setRtnVO(rtnVO);
		// Same trailing-status rule as the class list: the final VOSrvAtom is the status holder,
		// so loops over data should stop one short of the array length.
		if(atlist!=null){
			((ArrayList)atlist).add(srvSrv);
			return (VOSrvAtom[])atlist.toArray(new VOSrvAtom[0]);
		}
		else 
			return null;		
	}//getAtomList()
	
	/**按业务分类ID获取该分类下原子业务*/
	public VOSrvAtom[] getAtomList(String atomClassId) {
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();		
		VOSrvAtom srvSrv = new VOSrvAtom();		

		if(this.atomDAO!=null)
			atlist = this.atomDAO.getAtomList(atomClassId,rtnVO);
		srvSrv.setRtnVO(rtnVO);
		if(atlist!=null){
			((ArrayList)atlist).add(srvSrv);
			return (VOSrvAtom[])atlist.toArray(new VOSrvAtom[0]);
		}
		else 
			return null;
	}//getAtomList(String atomClassId)  
	
	/**获取原子业务全部信息*/
	public VOSrvAtom[] getSrvAtom() {
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOSrvAtom srvSrv = new VOSrvAtom();		

		if(this.atomDAO!=null)
			atlist = this.atomDAO.getSrvAtom( rtnVO);
		srvSrv.setRtnVO(rtnVO);
		if(atlist!=null){
			((ArrayList)atlist).add(srvSrv);
			return (VOSrvAtom[])atlist.toArray(new VOSrvAtom[0]);
		}
		else 
			return null;	
	}//getSrvAtom()
	
	/**增加原子业务*/
	public ReturnInfoVO addSrvAtom(VOSrvAtom srvAtom) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomDAO!=null) this.atomDAO.addSrvAtom(srvAtom,rtnVO);
		return rtnVO;
	}//addSrvAtom(VOSrvAtom srvAtom) 
	
	/**修改原子业务描述*/
	public ReturnInfoVO modSrvAtomDesc(VOSrvAtom srvAtom) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomDAO!=null) this.atomDAO.modSrvAtomDesc(srvAtom,rtnVO);
		return rtnVO;
	}//modSrvAtomDesc(VOSrvAtom srvAtom) 
	
	/**删除原子业务*/
	public ReturnInfoVO delSrvAtom(String atomId) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// Only the one DAO call runs here; any effect on the atom's specifications or attributes
		// rests with the DAO.
		if(this.atomDAO!=null) this.atomDAO.delSrvAtom(atomId, rtnVO);
		return rtnVO;
	}//delSrvAtom(String atomId)
	
	/**获取原子业务规范*/
	public VOSrvAtomSpecification[] getAtomSpecification(String atomId){
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();		
		VOSrvAtomSpecification srvSpecifi = new VOSrvAtomSpecification();		

		if(this.atomDAO!=null)
			atlist = this.atomDAO.getAtomSpecification(atomId,rtnVO);
		srvSpecifi.setRtnVO(rtnVO);
		// A specification list for one atom, with an appended VOSrvAtomSpecification carrying the
		// status as the final element.
		if(atlist!=null){
			((ArrayList)atlist).add(srvSpecifi);
			return (VOSrvAtomSpecification[])atlist.toArray(new VOSrvAtomSpecification[0]);
		}
		else 
			return null;
	}//getAtomSpecification(String atomId)  
	
	/**增加原子业务规范*/
	public ReturnInfoVO addAtomSpecification(VOSrvAtomSpecification srvSpecifi) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// Add, modify and delete of specifications share one shape: the DAO fills the status
		// passed in, and it is returned whether or not the DAO ran.
		if(this.atomDAO!=null) this.atomDAO.addAtomSpecification(srvSpecifi, rtnVO);
		return rtnVO;
	}//addAtomSpecification(VOSrvAtomSpecification srvSpecifi) 
	
	/**修改原子业务规范*/
	public ReturnInfoVO modAtomSpecification(VOSrvAtomSpecification srvSpecifi) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomDAO!=null) this.atomDAO.modAtomSpecification(srvSpecifi, rtnVO);
		return rtnVO;
	}//modAtomSpecification(VOSrvAtomSpecification srvSpecifi) 
	
	/**删除原子业务规范*/
	public ReturnInfoVO delAtomSpecification(String specifiId) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomDAO!=null) this.atomDAO.delAtomSpecification(specifiId, rtnVO);
		return rtnVO;
	}//delAtomSpecification(String specifiId)
	
	/**获取原子业务属性*/
	public VOSrvAtomAttr[] getAtomAttr(String atomId) {
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();		
		VOSrvAtomAttr srvAttr = new VOSrvAtomAttr();		

		if(this.atomDAO!=null)
			atlist = this.atomDAO.getAtomAttr(atomId,rtnVO);
		srvAttr.setRtnVO(rtnVO);
		// Attribute reads follow the same rule: two attributes from the DAO come back as a
		// length-three array, index 2 being the status.
		if(atlist!=null){
			((ArrayList)atlist).add(srvAttr);
			return (VOSrvAtomAttr[])atlist.toArray(new VOSrvAtomAttr[0]);
		}
		else 
			return null;
	}//getAtomAttr(String atomId)  
	
	/**增加原子业务属性*/
	public ReturnInfoVO addAtomAttr(VOSrvAtomAttr srvAttr) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomDAO!=null) this.atomDAO.addAtomAttr(srvAttr,rtnVO);
		return rtnVO;
	}//addAtomAttr(VOSrvAtomAttr srvAttr) 
	
	/**修改原子业务属性*/
	public ReturnInfoVO modAtomAttr(VOSrvAtomAttr srvAttr) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomDAO!=null) this.atomDAO.modAtomAttr(srvAttr,rtnVO);
		return rtnVO;
	}//modAtomAttr(VOSrvAtomAttr srvAttr) 
	
	/**删除原子业务属性*/
	public ReturnInfoVO delAtomAttr(String attrId) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(this.atomDAO!=null) this.atomDAO.delAtomAttr(attrId, rtnVO);
		return rtnVO;
	}//delAtomAttr(String attrId)	
	
	/**显示原子约束*/
	public VOPubRestriction[] getRestriction(String restricId){
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();		
		VOPubRestriction srvRestric = new VOPubRestriction();		
		if(this.atomDAO!=null)
			atlist = this.atomDAO.getRestriction(restricId,rtnVO);
		srvRestric.setRtnVO(rtnVO);
		// The restriction id selects what the DAO loads; the returned array again ends with the
		// status-only VOPubRestriction.
		if(atlist!=null){
			((ArrayList)atlist).add(srvRestric);
			return (VOPubRestriction[])atlist.toArray(new VOPubRestriction[0]);
		}
		else 
			return null;
	}//getRestriction(String restricId)  
	
	/**发布原子业务目录*/
	public Object[] releaseAtomCatalog(){
		// Fixed two-slot result: index 0 is always the status, index 1 the String the DAO returns,
		// left null when there is no atom DAO.
		Object[] atlist = new Object[2];
		String atListObj = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();		

		if(this.atomDAO!=null)
			atListObj = this.atomDAO.releaseAtomCatalog(rtnVO);
		atlist[0] = rtnVO;
		atlist[1] = atListObj;
		return atlist;
	}//releaseAtomCatalog()	
	
	/**原子业务端口类型*/
	public VOSrvAtomAttr[] getAtomEqpPortType(String srvId,String eqpId){
		Collection atlist = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();				
		VOSrvAtomAttr srvAtomAtt = new VOSrvAtomAttr();
		
		if(this.atomDAO!=null)
			atlist = this.atomDAO.getAtomEqpPortType(srvId,eqpId,rtnVO);
		srvAtomAtt.setRtnVO(rtnVO);
		if(atlist!=null){
			((ArrayList)atlist).add(srvAtomAtt);
			return (VOSrvAtomAttr[])atlist.toArray(new VOSrvAtomAttr[0]);
		}
		else 
			return null;		
	}//getAtomEqpPortType(String srvId,String eqpId)
		
	/**
	 * Only builds an instance, which runs the factory lookup; no catalog method is called.
	 */
	public static void main(String args[]) {
		new SrvAtomCatalog();
	}
}
