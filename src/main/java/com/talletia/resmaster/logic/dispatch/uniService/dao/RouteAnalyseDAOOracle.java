/*
 * Loads rated link rows from an Oracle database into an undirected weighted graph keyed by node
 * ID, finds up to a requested number of routes between an A end and a Z end, and returns them as
 * an XML result element. A call to getBestRouteForChaTS first rebuilds the graph through
 * prepForGetBestRouteForChaTS. It then runs a shortest-path search for every pairing of the end
 * and waypoint candidates, and finally searches for detours around each hop of the routes already
 * found. All methods share nodeMap, nextNode, NNQLeng, routeArray, beginNode, endNode and conn.
 * The canUsed flags on nodes and edges are switched off to hide parts of the graph from the
 * search, and switched back on afterwards.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RouteAnalyseDAOOracle extends AbstractDAOImpl {
	/**
	 * One undirected link. The same object is stored in the edgeArray of both end nodes, so
	 * turning canUsed off hides the link from both sides.
	 */
	class EdgeInfo {
		NodeInfo aNode;

		NodeInfo zNode;

		/**
		 * Cost of crossing the link, read from the query's weight column. It is added to the
		 * distance during the search.
		 */
		int weight;

		boolean canUsed;

	}

	/**
	 * Graph vertex: either a network element or a room, depending on the use_type chosen when the
	 * graph is built. It also carries per-search state that getBestRouteByDijkstra resets on each
	 * run.
	 */
	public class NodeInfo implements Comparable {
		String ID;

		/**
		 * Filled only when the graph is built with use_type 1. It is used to trim leading and
		 * trailing nodes that sit in the same room as their neighbour.
		 */
		String room_id;

		/**
		 * Predecessor on the current best path. Following it from the end node back to the start
		 * rebuilds the route.
		 */
		NodeInfo preNode = null;

		/**
		 * Best known distance from beginNode, where -1 means not reached yet in the current
		 * search.
		 */
		int dist = -1;

		boolean isConfirmed = false;

		boolean canUsed = true;

		/**
		 * Incremented each time dist is set or lowered, and reset to 0 at the start of each
		 * search.
		 */
		int edgeNum = 0;

		/**
		 * Every EdgeInfo touching this node, with either end possibly being this node. Duplicate
		 * source rows produce parallel edges.
		 */
		ArrayList edgeArray = new ArrayList(200);

		NodeInfo() {
		}

		/**
		 * Orders by descending dist. For example, dists 5 and 3 give 3 - 5 = -2, so the dist-5
		 * node sorts first. After Arrays.sort the nearest node therefore sits at the end of
		 * nextNode, where it is popped.
		 */
		public int compareTo(Object oNode) {
			return ((NodeInfo) oNode).dist - this.dist;
		}
	}

	/**
	 * Opened lazily by each method and released and set to null in each method's finally block, so
	 * every method reconnects when it needs the database.
	 */
	private Connection conn = null;

	/**
	 * Node ID to NodeInfo. It is filled by prepForGetBestRouteForChaTS and is not cleared there,
	 * so the graph is built on top of whatever an earlier call on this instance left in it.
	 */
	HashMap nodeMap = new HashMap(2000);

	/**
	 * Work list of reached but unconfirmed nodes. Its length equals the node count when the graph
	 * was built, so every node fits.
	 */
	NodeInfo[] nextNode = null;

	/**
	 * Number of live entries at the front of nextNode.
	 */
	int NNQLeng = 0;

	/**
	 * Found routes, each a NodeInfo[] ordered from start to end. It is cleared when the graph is
	 * rebuilt.
	 */
	ArrayList routeArray = new ArrayList();

	/**
	 * Start node for the next search. The search overwrites it with each node it confirms, so
	 * callers set it again before every call.
	 */
	NodeInfo beginNode = null;

	/**
	 * Target node for the next search. A successful search walks it back along preNode until it is
	 * null, so callers set it again before every call.
	 */
	NodeInfo endNode = null;

	/**
	 * Runs Dijkstra from beginNode to endNode over usable nodes and edges. On success it appends
	 * the path to routeArray and returns true, otherwise it returns false and leaves routeArray
	 * alone.
	 */
	public boolean getBestRouteByDijkstra(int maxWeight) {
		NodeInfo[] nodeInfoArray = (NodeInfo[]) (nodeMap.values()
				.toArray(new NodeInfo[0]));
		for (int i = 0; i < nodeInfoArray.length; i++) {
			// Clears the work list and the per-search fields of every node, so results from a
			// previous search cannot leak into this one.
			nextNode[i] = null;
			nodeInfoArray[i].dist = -1;
			nodeInfoArray[i].edgeNum = 0;
			nodeInfoArray[i].isConfirmed = false;
			nodeInfoArray[i].preNode = null;
		}
		NNQLeng = 0;
		beginNode.isConfirmed = true;
		beginNode.dist = 0;
		for (int i = 0; i < beginNode.edgeArray.size(); i++) {
			EdgeInfo edgeInfo = (EdgeInfo) beginNode.edgeArray.get(i);
			// 此端已不可访问
			if (!edgeInfo.canUsed) {
				continue;
			}
			NodeInfo tmpNode = null;
			// An edge may be stored with this node on either side, so the far end is whichever
			// endpoint is not the current node.
			if (edgeInfo.aNode.ID.equals(beginNode.ID)) {
				tmpNode = edgeInfo.zNode;
			} else {
				tmpNode = edgeInfo.aNode;
			}
			// 此点可访问，并且未找到最短路径
			if (!tmpNode.canUsed || tmpNode.isConfirmed) {
				continue;
			}
			// Seeds each usable neighbour of the start with the direct edge weight, making the
			// start its predecessor.
			tmpNode.dist = edgeInfo.weight;
			tmpNode.edgeNum++;
			tmpNode.preNode = beginNode;
			nextNode[NNQLeng] = tmpNode;
			NNQLeng++;
		}

		boolean isPrepared = true;
		while (NNQLeng != 0) {
			// Re-sorts only when a distance was set or lowered since the last sort. Otherwise the
			// descending order still holds and popping from the end still yields the nearest node.
			if (isPrepared) {
				Arrays.sort(nextNode, 0, NNQLeng);
				isPrepared = false;
			}
			// Takes the last entry, which has the smallest dist, and confirms it. Its distance is
			// final from here on.
			NNQLeng--;
			beginNode = nextNode[NNQLeng];
			beginNode.isConfirmed = true;
			// 此点已是终点。
			if (beginNode.ID.equals(endNode.ID)) {
				break;
			}
			for (int i = 0; i < beginNode.edgeArray.size(); i++) {
				EdgeInfo edgeInfo = (EdgeInfo) beginNode.edgeArray.get(i);
				// 此端已不可访问
				if (!edgeInfo.canUsed) {
					continue;
				}
				NodeInfo tmpNode = null;
				if (edgeInfo.aNode.ID.equals(beginNode.ID)) {
					tmpNode = edgeInfo.zNode;
				} else {
					tmpNode = edgeInfo.aNode;
				}
				// 此点可访问，并且未找到最短路径
				if (!tmpNode.canUsed || tmpNode.isConfirmed) {
					continue;
				}
				// 此点尚未判断是否可进栈
				if (tmpNode.dist == -1) {
					nextNode[NNQLeng] = tmpNode;
					NNQLeng++;
				}
				// 此点尚未判断是否可进栈，或者需要更新此点的最短路径
				if (tmpNode.dist == -1 || (beginNode.dist + edgeInfo.weight) < tmpNode.dist) {
					tmpNode.dist = beginNode.dist + edgeInfo.weight;
					tmpNode.preNode = beginNode;
					tmpNode.edgeNum++;
					isPrepared = true;
				}
			}
		}
		// 到达终点失败
		if (!beginNode.ID.equals(endNode.ID)) {
			return false;
		}
		// 到达终点，回溯输出该条路由路径
		ArrayList tmpRouteArray = new ArrayList();
		// Collects the path from end to start by following preNode; this leaves the endNode field
		// null.
		while (endNode != null) {
			tmpRouteArray.add(endNode);
			endNode = endNode.preNode;
		}
		NodeInfo[] route = new NodeInfo[tmpRouteArray.size()];
		// Reverses the collected list. For example, [E, D, B] becomes the route [B, D, E].
		for (int i = tmpRouteArray.size() - 1; i >= 0; i--) {
			route[tmpRouteArray.size() - 1 - i] = (NodeInfo) tmpRouteArray
					.get(i);
		}
		routeArray.add(route);
		// 成功结束此次运算
		return true;
	}

	/**
	 * Builds the graph, then collects candidate node groups for the A end, each enforced waypoint
	 * and the Z end. It finds one route per pairing of group members and then adds detour routes
	 * until routeCount is reached or nothing new turns up. On any exception it prints the stack
	 * trace and returns null.
	 */
	public Element getBestRouteForChaTS(String sourceType, String aId,
			String zId, int routeCount, int maxWeight, int path_type,
			String ratio_stamp, String[] enforceIDSeq,
			String[] compulsoryIDSeq, int up_down, int usableNum, Document doc) {
		prepForGetBestRouteForChaTS(sourceType, maxWeight, path_type,
				ratio_stamp, compulsoryIDSeq, usableNum, up_down);
		String sql = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			// 补充-----开始按系统获取最短路由。
			ArrayList oNodeArray = new ArrayList();
			// With path_type 1 the ends are rooms expanded to their network elements present in
			// the graph; otherwise the room ID itself is the node.
			if (path_type == 1) {
				ArrayList systemArray = new ArrayList();
				sql = "select ne_id from trs_ne where nvl(delete_state,'0')='0' and room_id=?";
				ps = conn.prepareStatement(sql);
				ps.setString(1, aId);
				rs = ps.executeQuery();
				while (rs.next()) {

					NodeInfo tmpNodeInfo = (NodeInfo) nodeMap
							.get(rs.getString("ne_id"));
					if (tmpNodeInfo != null) {
						systemArray.add(tmpNodeInfo);
					}
				}
				// An A end with no node in the graph returns the result for routeArray as it
				// stands, which prep has just cleared.
				if (systemArray.size() <= 0) {
					return retRouteXML(doc);
				}
				oNodeArray.add((NodeInfo[]) systemArray
						.toArray(new NodeInfo[0]));
			} else {
				NodeInfo nodeInfo = (NodeInfo) nodeMap.get(aId);
				if (nodeInfo == null) {
					return retRouteXML(doc);
				}
				NodeInfo[] nodeInfoArray = { nodeInfo };
				oNodeArray.add(nodeInfoArray);
			}
			// Each enforced ID may name a room, a station or a system. With path_type 1 it expands
			// to network elements; otherwise it expands to rooms.
			for (int i = 0; (enforceIDSeq != null)
					&& (i < enforceIDSeq.length); i++) {
				ArrayList systemArray = new ArrayList();
				if (path_type == 1) {
					sql = "select ne_id from trs_ne where room_id=?"
							+ " and nvl(delete_state,'0')='0' "
							+ "union select n.ne_id from trs_ne n,spc_room r where "
							+ "n.room_id=r.room_id and r.station_id=?"
							+ " "
							+ "and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' "
							+ "union select ne_id from trs_sysne where sys_id=?"
							+ " and nvl(delete_state,'0')='0'";
					ps = conn.prepareStatement(sql);
					ps.setString(1, enforceIDSeq[i]);
					ps.setString(2, enforceIDSeq[i]);
					ps.setString(3, enforceIDSeq[i]);
					rs = ps.executeQuery();
					while (rs.next()) {
						NodeInfo tmpNodeInfo = (NodeInfo) nodeMap.get(rs
								.getString("ne_id"));
						if (tmpNodeInfo != null) {
							systemArray.add(tmpNodeInfo);
						}
					}
				} else {
					// 按机房或台站查找节点
					sql = "select room_id from spc_room where room_id=?"
							+ " and nvl(delete_state,'0')='0' "
							+ "union select room_id from spc_room where station_id=?"
							+ " and nvl(delete_state,'0')='0'";
					ps = conn.prepareStatement(sql);
					ps.setString(1, enforceIDSeq[i]);
					ps.setString(2, enforceIDSeq[i]);
					rs = ps.executeQuery();
					while (rs.next()) {
						NodeInfo tmpNodeInfo = (NodeInfo) nodeMap.get(rs
								.getString("room_id"));
						if (tmpNodeInfo != null) {
							systemArray.add(tmpNodeInfo);
						}
					}
				}
				// A waypoint that matches no graph node is dropped rather than failing the search.
				if (systemArray.size() > 0) {
					oNodeArray.add((NodeInfo[]) systemArray
							.toArray(new NodeInfo[0]));
				}
			}
			if (path_type == 1) {
				ArrayList systemArray = new ArrayList();
				sql = "select ne_id from trs_ne where nvl(delete_state,'0')='0' and room_id=?";
				ps = conn.prepareStatement(sql);
				ps.setString(1, zId);
				rs = ps.executeQuery();
				while (rs.next()) {
					NodeInfo tmpNodeInfo = (NodeInfo) nodeMap.get(rs
							.getString("ne_id"));
					if (tmpNodeInfo != null) {
						systemArray.add(tmpNodeInfo);
					}
				}
				if (systemArray.size() <= 0) {
					return retRouteXML(doc);
				}
				oNodeArray.add((NodeInfo[]) systemArray
						.toArray(new NodeInfo[0]));
			} else {
				NodeInfo nodeInfo = (NodeInfo) nodeMap.get(zId);
				if (nodeInfo == null) {
					return retRouteXML(doc);
				}
				NodeInfo[] nodeInfoArray = { nodeInfo };
				oNodeArray.add(nodeInfoArray);
			}
			// 补充-----获取最短路由结束。
			int[] i = new int[oNodeArray.size()];
			int k = 1;
			for (int j = 0; j < i.length; j++) {
				k *= ((NodeInfo[]) oNodeArray.get(j)).length;
			}
			NodeInfo[][] passedNodeInfos = new NodeInfo[k][i.length];
			// 判断是否有强制路由信息，如果有，则先计算出强制路由，然后再按不强制路由进行获取
			// 判断强制路由逻辑。
			for (int j = 0; j < passedNodeInfos.length; j++) {
				for (int m = 0; m < passedNodeInfos[j].length; m++) {
					if (i[m] == ((NodeInfo[]) oNodeArray.get(m)).length) {
						i[m] = 0;
						if (m < i.length - 1) {
							i[m + 1] += 1;
						}
					}
					passedNodeInfos[j][m] = ((NodeInfo[]) oNodeArray.get(m))[i[m]];
					if (m == 0) {
						i[m] += 1;
					}
				}
				// Index in routeArray of the first segment found for this pairing. It stays -1
				// until a segment is found.
				int firstLockedRouteID = -1;// 第一次锁死的路由。
				// Re-enables the nodes of every earlier route, so each pairing starts from a graph
				// free of locks from other pairings.
				for (int m = 0; m < routeArray.size(); m++) {
					NodeInfo[] route = (NodeInfo[]) routeArray.get(m);
					for (int n = 0; (route != null) && (n < route.length); n++) {
						route[n].canUsed = true;
					}
				}
				// One search per consecutive pair of the pairing, so N waypoints plus the two ends
				// give N + 1 segments.
				for (int m = 0; m < passedNodeInfos[j].length - 1; m++) {
					// 锁住本组已求出的路由。
					for (int n = firstLockedRouteID; (n != -1)
							&& (n < routeArray.size()); n++) {
						NodeInfo[] route = (NodeInfo[]) routeArray.get(n);
						for (int p = 0; (route != null) && (p < route.length); p++) {
							route[p].canUsed = false;
						}
					}
					// Hides every waypoint of the pairing except the current start and end, so a
					// segment cannot pass through another waypoint.
					for (int n = 0; n < passedNodeInfos[j].length; n++) {
						passedNodeInfos[j][n].canUsed = false;
					}
					beginNode = passedNodeInfos[j][m];
					beginNode.canUsed = true;
					endNode = passedNodeInfos[j][m + 1];
					endNode.canUsed = true;
					// 找到必经路由中的其中一段路由。
					if (getBestRouteByDijkstra(maxWeight)) {
						if (path_type == 1) {
							ArrayList tmpArray = new ArrayList();
							NodeInfo[] route = (NodeInfo[]) routeArray
									.get(routeArray.size() - 1);
							for (int p = 0; p < route.length; p++) {
								tmpArray.add(route[p]);
							}
							// For network-element routes, drops a first or last element that lies
							// in the same room as its neighbour.
							if (route[0].room_id
									.equals(route[1].room_id)) {
								tmpArray.remove(0);
							}
							if (route[route.length - 1].room_id
									.equals(route[route.length - 2].room_id)) {
								tmpArray.remove(tmpArray.size() - 1);
							}
							route = (NodeInfo[]) tmpArray
									.toArray(new NodeInfo[0]);
							// 判断路由是否与前面的路由一样，如果一样，则去掉，再进入下一循环。
							boolean isReduplicated = false;
							// Compares the new route against every earlier route by ID sequence.
							// Only routes of equal length can match.
							for (int n = 0; n < routeArray.size() - 1; n++) {
								if (((NodeInfo[]) routeArray.get(n)).length != (route.length)) {
									continue;
								}
								NodeInfo[] tmpNodeInfoArray2 = (NodeInfo[]) routeArray
										.get(n);
								int p = 0;
								for (; p < route.length
										&& tmpNodeInfoArray2[p].ID
												.equals(route[p].ID); p++) {
								}
								if (p != route.length) {
									continue;
								}
								isReduplicated = true;
								break;
							}
							// A duplicate route drops the whole pairing. The loop update n--, n++
							// leaves n unchanged, so each pass removes the entry at
							// firstLockedRouteID and the next one slides into its place until the
							// list ends there.
							if (isReduplicated) {
								routeArray.remove(routeArray.size() - 1);
								// 删除后下标保持不变
								for (int n = firstLockedRouteID; (n != -1)
										&& (n < routeArray.size()); n--, n++) {
									NodeInfo[] tmpNodeInfoArray2 = (NodeInfo[]) routeArray
											.get(n);
									for (int p = 0; (tmpNodeInfoArray2 != null)
											&& (p < tmpNodeInfoArray2.length); p++) {
										tmpNodeInfoArray2[p].canUsed = true;
									}
									routeArray.remove(n);
								}
								for (int n = 0; n < passedNodeInfos[j].length; n++) {
									passedNodeInfos[j][n].canUsed = true;
								}
								break;
							}
							// Stores the trimmed copy in place of the untrimmed route that the
							// search appended.
							routeArray.set(routeArray.size() - 1, route);
						}
						if (firstLockedRouteID == -1) {
							firstLockedRouteID = routeArray.size() - 1;
						}
					}
					// 没有找到一段路由了，则将本组中所有强制路由去除掉。
					else {
						// 删除后下标保持不变
						for (int n = firstLockedRouteID; (n != -1)
								&& (n < routeArray.size()); n--, n++) {
							NodeInfo[] tmpNodeInfoArray2 = (NodeInfo[]) routeArray
									.get(n);
							for (int p = 0; (tmpNodeInfoArray2 != null)
									&& (p < tmpNodeInfoArray2.length); p++) {
								tmpNodeInfoArray2[p].canUsed = true;
							}
							routeArray.remove(n);
						}
						for (int n = 0; n < passedNodeInfos[j].length; n++) {
							passedNodeInfos[j][n].canUsed = true;
						}
						break;
					}
				}// 本组所有路由用完或无路由。
				// 将所有用完的路由，合并成一条。
				for (int m = routeArray.size() - 1; (firstLockedRouteID != -1)
						&& (m > firstLockedRouteID); m--) {
					ArrayList tmpNodeInfoArray = new ArrayList();
					for (int n = 0; n < ((NodeInfo[]) routeArray
							.get(firstLockedRouteID)).length; n++) {
						tmpNodeInfoArray.add(((NodeInfo[]) routeArray
								.get(firstLockedRouteID))[n]);
					}
					for (int n = 1; n < ((NodeInfo[]) routeArray
							.get(firstLockedRouteID + 1)).length; n++) {
						tmpNodeInfoArray.add(((NodeInfo[]) routeArray
								.get(firstLockedRouteID + 1))[n]);
					}
					routeArray.set(firstLockedRouteID, (NodeInfo[]) tmpNodeInfoArray
							.toArray(new NodeInfo[0]));
					routeArray.remove(firstLockedRouteID + 1);
				}
				// Stops as soon as enough routes exist, so later pairings are not searched.
				if (routeArray.size() >= routeCount) {
					return retRouteXML(doc);
				}
			}// 所有强制路由组完成。
			if (routeArray.size() >= routeCount) {
				return retRouteXML(doc);
			}

			// 仍不满足要求，则对以前求出的路由进行处理
			int oldRouteSize = 0;
			int newRouteSize = routeArray.size();
			main: while (routeArray.size() < routeCount) {
				for (int m = oldRouteSize; (m < newRouteSize)
						&& (routeArray.size() < routeCount); m++) {
					NodeInfo[] route = (NodeInfo[]) routeArray.get(m);
					// For each hop of a route, looks for paths between its two nodes that avoid
					// the rest of the route and the direct link.
					subTrunk: for (int n = 0; n < route.length - 1; n++) {
						// Hides the whole route and, below, every edge joining the two hop nodes;
						// only the hop's two nodes are then re-enabled.
						for (int p = 0; p < route.length; p++) {
							route[p].canUsed = false;
						}
						for (int p = 0; p < route[n].edgeArray.size(); p++) {
							EdgeInfo edgeInfo = (EdgeInfo) route[n].edgeArray
									.get(p);
							if ((edgeInfo.aNode.ID.equals(route[n].ID) && edgeInfo.zNode.ID
									.equals(route[n + 1].ID))
									|| (edgeInfo.aNode.ID.equals(route[n + 1].ID) && edgeInfo.zNode.ID
											.equals(route[n].ID))) {
								edgeInfo.canUsed = false;
							}
						}
						beginNode = route[n];
						endNode = route[n + 1];
						beginNode.canUsed = true;
						endNode.canUsed = true;
						// Holds the interior nodes of every detour found for this hop, so each
						// further search must find a node-disjoint alternative.
						ArrayList lockedEdgeInfoList = new ArrayList();
						while (getBestRouteByDijkstra(maxWeight)) {
							int oldLockedSize = lockedEdgeInfoList.size();
							ArrayList tmpNodeInfoArray = new ArrayList();
							// Splices the detour into the route: route[0..n], then the detour
							// without its end nodes, then route[n+1..]. The result replaces the
							// detour entry the search just appended.
							for (int p = 0; p < n + 1; p++) {
								tmpNodeInfoArray.add(route[p]);
							}
							for (int p = 1; p < ((NodeInfo[]) routeArray
									.get(routeArray.size() - 1)).length - 1; p++) {
								tmpNodeInfoArray.add(((NodeInfo[]) routeArray
										.get(routeArray.size() - 1))[p]);
								lockedEdgeInfoList
										.add(((NodeInfo[]) routeArray
												.get(routeArray.size() - 1))[p]);
							}
							for (int p = n + 1; p < route.length; p++) {
								tmpNodeInfoArray.add(route[p]);
							}
							routeArray.set(routeArray.size() - 1,
									(NodeInfo[]) tmpNodeInfoArray
											.toArray(new NodeInfo[0]));
							// Hides the newly added detour nodes before the next search for this
							// hop.
							for (int p = oldLockedSize; p < lockedEdgeInfoList
									.size(); p++) {
								NodeInfo lockedNodeInfo = (NodeInfo) lockedEdgeInfoList
										.get(p);
								lockedNodeInfo.canUsed = false;
							}
							// 路由到达上限
							if (routeArray.size() >= routeCount) {
								break;
							}
							// Restores the search ends, because the successful search moved
							// beginNode and set endNode to null.
							beginNode = route[n];
							endNode = route[n + 1];
						}
						// Undoes every lock placed for this hop so that the next hop starts from
						// the same state.
						for (int p = 0; p < lockedEdgeInfoList.size(); p++) {
							NodeInfo lockedNodeInfo = (NodeInfo) lockedEdgeInfoList
									.get(p);
							lockedNodeInfo.canUsed = true;
						}
						for (int p = 0; p < route.length; p++) {
							route[p].canUsed = true;
						}
						for (int p = 0; p < route[n].edgeArray.size(); p++) {
							EdgeInfo edgeInfo = (EdgeInfo) route[n].edgeArray
									.get(p);
							if ((edgeInfo.aNode.ID.equals(route[n].ID) && edgeInfo.zNode.ID
									.equals(route[n + 1].ID))
									|| (edgeInfo.aNode.ID.equals(route[n + 1].ID) && edgeInfo.zNode.ID
											.equals(route[n].ID))) {
								edgeInfo.canUsed = true;
							}
						}
						if (routeArray.size() >= routeCount) {
							break subTrunk;
						}
					}// 本段迂回结束
				}// 本组路由迂回结束
				// The routes added in this pass become the next generation. The loop stops when a
				// pass adds none.
				oldRouteSize = newRouteSize;
				newRouteSize = routeArray.size();
				// 本轮未找到更多路由了，结束
				if (oldRouteSize >= newRouteSize) {
					break main;
				}
			}// 本次迂回结束
			return retRouteXML(doc);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
			conn = null;
		}
		return null;
	}

	/**
	 * Builds the graph from one query whose table, node columns and weight depend on sourceType
	 * and use_type, filtered by rate, optional route-ID sequence, usable count, weight ceiling and
	 * direction. It then sizes the work list and clears earlier routes. Errors are printed and
	 * leave the graph as far as it was built.
	 */
	public void prepForGetBestRouteForChaTS(String sourceType, int maxWeight,
			int use_type, String ratio_stamp, String[] compulsoryIDSeq,
			int usableNum, int up_down) {
		// 获取数据来源的链码串。
		String compulsoryidseq = "";
		String sql = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (conn == null) {
				conn = getConnection();
			}
			// 获取数据来源的链码串。
			for (int m = 0; (compulsoryIDSeq != null)
					&& (m < compulsoryIDSeq.length); m++) {
				compulsoryidseq = compulsoryidseq + compulsoryIDSeq[m];
			}

			// 根据类型确定表名和字段名
			String aIdColumn = "";
			String zIdColumn = "";
			String tableName = "";
			String joinStr = "";
			String unionStr = "";
			String compareWeight = "";
			if (sourceType.equals("CHANNEL")) {
				tableName = "trs_ra_channel";
			} else {
				tableName = "trs_ra_ts";
			}
			// use_type 1 makes network elements the nodes; any other value makes rooms the nodes.
			if (use_type == 1) {
				aIdColumn = "a_id";
				zIdColumn = "z_id";
			} else {
				aIdColumn = "a_room_id";
				zIdColumn = "z_room_id";
			}
			joinStr = "select " + aIdColumn + " a_id," + zIdColumn
					+ " z_id,aRoomID,zRoomID,weight from (select distinct rac."
					+ aIdColumn + ",rac." + zIdColumn + "," + "(select room_id from trs_ne where ne_id=rac.a_id and nvl(delete_state,'0')='0') aRoomID,"
					+ "(select room_id from trs_ne where ne_id=rac.z_id and nvl(delete_state,'0')='0') zRoomID,";
			// 确定计算的权值
			if (use_type == 0) {
				compareWeight = joinStr + "1 weight ";
			} else if (use_type == 1) {
				compareWeight = joinStr + "rac.sys_count weight ";
			} else {
				compareWeight = joinStr + "rac.room_count weight ";
			}
			// 按速率过滤路由段
			unionStr = compareWeight + "from (select " + aIdColumn + ","
					+ zIdColumn + ",rate_id,count(*) count from " + tableName
					+ " where rate_id=? ";
			if (!compulsoryidseq.equals("")) {
				unionStr += "and ifInRoomIDSeq(room_idseq,sys_idseq,?)=0 ";
			}
			// For the TS table, an up_down value other than 2 limits rows to that parent_type.
			if ((sourceType.equals("TS")) && (up_down != 2)) {
				unionStr = unionStr + "and parent_type=" + up_down + " ";
			}
			joinStr = unionStr
					+ "group by "
					+ aIdColumn
					+ ","
					+ zIdColumn
					+ ",rate_id) tmp,"
					+ tableName
					+ " rac "
					+ "where tmp."
					+ aIdColumn
					+ "=rac."
					+ aIdColumn
					+ " and "
					+ "tmp."
					+ zIdColumn
					+ "=rac."
					+ zIdColumn
					+ " and tmp.rate_id=rac.rate_id ";
			if (!compulsoryidseq.equals("")) {
				joinStr = joinStr + "and ifInRoomIDSeq(rac.room_idseq,rac.sys_idseq,?)=0 ";
			}
			// usableNum为可利用的可用数
			if (usableNum != -1) {
				joinStr += "and tmp.count>" + usableNum + " ";
			}
			unionStr = joinStr + ") ";
			// With maxWeight not equal to -1, only links lighter than maxWeight are kept.
			if (maxWeight != -1) {
				unionStr += "where weight<" + (maxWeight) + " ";
			}
			// 以下为用系统数作为权值时的资源处理。
			if (use_type == 1) {
				unionStr = unionStr + "union select " + aIdColumn + ","
						+ zIdColumn + ",a_room_id,z_room_id,2 from "
						+ "trs_ra_channel where rate_id=0 ";
				if (!compulsoryidseq.equals("")) {
					unionStr += "and ifInRoomIDSeq(room_idseq,sys_idseq,?)=0 ";
				}
			}
			sql = unionStr;
			ps = conn.prepareStatement(sql);
			// Binds the placeholders in the order they appear in the SQL: the rate first, then the
			// sequence string for the inner query, the join and, with use_type 1, the union. A
			// non-empty sequence with use_type 1 therefore needs four values.
			int paramIndex = 1;
			ps.setString(paramIndex++, ratio_stamp);
			if (!compulsoryidseq.equals("")) {
				ps.setString(paramIndex++, compulsoryidseq);
				ps.setString(paramIndex++, compulsoryidseq);
				if (use_type == 1) {
					ps.setString(paramIndex++, compulsoryidseq);
				}
			}
			rs = ps.executeQuery();
			String aId = "";
			String zId = "";
			while (rs.next()) {
				aId = rs.getString("a_id");
				zId = rs.getString("z_id");
				// Creates each endpoint the first time its ID is seen; later rows reuse the same
				// NodeInfo.
				NodeInfo aNodeInfo = (NodeInfo) nodeMap.get(aId);
				if (aNodeInfo == null) {
					aNodeInfo = new NodeInfo();
					aNodeInfo.ID = aId;
					if (use_type == 1) {
						aNodeInfo.room_id = rs.getString("aRoomID");
					}
					nodeMap.put(aId, aNodeInfo);
				}
				NodeInfo zNodeInfo = (NodeInfo) nodeMap.get(zId);
				if (zNodeInfo == null) {
					zNodeInfo = new NodeInfo();
					zNodeInfo.ID = zId;
					if (use_type == 1) {
						zNodeInfo.room_id = rs.getString("zRoomID");
					}
					nodeMap.put(zId, zNodeInfo);
				}
				// Each row becomes one undirected edge, registered on both of its endpoints.
				EdgeInfo edgeInfo = new EdgeInfo();
				edgeInfo.aNode = aNodeInfo;
				edgeInfo.zNode = zNodeInfo;
				edgeInfo.weight = rs.getInt("weight");
				edgeInfo.canUsed = true;
				aNodeInfo.edgeArray.add(edgeInfo);
				zNodeInfo.edgeArray.add(edgeInfo);
			}
			// Sized after all rows are read, so every node can sit in the work list at once.
			nextNode = new NodeInfo[nodeMap.size()];
			NNQLeng = 0;
			routeArray.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
			conn = null;
		}
	}

	/**
	 * Orders routes by length, then builds a resultdata/output/data element with one record per
	 * route. Each record carries the concatenated node IDs, a readable name and route_num. Errors
	 * are printed and return null.
	 */
	private Element retRouteXML(Document doc) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		try {
			if (conn == null) {
				conn = getConnection();
			}
			// Exchange sort: an earlier route longer than a later one swaps with it, so shorter
			// routes come first.
			for (int m = 0; m < routeArray.size(); m++) {
				for (int n = m + 1; n < routeArray.size(); n++) {
					NodeInfo[] routeA = (NodeInfo[]) routeArray.get(m);
					NodeInfo[] routeB = (NodeInfo[]) routeArray.get(n);
					if (routeA.length <= routeB.length) {
						continue;
					}
					NodeInfo[] tmpNodeInfos = routeA;
					routeArray.set(m, routeB);
					routeArray.set(n, tmpNodeInfos);
				}
			}
			Element r_data = doc.createElement("resultdata");
			Element output = doc.createElement("output");
			output.setAttribute("maintype", "");
			output.setAttribute("subtype", "");
			output.setAttribute("result", "true");
			r_data.appendChild(output);
			Element data = doc.createElement("data");
			data.setAttribute("recordnum", String.valueOf(routeArray.size()));
			data.setAttribute("seqnumber", "1");
			output.appendChild(data);
			for (int m = 0; m < routeArray.size(); m++) {
				Element record = doc.createElement("record");
				record.setAttribute("columnnum", "3");
				data.appendChild(record);
				String route_id = "";
				String route_name = "";
				String tmpStr = "";
				ArrayList columnArray = new ArrayList();
				sql = "";
				NodeInfo[] tmpNodeInfoArray = (NodeInfo[]) routeArray.get(m);
				// For every position, unions a room lookup with a network-element lookup tagged by
				// its position as serial, so each ID resolves as whichever kind it is.
				for (int n = 0; n < tmpNodeInfoArray.length - 1; n++) {
					if (n == 0) {
						sql += "select room_id id,room_id,china_name,'' sys_name,"
								+ String.valueOf(n)
								+ " serial from spc_room where room_id='"
								+ tmpNodeInfoArray[n].ID + "' ";
						sql += "union select n.ne_id id,r.room_id,r.china_name,s.sys_name,"
								+ String.valueOf(n)
								+ " serial from trs_ne n,spc_room r,trs_sysne sn,trs_sys s "
								+ "where n.ne_id='"
								+ tmpNodeInfoArray[n].ID
								+ "' and n.room_id=r.room_id and n.ne_id=sn.ne_id and "
								+ "sn.sys_id=s.sys_id "
								+ "and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' "
								+ "and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0' ";
					}
					sql += "union select room_id id,room_id,china_name,'' sys_name,"
							+ String.valueOf(n + 1)
							+ " serial from spc_room where room_id='"
							+ tmpNodeInfoArray[n + 1].ID + "' ";
					sql += "union select n.ne_id id,r.room_id,r.china_name,s.sys_name,"
							+ String.valueOf(n + 1)
							+ " serial from trs_ne n,spc_room r,trs_sysne sn,trs_sys s "
							+ "where n.ne_id='"
							+ tmpNodeInfoArray[n + 1].ID
							+ "' and n.room_id=r.room_id and n.ne_id=sn.ne_id and "
							+ "sn.sys_id=s.sys_id "
							+ "and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' "
							+ "and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0' ";
				}
				// Sorting by serial returns rows in route order. Each row adds four values: id,
				// room_id, china_name and sys_name.
				sql += "order by serial";
				ps = conn.prepareStatement(sql);
				rs = ps.executeQuery();
				while (rs.next()) {
					columnArray.add(rs.getString("id"));
					columnArray.add(rs.getString("room_id"));
					columnArray.add(rs.getString("china_name"));
					columnArray.add(rs.getString("sys_name"));
				}
				// Walks the rows four values at a time, n being the offset of the row's id.
				for (int n = 0; n < columnArray.size(); n += 4) {
					// 滤除头或尾机房重复
					if ((n == 0 && columnArray.size() > 4 && ((String) columnArray
							.get(n + 1)).equals((String) columnArray.get(n + 5)))
							|| (n > 0 && n == columnArray.size() - 4 && ((String) columnArray
									.get(n + 1))
									.equals((String) columnArray.get(n - 3)))) {
						continue;
					}
					tmpStr = "";
					// IDs are joined with no separator. Each name is the room name, followed by a
					// slash and the system name when present.
					route_id += (String) columnArray.get(n);
					tmpStr = (String) columnArray.get(n + 2);
					if (((String) columnArray.get(n + 3)) != null
							&& !(((String) columnArray.get(n + 3)).equals(""))) {
						tmpStr += "/" + ((String) columnArray.get(n + 3));
					}
					// Names after the first are joined with the separator "→→".
					if (route_name.equals("")) {
						route_name = tmpStr;
					} else {
						route_name += "→→" + tmpStr;
					}
				}
				Element columnRouteId = doc.createElement("column");
				columnRouteId.setAttribute("name", "route_id");
				columnRouteId.setAttribute("value", route_id);
				record.appendChild(columnRouteId);
				Element columnRouteName = doc.createElement("column");
				columnRouteName.setAttribute("name", "route_name");
				columnRouteName.setAttribute("value", route_name);
				record.appendChild(columnRouteName);
				Element columnRouteNum = doc.createElement("column");
				columnRouteNum.setAttribute("name", "route_num");
				columnRouteNum.setAttribute("value", String
						.valueOf(route_id.length() / 24));
				record.appendChild(columnRouteNum);

			}
			return r_data;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
			conn = null;
		}
		return null;
	}

	/**
	 * Runs one CHANNEL search between two fixed IDs with path_type 1, up to 10 routes and no
	 * weight limit.
	 */
	public static void main(String[] args) {
		RouteAnalyseDAOOracle test = new RouteAnalyseDAOOracle();
		test.getBestRouteForChaTS("CHANNEL", "000102050000000000004085",
				"000102050000000000003998", 10, -1, 1, "10060001", null, null, -1,
				0, null);
	}
}
