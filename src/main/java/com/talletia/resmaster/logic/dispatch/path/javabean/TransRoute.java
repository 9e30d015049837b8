/*
 * Searches a transport network for routes between two nodes, using a PathDAO fetched lazily from
 * PathDAOFactory for all neighbour and node-number lookups. findRouteForNearest, its time-slot
 * variant and findRouteForLeast grow a candidate list of NodeModel entries. Each step merges the
 * DAO's neighbours into that list, marks the smallest entry as visited, and finally rebuilds the
 * path by following parent numbers in setRouteList. findRouteForAll, findRouteForAllForBoth and
 * findChannelForAll instead enumerate loop-free paths breadth first, and findChannelForAll can
 * stop at a count. The field nodemodelTemp is shared state: isInList sets it to the matched entry,
 * which the following IsBetter test and replacement read.
 */
package com.talletia.resmaster.logic.dispatch.path.javabean;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.dispatch.path.dao.PathDAO;
import com.talletia.resmaster.logic.dispatch.path.dao.PathDAOFactory;
import com.talletia.resmaster.logic.dispatch.path.model.NodeModel;
import com.talletia.resmaster.logic.dispatch.path.model.OutNode;
import com.talletia.resmaster.logic.dispatch.path.model.RouteNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TransRoute {

	/**
	 * 当前准备访问的节点信息
	 */
	private NodeModel nodemodelTemp;
	/**
	 * Lazily created DAO; transient so it is not serialized.
	 */
	private transient PathDAO pathDAO = null;

	/**
	 * The given model only seeds nodemodelTemp; each search overwrites it through isInList before
	 * reading it.
	 */
	public TransRoute(NodeModel nodemodel) {
		nodemodelTemp = nodemodel;
	}

	private PathDAO getDAO() throws DAOSysException {
		if (pathDAO == null) {
			pathDAO = PathDAOFactory.getDAO();
		}
		return pathDAO;
	}

	/**
	 * 获取条件运输路由，算法为寻找跳数最少+路由优先级靠前
	 * 
	 * @return Collection
	 */
	public Collection findRouteForNearest(String fromnodeId, String toNodeId,
			int circuitRate, int linktypegroup, String nettype) {
		// 条件运输路由
		Collection circuitResult = new ArrayList();

		Collection templist = new ArrayList();
		NodeModel nodemodel;
		PathDAO PathDAO = getDAO();
		int no = 1; // 标识号

		int parentNo = 0; // 父节点no编号

		// Entries are numbered from 1, and 0 means no parent. distance is passed to the DAO with
		// each query and is raised to one above the number of the last newly added entry.
		int distance = no + 1;
		

		// The start id is trimmed here and in the start entry, but toNodeId is compared untrimmed.
		String nofromId = PathDAO.getNofromId(fromnodeId.trim());

		// The start entry has mark 1 and parent 0, so setRouteList's walk back ends on it.
		nodemodel = new NodeModel(no, parentNo, fromnodeId.trim(), nofromId,
				null, 0, 1);
		templist.add(nodemodel);
		long time_start = 0;

		// The loop ends only when the entry just marked visited is the destination. If the start
		// already equals toNodeId, it never runs and the route is the single start node.
		while (!nodemodel.getNodeId().equals(toNodeId)) {
			time_start = System.currentTimeMillis();
			Collection nodemodelList = PathDAO.getRelationForNearest(
					nodemodel, distance, parentNo, circuitRate,
					linktypegroup, nettype, fromnodeId, toNodeId);
			long time_end = System.currentTimeMillis();
			// Prints the duration of each DAO query in milliseconds to standard output.
			System.out.println(time_end-time_start);
			Iterator nodemodelListSet = nodemodelList.iterator();
			NodeModel model = null;
			try {
				while (nodemodelListSet.hasNext()) {
					model = (NodeModel) nodemodelListSet.next();
					// isInList also stores the matching stored entry in nodemodelTemp, which
					// IsBetter and the replacement depend on.
					if (isInList(model, templist)) { // 如果数据在备选中
						if (model.IsBetter(nodemodelTemp)) {
							// The replacement keeps the stored entry's number, so entries whose
							// parent number points at it stay linked. Every other value, including
							// the mark, comes from the returned model.
							templist.remove(nodemodelTemp);
							templist.add(new NodeModel(nodemodelTemp.getNo(),
									model.getParentNo(), model.getNodeId(),
									model.getNodeNo(), model.getLineId(),
									model.getCondition(), model.getMark()));
						}
					} else { // 如果数据不在备选中,就增加
						distance = model.getNo() + 1; // 层级重新计算,也就是说，要修正一下distance
						templist.add(model);
					}
				}
			} catch (Exception e) {
				// Any failure while merging is rethrown unchecked with only its message.
				throw new RuntimeException(e.getMessage());
			}

			if (!isMarkZero(templist)) { // 如果所有的备选节点都已被访问，就表示没有路由
				return null;
			}

			// Picks the smallest entry by NodeModel's natural ordering, marks it visited, and
			// makes it the node queried on the next pass.
			nodemodel = (NodeModel) Collections.min(templist);

			// 加入verbelist，并标记此节点已经被访问
			templist.remove(nodemodel);
			nodemodel.setMark(1);
			templist.add(nodemodel);
		}
		// parentNo becomes the destination's own number, the starting point of setRouteList's
		// backward walk.
		if (nodemodel.getNodeId().equals(toNodeId)) {
			parentNo = nodemodel.getNo();
		}

		// The result always holds exactly one route: a List of RouteNode ordered from start to
		// destination.
		circuitResult.add(setRouteList(templist, parentNo));

		return circuitResult;
	}
	
	
	/**
	 * 
	 * 盲调时，根据指定的时隙号来调度，主要用于SDH网络的盲调
	 */
	public Collection findRouteForNearest_tsnum(String fromnodeId, String toNodeId,
			int circuitRate, int linktypegroup, String nettype,String tsNum) {
		// 条件运输路由
		Collection circuitResult = new ArrayList();

		Collection templist = new ArrayList();
		NodeModel nodemodel;
		PathDAO PathDAO = getDAO();
		int no = 1; // 标识号

		int parentNo = 0; // 父节点no编号

		int distance = no + 1;
		

		String nofromId = PathDAO.getNofromId(fromnodeId.trim());

		nodemodel = new NodeModel(no, parentNo, fromnodeId.trim(), nofromId,
				null, 0, 1);
		templist.add(nodemodel);
		long time_start = 0;

		while (!nodemodel.getNodeId().equals(toNodeId)) {
			time_start = System.currentTimeMillis();
			// Same search as findRouteForNearest, except that tsNum is passed to the DAO with
			// every neighbour query.
			Collection nodemodelList = PathDAO.getRelationForNearest_tsnum(
					nodemodel, distance, parentNo, circuitRate,
					linktypegroup, nettype, fromnodeId, toNodeId,tsNum);
			long time_end = System.currentTimeMillis();
			System.out.println(time_end-time_start);
			Iterator nodemodelListSet = nodemodelList.iterator();
			NodeModel model = null;
			try {
				while (nodemodelListSet.hasNext()) {
					model = (NodeModel) nodemodelListSet.next();
					if (isInList(model, templist)) { // 如果数据在备选中
						if (model.IsBetter(nodemodelTemp)) {
							templist.remove(nodemodelTemp);
							templist.add(new NodeModel(nodemodelTemp.getNo(),
									model.getParentNo(), model.getNodeId(),
									model.getNodeNo(), model.getLineId(),
									model.getCondition(), model.getMark()));
						}
					} else { // 如果数据不在备选中,就增加
						distance = model.getNo() + 1; // 层级重新计算,也就是说，要修正一下distance
						templist.add(model);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}

			if (!isMarkZero(templist)) { // 如果所有的备选节点都已被访问，就表示没有路由
				return null;
			}

			nodemodel = (NodeModel) Collections.min(templist);

			// 加入verbelist，并标记此节点已经被访问
			templist.remove(nodemodel);
			nodemodel.setMark(1);
			templist.add(nodemodel);
		}
		if (nodemodel.getNodeId().equals(toNodeId)) {
			parentNo = nodemodel.getNo();
		}

		circuitResult.add(setRouteList(templist, parentNo));

		return circuitResult;
	}
	

	/**
	 * 算法为寻找1条跳数最少+路由优先级靠前的条件运输路由
	 * 
	 * @return Collection
	 */
	public Collection findRouteForLeast(String fromnodeId, String toNodeId,
			int circuitRate, int linktypegroup, String nettype) {

		// 条件运输路由
		Collection circuitResult = new ArrayList();
		Collection templist = new ArrayList();
		NodeModel nodemodel;
		PathDAO PathDAO = getDAO();
		int no = 1; // 标识号

		int parentNo = 0; // 父节点no编号

		int distance = no + 1;

		String nofromId = PathDAO.getNofromId(fromnodeId.trim());

		nodemodel = new NodeModel(no, parentNo, fromnodeId.trim(), nofromId,
				null, 0, 1);
		templist.add(nodemodel);

		while (!nodemodel.getNodeId().equals(toNodeId)) {

			// Unlike the nearest variants, this query gets neither the end points nor a time slot;
			// merging and visiting follow the same steps.
			Collection nodemodelList = PathDAO.getRelationForLeast(nodemodel,
					distance, parentNo, circuitRate, linktypegroup, nettype);

			Iterator nodemodelListSet = nodemodelList.iterator();
			NodeModel model = null;
			try {
				while (nodemodelListSet.hasNext()) {
					model = (NodeModel) nodemodelListSet.next();
					if (isInList(model, templist)) { // 如果数据在备选中
						if (model.IsBetter(nodemodelTemp)) {
							templist.remove(nodemodelTemp);
							templist.add(new NodeModel(nodemodelTemp.getNo(),
									model.getParentNo(), model.getNodeId(),
									model.getNodeNo(), model.getLineId(),
									model.getCondition(), model.getMark()));
						}
					} else { // 如果数据不在备选中,就增加
						distance = model.getNo() + 1; // 层级重新计算,也就是说，要修正一下distance
						templist.add(model);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}

			// A null return, not an empty collection, is what TransManualRoute checks to reject a
			// segment.
			if (!isMarkZero(templist)) { // 如果所有的备选节点都已被访问，就表示没有路由
				return null;
			}

			nodemodel = (NodeModel) Collections.min(templist);

			// 加入verbelist，并标记此节点已经被访问
			templist.remove(nodemodel);
			nodemodel.setMark(1);
			templist.add(nodemodel);
		}
		if (nodemodel.getNodeId().equals(toNodeId)) {
			parentNo = nodemodel.getNo();
		}

		circuitResult.add(setRouteList(templist, parentNo));

		return circuitResult;
	}

	/**
	 * 判断节点是否已在备选节点中
	 * 
	 * @param nodemodel
	 *            NodeModel
	 * @param nbr
	 *            Collection
	 * @return boolean
	 */
	private boolean isInList(NodeModel nodemodel, Collection nbr) {
		// Linear scan with NodeModel.equals. On a hit, the stored entry, not the argument, is
		// saved in nodemodelTemp.
		Iterator it = nbr.iterator();
		NodeModel model = null;
		while (it.hasNext()) {
			model = (NodeModel) it.next();
			if (nodemodel.equals(model)) {
				nodemodelTemp = model;
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置搜索到的路由列表
	 * 
	 * @param models
	 *            Collection
	 * @param lastNo
	 *            int
	 * @return List
	 */
	private List setRouteList(Collection models, int lastNo) {
		// Walks backwards from lastNo: it finds the visited entry with that number, prepends it,
		// and moves to its parent number until the number drops below 1. Example: destination 4
		// with parent 2, entry 2 with parent 1 and entry 1 with parent 0 give entries 1, 2, 4 in
		// that order.
		LinkedList keylist = new LinkedList();
		int no = lastNo;
		NodeModel model;
		while (no >= 1) {
			for (Iterator iterator = models.iterator(); iterator.hasNext();) {
				model = (NodeModel) iterator.next();
				// Entries still at mark 0 are never taken into the route.
				if (model.getNo() == no && model.getMark() == 1) {
					keylist.addFirst(new RouteNode(model.getNodeId(), model
							.getNodeNo(), model.getLineId(),
							getResTypeFromLineID(model.getLineId())));
					no = model.getParentNo();
				}
			}
		}
		return keylist;
	}

	/**
	 * 根据端口ID判断资源
	 * 
	 * @param linkid
	 *            String
	 * @return int
	 */
	private int getResTypeFromLineID(String linkid) {
		// Returns 1 only when characters 4 to 7 of the id equal "1006" ignoring case, as in
		// "abcd1006..."; a null id or one shorter than 8 characters gives 0.
		int result = 0;
		if ((linkid == null) || (linkid.length() < 8)) {
			String string = "";
		} else if (linkid.substring(4, 8).equalsIgnoreCase("1006")) {
			result = 1;
		}
		return result;
	}

	/**
	 * 判断备选节点是否遍历完毕
	 * 
	 * @param list
	 *            Collection
	 * @return boolean
	 */
	private boolean isMarkZero(Collection list) {
		// True as soon as any entry still has mark 0; an empty collection gives false.
		Iterator it = list.iterator();
		NodeModel model = null;
		while (it.hasNext()) {
			model = (NodeModel) it.next();
			if (model.getMark() == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将路由结果转换为输出节点列表
	 * 
	 * @param lists
	 *            Collection
	 * @return Collection
	 */
	public Collection getOutResult(Collection lists) {
		// Each element of lists must itself be a collection of RouteNode. Both the outer and inner
		// order are kept, and every node costs one getNofromId DAO call.
		Iterator iterator = lists.iterator();
		Iterator step = null;
		Collection out = new ArrayList();
		Collection list = null;
		PathDAO PathDAO = getDAO();
		while (iterator.hasNext()) {
			step = ((Collection) iterator.next()).iterator();
			list = new ArrayList();
			String nofromId = null;
			RouteNode routeNode = null;
			while (step.hasNext()) {
				routeNode = (RouteNode) step.next();
				nofromId = PathDAO.getNofromId(routeNode.GetNodeId());
				list.add(new OutNode(routeNode.GetNodeId(), nofromId));
			}
			out.add(list);
		}
		return out;
	}

	/**
	 * 寻找所有条件运输路由
	 * 
	 * @param fromnodeId
	 *            String
	 * @param toNodeId
	 *            String
	 * @param circuitRate
	 *            int
	 * @param linkTypeGroup
	 *            int
	 * @param nettype
	 *            String
	 * @return Collection
	 */
	public Collection findRouteForAll(String fromnodeId, String toNodeId,
			int circuitRate, int linkTypeGroup, String nettype) {
		// 条件运输路由
		Collection circuitResult = new ArrayList();
		// queue holds partial paths in breadth-first order. Each extension is a fresh copy, so
		// growing one path never changes another.
		Collection queue = new ArrayList();

		Collection currentQueue = new ArrayList();
		Collection currentList = null;
		PathDAO PathDAO = getDAO();
		String nofromId = PathDAO.getNofromId(fromnodeId.trim());
		currentList = new ArrayList();
		currentList.add(new RouteNode(fromnodeId.trim(), nofromId, null, 0));
		queue.add(currentList);

		while (!queue.isEmpty()) {
			currentList = (Collection) queue.iterator().next();
			Collection linkNodeList = PathDAO.getRelation(
					(RouteNode) getLastNode(currentList), circuitRate,
					linkTypeGroup, nettype);

			Iterator linkNode = linkNodeList.iterator();
			while (linkNode.hasNext()) {
				RouteNode node = (RouteNode) linkNode.next();

				// A node already on the path, by RouteNode.equals, is skipped, so every path stays
				// finite. A path that reaches toNodeId is stored and not extended further.
				if (!isContainNode(currentList, (Object) node)) {
					currentQueue = new ArrayList();
					currentQueue.addAll(currentList);
					currentQueue.add(node);
					// 如果最后的节点就是目的节点，就表示成功了
					if (!node.GetNodeId().equals(toNodeId)) {
						queue.add(currentQueue);
					} else if (node.GetNodeId().equals(toNodeId)) {
						circuitResult.add(currentQueue);
					}
				}
			}
			// Removes the first element equal to currentList, which is the front path that was
			// just expanded.
			queue.remove(currentList);
		}
		// Returns an empty collection, never null, when no path exists.
		return circuitResult;
	}

	/**
	 * 根据业务的rate和成对通道搜索路由
	 * 
	 * @param fromnodeId
	 *            String
	 * @param toNodeId
	 *            String
	 * @param rate
	 *            int
	 * @param nettype
	 *            String
	 * @return Collection
	 */
	public Collection findRouteForAllForBoth(String fromnodeId,
			String toNodeId, int rate, String nettype) {
		// 条件运输路由
		Collection circuitResult = new ArrayList();
		Collection queue = new ArrayList();

		Collection currentQueue = new ArrayList();
		Collection currentList = null;
		PathDAO PathDAO = getDAO();
		String nofromId = PathDAO.getNofromId(fromnodeId.trim());
		currentList = new ArrayList();
		currentList.add(new RouteNode(fromnodeId.trim(), nofromId, null, 0));
		queue.add(currentList);
		while (!queue.isEmpty()) {
			currentList = (Collection) queue.iterator().next();
			// Same enumeration as findRouteForAll, but neighbours come from getRelationForBoth,
			// with rate passed where the DAO declares its distance parameter.
			Collection linkNodeList = PathDAO.getRelationForBoth(
					(RouteNode) getLastNode(currentList), rate, nettype);
			Iterator linkNode = linkNodeList.iterator();
			while (linkNode.hasNext()) {
				RouteNode node = (RouteNode) linkNode.next();
				if (!isContainNode(currentList, (Object) node)) {
					currentQueue = new ArrayList();
					currentQueue.addAll(currentList);
					currentQueue.add(node);
					// 如果最后的节点就是目的节点，就表示成功了
					if (!node.GetNodeId().equals(toNodeId)) {
						queue.add(currentQueue);
					} else if (node.GetNodeId().equals(toNodeId)) {
						circuitResult.add(currentQueue);
					}
				}
			}
			queue.remove(currentList);
		}
		return circuitResult;
	}

	/**
	 * 自由通道寻找多条路由
	 * 
	 * @param fromnodeId
	 *            String
	 * @param toNodeId
	 *            String
	 * @param nodeIdPass
	 *            Collection
	 * @param circuitRate
	 *            int
	 * @param maxcount
	 *            int
	 * @return Collection
	 */
	public Collection findChannelForAll(String fromnodeId, String toNodeId,
			Collection nodeIdPass, int circuitRate, int maxcount) {
		// 条件运输路由
		Collection circuitResult = new ArrayList();
		Collection queue = new ArrayList();

		Collection currentQueue = new ArrayList();
		Collection currentList = null;
		PathDAO PathDAO = getDAO();
		currentList = new ArrayList();
		// Unlike the other searches, the start node here gets no node number from getNofromId.
		currentList.add(new RouteNode(fromnodeId.trim(), null, null, 0));
		queue.add(currentList);
		RouteNode lastnode = null;
		Collection linkNodeList = null;
		// circuitRate is converted to a channel rate once, before the search starts.
		int channelRate = TransPubTools.getChannelRateByCircuitRate(circuitRate);
		while (!queue.isEmpty()) {
			currentList = (Collection) queue.iterator().next();
			lastnode = (RouteNode) getLastNode(currentList);
			// Only the pass nodes from the current path's end onward are offered to getChannels;
			// getretainpass describes how that list is cut.
			Collection tmpPass = getretainpass(lastnode.GetNodeId(), nodeIdPass);
			linkNodeList = PathDAO.getChannels(tmpPass, channelRate);
			
			// A null or empty answer from the DAO simply ends this path.
			if (null != linkNodeList && !linkNodeList.isEmpty())
			{
				Iterator linkNode = linkNodeList.iterator();
				while (linkNode.hasNext()) {
					RouteNode node = (RouteNode) linkNode.next();
					if (!isContainNode(currentList, (Object) node)) {
						currentQueue = new ArrayList();
						currentQueue.addAll(currentList);
						currentQueue.add(node);
						// 如果最后的节点就是目的节点，就表示成功了
						if (!node.GetNodeId().equals(toNodeId)) {
							queue.add(currentQueue);
						} else if (node.GetNodeId().equals(toNodeId)) {
							circuitResult.add(currentQueue);

							// The limit is tested with ==, so the search stops early only when the
							// count hits maxcount exactly. A limit of 0 stops it only if the first
							// expansion found nothing, and a negative limit never stops it.
							if (circuitResult.size() == maxcount) {
								return circuitResult;
							}
						}
					}
				}
			}
			queue.remove(currentList);

			if (circuitResult.size() == maxcount) {
				return circuitResult;
			}
		}
		return circuitResult;
	}

	/**
	 * 获取集合中的最后一个元素
	 * 
	 * @param col
	 *            Collection
	 * @return Object
	 */
	private Object getLastNode(Collection col) {
		// Walks the whole collection. For an empty one it returns a bare Object, which the
		// callers' casts to RouteNode reject with ClassCastException.
		Object lastnode = (new Object());
		Iterator iterator = col.iterator();
		while (iterator.hasNext()) {
			lastnode = iterator.next();
		}
		return lastnode;
	}

	/**
	 * 判断集合中是否有该元素
	 * 
	 * @param col
	 *            Collection
	 * @param node
	 *            Object
	 * @return boolean
	 */
	private boolean isContainNode(Collection col, Object node) {
		// Every element must be a RouteNode; the candidate is matched with RouteNode.equals.
		Iterator iterator = col.iterator();
		while (iterator.hasNext()) {
			RouteNode routenode = (RouteNode) iterator.next();
			if (routenode.equals(node)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取从指定节点开始的剩余途经节点
	 * 
	 * @param cpassnode
	 *            String
	 * @param passnolist
	 *            Collection
	 * @return Collection
	 */
	private Collection getretainpass(String cpassnode, Collection passnolist) {
		// Copies the pass list and removes every node before the first occurrence of cpassnode.
		// Example: pass A, B, C, D with cpassnode C gives C, D; if cpassnode is absent, all but
		// the last node are removed, giving D. removeAll drops every equal copy, so A, C, A with C
		// gives just C. An empty list throws NoSuchElementException at the first next().
		Collection realpass = new ArrayList();
		Collection removepass = new ArrayList();
		realpass.addAll(passnolist);
		Iterator iterator = passnolist.iterator();
		String passnode = (String) iterator.next();
		while (iterator.hasNext() && !passnode.equals(cpassnode)) {
			removepass.add(passnode);
			passnode = (String) iterator.next();
		}
		realpass.removeAll(removepass);
		return realpass;
	}

}
