package com.talletia.resmaster.logic.dispatch.relaycircuit;

import java.util.List;

import com.talletia.resmaster.logic.dispatch.relaycircuit.dao.RelayCircuitDao;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortPagingVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.RelayCircuitVO;

/**
 * Thin facade over RelayCircuitDao; each call builds a fresh DAO, and the class holds no state.
 */
public class RelayCircuit {
	/**
	 * 根据条件获取电路
	 * @param vo
	 * @return
	 */
	public RelayCircuitVO[] queryRelay(RelayCircuitVO vo){
		RelayCircuitDao dao = new RelayCircuitDao();
		List list = dao.queryRelay(vo);
		// An empty result gives an empty array. An element of another type makes toArray throw
		// ArrayStoreException.
		return (RelayCircuitVO[])list.toArray(new RelayCircuitVO[0]);
	}
	
	/**
	 * 根据条件查询端口
	 * @param relayNo
	 * @param orderNo
	 * @return
	 */
	public PortVO[] queryPort(String relayNo,String orderNo){
		RelayCircuitDao dao = new RelayCircuitDao();
		List list = dao.queryPort(relayNo,orderNo);
		// Same conversion as queryRelay: an empty list gives an empty PortVO array.
		return (PortVO[])list.toArray(new PortVO[0]);
	}
	
	/**
	 * 根据条件查询端口
	 * @param portNo 端口名称
	 * @param portName 端口编号
	 * @param portType 端口类型
	 * @param portState 端口状态
	 * @param termNo 设备名称
	 * @param termID 设备编号
	 * @param page 页码
	 * @param pageSize 页面尺寸
	 * @return
	 */
	public PortPagingVO queryPortAdv(String portNo,String portName,String portType,String portState,String termNo,String termID,int page,int pageSize){
		RelayCircuitDao dao = new RelayCircuitDao();
		// page and pageSize are passed to the DAO unchecked; paging is done there.
		return dao.queryPortAdv(portNo,portName,portType,portState,termNo,termID,page,pageSize);
	}
	
	/**
	 * 根据条件查询端口
	 * @param portNo 端口名称
	 * @param portName 端口编号
	 * @param portType 端口类型
	 * @param portState 端口状态
	 * @param termNo 设备名称
	 * @param termID 设备编号
	 * @param page 页码
	 * @param pageSize 页面尺寸
	 * @return
	 */
	public PortPagingVO queryPortByNeAdv(String portNo,String portName,String portType,String portState,String termNo,String termID,int page,int pageSize){
		RelayCircuitDao dao = new RelayCircuitDao();
		// Takes the same arguments as queryPortAdv but runs a separate DAO query.
		return dao.queryPortByNeAdv(portNo,portName,portType,portState,termNo,termID,page,pageSize);
	}
	
	public static void main(String[] args){
		// Sample lookup by user port name; the result is discarded.
		RelayCircuit rc = new RelayCircuit();
		RelayCircuitVO vo = new RelayCircuitVO();
		vo.setPortNo("10J-3-21-01:2M53(3-4-2)");
		rc.queryRelay(vo);
	}
}
