/*
 * Computes, for one building unit and design version, a tree of cable-TV distribution points, the
 * input signal level the unit needs at 85M, 550M, 860M and 1G, and the output level at each point,
 * then returns the tree as XML. processBuiz reads UnitId, Operation and VersionId from the ResInfo
 * element and dispatches on Operation: Calc builds and saves a fresh tree, Load returns a saved
 * tree, ReCalc recomputes levels on a saved tree, EqpList totals its equipment, and CreateRes and
 * ResToDesign hand points over through CalcUnitNeedLevelDAO. Each return path fills an ErrorFlag
 * (Value -1 and a Desc on failure) and a Data element inside OutPut and passes OutPut to
 * setOutputContent. Points are linked by a ParentKeyId that matches the parent's KeyId, with -1
 * marking the root, so the private helpers rebuild child lists by scanning a flat point list.
 * CalcPointOutLevel pushes levels from the root down, and CalcPointUserNodeOutLevel then refines
 * the user-node levels along each branch.
 */
package com.talletia.resmaster.pipeline.catv.business;

import com.talletia.resmaster.pipeline.catv.dao.CalcUnitNeedLevelDAO;
import com.talletia.resmaster.pipeline.catv.model.BuildUnitVO;
import com.talletia.resmaster.pipeline.catv.model.DesignPointVO;
import com.talletia.resmaster.pipeline.catv.model.SpecModelVo;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs as a BuizLogicHandler: the request is read through getInputContent and getDOM and the reply
 * is left through setOutputContent, with init called on a data bus before processBuiz, as main
 * shows.
 */
public class CalcUnitNeedLevel extends BuizLogicHandler {

	/**
	 * 根据单元信息计算楼内分配网络及所需输入电平。
	 * 支持的操作：Calc、Load、EqpList、ReCalc、CreateRes、ResToDesign。
	 * */

	public void processBuiz() throws AppException, XMLDocException {
		Element inputroot = (Element) super.getInputContent();

		// Only the first ResInfo element is read; the DOM item(0) call gives null when the input
		// has none.
		Element resInfo = (Element) inputroot.getElementsByTagName("ResInfo").item(0);
		String UnitId = XMLDocUtils.getAttributeAsString(resInfo, "UnitId", false);
		// Operation is matched ignoring case against the six names handled below; any other value
		// reaches the final else and returns an error.
		String Operation = XMLDocUtils.getAttributeAsString(resInfo, "Operation", false);
		String VersionId = XMLDocUtils.getAttributeAsString(resInfo, "VersionId", false);

		Document dom = super.getDOM();

		// OutPut always holds ErrorFlag first and Data second, so callers get the same shape
		// whether the request succeeds or fails.
		Element OutPut = dom.createElement("OutPut");
		Element ErrorFlag = dom.createElement("ErrorFlag");
		OutPut.appendChild(ErrorFlag);
		Element Data = dom.createElement("Data");
		OutPut.appendChild(Data);

		// A missing or empty VersionId is rejected before any operation runs, because the point
		// reads and writes below all take it.
		if (VersionId==null||VersionId.equalsIgnoreCase("")){
			ErrorFlag.setAttribute("Value", "-1");
			ErrorFlag.setAttribute("Desc", "版本号不能为空.");
			super.setOutputContent(OutPut);
			return;
		}
		
		// Calc rebuilds the design from scratch: it deletes the old points for this version,
		// builds distribution levels from the floor count, assigns floors, cable lengths and tap
		// models to user nodes, finds the lossiest branch, and sums losses up to the root to get
		// the required input level.
		if (Operation.equalsIgnoreCase("Calc")) {
			// 计算
			CalcUnitNeedLevelDAO CalcDAO = new CalcUnitNeedLevelDAO();
			
			// 获取单元的信息,包括楼高、楼层数、每层楼户数等
			BuildUnitVO uintVo = CalcDAO.getUintInfo(UnitId);
			// The unit record supplies the floors, doors, floor height and cable parameter ids
			// used below, so the request stops here before any old points are deleted.
			if (uintVo == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "查询单元信息错误");
				super.setOutputContent(OutPut);
				return;
			}
			
			// 删除旧的计算结果
			CalcDAO.DeleteExistData(uintVo.getUnitId(), VersionId);
			
			// 获取用户端口所需要的输出电平
			int UserNeedNum = uintVo.getDoorNum() * uintVo.getAccessCableNum(); // 需要的用户端口数

			// UserNeedNum is doorNum times accessCableNum, e.g. 4 doors and 2 access cables give
			// 8. The order of UserNeed matters: further down, the farthest user node on a branch
			// takes entry 0 and nearer nodes take later entries.
			ArrayList UserNeed = CalcDAO.get3UserNode(UserNeedNum);

			// 获取二分配器的输入输出技术参数
			SpecModelVo TwoWaySpecModel = CalcDAO.getWorstSpecModelInfo("66000302", 2);

			// 获取三分配器的输入输出技术参数
			SpecModelVo ThreeWaySpecModel = CalcDAO.getWorstSpecModelInfo("66000302", 3);

			// 获取终端负载的技术参数
			SpecModelVo LoaderSpecModel = CalcDAO.getLoaderSpecModelInfo();

			// 获取用户接入线的技术参数
			SpecModelVo UserSpecModel = CalcDAO.getSpecModelInfoById(uintVo.getAccessCableParamId());

			// 获取电缆的技术参数
			SpecModelVo CableSpecModel = CalcDAO.getSpecModelInfoById(uintVo.getCableParamId());

			// All the lookups above run before any of them is checked; the first missing one ends
			// the request, and by then the old points for this version have already been deleted.
			if ((UserNeed == null)||(UserNeed.size()==0)) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "找不到合适的分支器");
				super.setOutputContent(OutPut);
				return;
			}

			if (TwoWaySpecModel == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "获取用室内二分配器规格发生错误");
				super.setOutputContent(OutPut);
				return;
			}

			if (ThreeWaySpecModel == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "获取三分配器规格发生错误");
				super.setOutputContent(OutPut);
				return;
			}

			if (UserSpecModel == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "获取进户线规格发生错误");
				super.setOutputContent(OutPut);
				return;
			}

			if (CableSpecModel == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "获取电缆规格发生错误");
				super.setOutputContent(OutPut);
				return;
			}

			if (LoaderSpecModel == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "获取终端负载规格时发生错误或没有找到合适的");
				super.setOutputContent(OutPut);
				return;
			}

			// 每两项为一层：结点个数、分支数
			ArrayList DesignPointLevelColumn = new ArrayList();

			// DesignPointLevelColumn is a flat list of pairs: pair 0 holds the floor count and
			// doorNum times accessCableNum, and each later pair holds a level's node count and its
			// branches per node, from the widest level up to the single root.
			int TopFloorNum = uintVo.getFloorNum(); // 楼层数

			// The seed node count is the floor count divided by 3, rounded up; 17 or 18 floors
			// both give 6. It is not stored as a pair and only starts the grouping loop.
			int TopLevelNodeNum = TopFloorNum / 3 + ((TopFloorNum % 3) == 0 ? 0 : 1);

			DesignPointLevelColumn.add(new Integer(TopFloorNum)); // 楼层数
			DesignPointLevelColumn.add(new Integer(uintVo.getDoorNum() * uintVo.getAccessCableNum()));

			int TwoNodeNum;
			int ThreeNodeNum;
			// Each pass groups the current nodes under two-way or three-way splitters, whichever
			// needs fewer parents, with two-way winning a tie, and records the new level; the loop
			// stops once a level has a single node. Example with 18 floors: 6 nodes give three-way
			// 2 versus two-way 3, so (2,3) is added; then 2 nodes give 1 versus 1, so (1,2) is
			// added and the loop ends with [18, D, 2, 3, 1, 2].
			do {
				ThreeNodeNum = TopLevelNodeNum / 3 + ((TopLevelNodeNum % 3) == 0 ? 0 : 1); // 求三路器个数
				TwoNodeNum = TopLevelNodeNum / 2 + ((TopLevelNodeNum % 2) == 0 ? 0 : 1); // 求二路器个数
				// With 1 to 3 floors the seed is already 1, and the first pass still records one
				// two-way level (1,2) because both ceilings are 1.
				if (TwoNodeNum <= ThreeNodeNum) {
					TopLevelNodeNum = TwoNodeNum; // 取二路器
					DesignPointLevelColumn.add(new Integer(TopLevelNodeNum));
					DesignPointLevelColumn.add(new Integer(2));
				} else {
					TopLevelNodeNum = ThreeNodeNum; // 取三路器
					DesignPointLevelColumn.add(new Integer(TopLevelNodeNum));
					DesignPointLevelColumn.add(new Integer(3));
				}
			} while (TopLevelNodeNum != 1);

			// Pair 1 is the widest level, the distribution points that carry user nodes; index 2
			// is its node count and index 3 its branch count, which are 2 and 3 in the 18-floor
			// example.
			int TwoWayTableCount = ((Integer) DesignPointLevelColumn.get(2)).intValue();
			int ThreeWayTableCount = ((Integer) DesignPointLevelColumn.get(3)).intValue();

			// 每个最末级分配结点覆盖的楼层数
			int TwoWayTableMaxFloor = TopFloorNum / TwoWayTableCount + ((TopFloorNum % TwoWayTableCount) == 0 ? 0 : 1);

			// Each widest-level point spans TwoWayTableMaxFloor floors, the floor count divided by
			// that level's node count and rounded up; 17 floors over 2 points gives 9.
			// AllLevelList collects the built levels from the root down, and Last holds the level
			// just built so that its children can find their parent.
			ArrayList AllLevelList = new ArrayList();
			ArrayList Last = new ArrayList();
			// NextNodeNum is the branch count of the parent level: child j hangs under parent j /
			// NextNodeNum on branch j % NextNodeNum. Example: a parent with 2 branches and
			// children j = 0 and 1 puts both under parent 0, on branches 0 and 1.
			int NextNodeNum = 1; // 初始的用户结点只有一个。
			
			int DesignPointNum;
			SpecModelVo TempSpecModelVo;
			// Only the first UserNeed model goes to CreatePoint; the user nodes get their own
			// models reassigned further down.
			SpecModelVo UserNodeSpecModel=(SpecModelVo)UserNeed.get(0);
			
			// Levels are built from the highest pair (the root) down to pair 1, skipping pair 0,
			// so every level's parents already have keys from CreatePoint; with [18, D, 2, 3, 1,
			// 2], i runs 2 and then 1.
			for (int i = DesignPointLevelColumn.size()/2 - 1; i >= 1; i--) {
				DesignPointNum = ((Integer) DesignPointLevelColumn.get(i * 2)).intValue();  // 该层结点个数

				TempSpecModelVo = null;

				int TreeNum = ((Integer) DesignPointLevelColumn.get(i * 2 + 1)).intValue();  // 分支数
				if (TreeNum == 2) {
					TempSpecModelVo = TwoWaySpecModel;
				} else if (TreeNum == 3) {
					TempSpecModelVo = ThreeWaySpecModel;
				}

				ArrayList LevelList = new ArrayList();

				// fatherid stays -1 only while Last is empty, which makes the first level built
				// the root; this is the ParentKeyId that Load, ReCalc and CreateRes search for.
				int fatherid = -1;
				
				DesignPointVO PointVo = null;
				// Only the widest level passes a floor span and the user tap model to CreatePoint;
				// upper levels use the shorter CreatePoint call.
				if (i == 1) { // 最末级结点，带用户结点
					for (int j = 0; j < DesignPointNum; j++) {
						if (Last.size() != 0) {
							fatherid = ((DesignPointVO) Last.get(j / NextNodeNum)).getKeyId();
						}

						PointVo = new DesignPointVO();
						// A point spans TwoWayTableMaxFloor floors unless that would run past the
						// top floor, in which case it gets the floors left over: with 17 floors
						// and a span of 9, j = 0 gets 9 and j = 1 gets 17 - 9 = 8.
						if(TopFloorNum - (1 + j) * TwoWayTableMaxFloor >= 0){
							PointVo = CalcDAO.CreatePoint(VersionId, fatherid, uintVo.getUnitId(), 6602, 0, 0f, TempSpecModelVo, CableSpecModel, UserSpecModel, i, TreeNum, j % NextNodeNum, TwoWayTableMaxFloor,UserNodeSpecModel);
						}else{
							PointVo = CalcDAO.CreatePoint(VersionId, fatherid, uintVo.getUnitId(), 6602, 0, 0f, TempSpecModelVo, CableSpecModel, UserSpecModel, i, TreeNum, j % NextNodeNum, TopFloorNum - j * TwoWayTableMaxFloor,UserNodeSpecModel);
						}
					
						LevelList.add(PointVo); // 确保同层的楼在一起
					}
				} else {
					for (int j = 0; j < DesignPointNum; j++) {
						if (Last.size() != 0) {
							fatherid = ((DesignPointVO) Last.get(j / NextNodeNum)).getKeyId();
						}
						PointVo = new DesignPointVO();

						LevelList.add(CalcDAO.CreatePoint(VersionId, fatherid, uintVo.getUnitId(), 6602, 0, 0f, TempSpecModelVo, CableSpecModel, UserSpecModel, i, TreeNum, j % NextNodeNum));
					}
				}

				// Last is replaced by a copy of this level so the next, lower level finds its
				// parents by index, and NextNodeNum becomes this level's branch count.
				Last.clear();
				NextNodeNum = TreeNum;
				Last = (ArrayList) LevelList.clone();
				AllLevelList.add(LevelList.clone());
			}

			ArrayList LastRow;
			// The InLevel values accumulate the loss from one widest-level point to the far end of
			// one branch; the Max values keep the worst branch over the whole unit and then
			// collect the losses up to the root.
			float InLevel85M = 0;
			float InLevel550M = 0;
			float InLevel860M = 0;
			float InLevel1G = 0;
			float TotalLen = 0;
			float MaxInLevel85M = 0;
			float MaxInLevel550M = 0;
			float MaxInLevel860M = 0;
			float MaxInLevel1G = 0;
			
			ArrayList AllFloorPoint = new ArrayList();

			// LastRow is the last level built, the distribution points whose user nodes are laid
			// out next.
			LastRow = (ArrayList) AllLevelList.get(AllLevelList.size() - 1);

			for (int i = 0; i < LastRow.size(); i++) {
				InLevel85M = 0;
				InLevel550M = 0;
				InLevel860M = 0;
				InLevel1G = 0;
				TotalLen = 0;

				// TmpFloorPos counts floors within this point's span and carries on across its
				// branches, so the branches stack one above another; the absolute floor adds i *
				// TwoWayTableMaxFloor.
				int TmpFloorPos = 1;

				DesignPointVO TmppointVO = (DesignPointVO) LastRow.get(i);

				ArrayList UserList = TmppointVO.getUserNodeList();

				// AllFloorPoint gathers every point whose floor, length or level this run sets,
				// for the level pass and for SavePointLenPos.
				AllFloorPoint.add(TmppointVO);

				for (int j = 0; j < TmppointVO.getBranchNum(); j++) { // 每个分支循环一次
					InLevel85M = 0;
					InLevel550M = 0;
					InLevel860M = 0;
					InLevel1G = 0;

					ArrayList TempUserList = new ArrayList();
					for (int k = 0; k < UserList.size(); k++) {
						if (((DesignPointVO) UserList.get(k)).getOnBranchNo() == j) {
							TempUserList.add((DesignPointVO) UserList.get(k));
						}
					}

					// Branches in the lower half of the branch numbers (only branch 0 when there
					// are 2 or 3 branches) are laid out from the far end, so list index 0 lands
					// nearest the point, and the point takes that branch's top floor. Example: 3
					// branches of 3 nodes over floors 1 to 9 give branch 0 floors 3, 2, 1 for
					// indexes 0, 1, 2 and the point floor 3, then branch 1 floors 4, 5, 6 and
					// branch 2 floors 7, 8, 9.
					if (j <= (TmppointVO.getBranchNum() / 2 - 1)) {
						for (int k = TempUserList.size() - 1; k >= 0; k--) {
							DesignPointVO InMaxPoint = (DesignPointVO) TempUserList.get(k);
							InMaxPoint.setFloorPos(TmpFloorPos + i * TwoWayTableMaxFloor); //同层结点之间点间隔=楼高/同层结点个数
							TmpFloorPos++;
							// Tap models are chosen by distance from the far end: index size - k -
							// 1 is 0 for the last node, so the farthest node gets UserNeed[0], and
							// when UserNeed is shorter than the branch the remaining nodes reuse
							// its last entry. Example: 3 nodes and 2 models give the far node
							// model 0 and the other two model 1.
							if (UserNeed.size() - (TempUserList.size() - k - 1) > 0) {
								InMaxPoint.setSpecModel((SpecModelVo) UserNeed.get(TempUserList.size() - k - 1));
							} else {
								InMaxPoint.setSpecModel((SpecModelVo) UserNeed.get(UserNeed.size() - 1));
							}
						}
						TmppointVO.setFloorPos(TmpFloorPos - 1 + i * TwoWayTableMaxFloor);
					} else {
						// Upper branches are laid out in list order, so index 0 is again nearest
						// the point and the floors climb away from it.
						for (int k = 0; k < TempUserList.size(); k++) {
							DesignPointVO InMaxPoint = (DesignPointVO) TempUserList.get(k);
							InMaxPoint.setFloorPos(TmpFloorPos + i * TwoWayTableMaxFloor);
							TmpFloorPos++;
							if (UserNeed.size() - (TempUserList.size() - k - 1) > 0) {
								InMaxPoint.setSpecModel((SpecModelVo) UserNeed.get(TempUserList.size() - k - 1));
							} else {
								InMaxPoint.setSpecModel((SpecModelVo) UserNeed.get(UserNeed.size() - 1));
							}
						}
					}

					// 根据走线，计算到三路器端的长度/
					for (int k = 0; k < TempUserList.size(); k++) {
						DesignPointVO TmpPointVO = (DesignPointVO) TempUserList.get(k);

						AllFloorPoint.add(TmpPointVO);

						// A node hung directly on the distribution point gets a cable as long as
						// the floor gap to it, while a node chained to an earlier user node is one
						// floor away. Example: floor height 3, point on floor 3 and the nearest
						// node of branch 1 on floor 4 give a length of 3.
						if (TmpPointVO.getParentKeyId() == TmppointVO.getKeyId()) { // 用户层
							TmpPointVO.setLength(Math.abs(TmpPointVO.getFloorPos() - TmppointVO.getFloorPos()) * uintVo.getFloorHeight());
						} else { // 高一层的
							TmpPointVO.setLength(1 * uintVo.getFloorHeight());
						}

						// The far node contributes its tap (branch) loss and every other node its
						// pass-through loss, each plus its cable loss with the cable model's loss
						// given per 100 length units; length 3 at 6.0 per 100 adds 0.18. The sum
						// is the drop from the point to the far node's tap output.
						if (k == TempUserList.size() - 1) {
							InLevel85M = InLevel85M + TmpPointVO.getSpecModel().getBranchLoss() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss85M() / 100;
							InLevel550M = InLevel550M + TmpPointVO.getSpecModel().getBranchLoss() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss550M() / 100;
							InLevel860M = InLevel860M + TmpPointVO.getSpecModel().getBranchLoss() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss860M() / 100;
							InLevel1G = InLevel1G + TmpPointVO.getSpecModel().getBranchLoss() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss1G() / 100;
						} else {
							InLevel85M = InLevel85M + TmpPointVO.getSpecModel().getLoss85M() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss85M() / 100;
							InLevel550M = InLevel550M + TmpPointVO.getSpecModel().getLoss550M() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss550M() / 100;
							InLevel860M = InLevel860M + TmpPointVO.getSpecModel().getLoss860M() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss860M() / 100;
							InLevel1G = InLevel1G + TmpPointVO.getSpecModel().getLoss1G() + TmpPointVO.getLength() * TmpPointVO.getCableSpecModel().getLoss1G() / 100;
						}
					}

					// 以损耗最大的分支计算
					if(MaxInLevel550M < InLevel550M){
						// The worst branch is picked on the 550M sum alone and all four bands are
						// copied from it; because the Max values are not reset between points, the
						// winner is taken over every branch of every widest-level point.
						MaxInLevel85M = InLevel85M;
						MaxInLevel550M = InLevel550M;
						MaxInLevel860M = InLevel860M;
						MaxInLevel1G = InLevel1G;
					}
					
					// 求负载的结点
					DesignPointVO LoaderPoint=(DesignPointVO)TempUserList.get(TempUserList.size()-1);
					
					// Each branch ends with a 6605 point (a terminal load, per the code's own
					// comment) placed under the branch's last user node on that node's floor and
					// column, with branch number j; TempUserList must hold at least one node here.
					DesignPointVO tmpPointVO = new DesignPointVO();
					AllFloorPoint.add(tmpPointVO = CalcDAO.CreatePoint(VersionId, LoaderPoint.getKeyId(), uintVo.getUnitId(), 6605, LoaderPoint.getFloorPos(), 0f, LoaderSpecModel, CableSpecModel, UserSpecModel,LoaderPoint.getColumnNo(), 0, j));
				}
			}
			
			// The upward pass starts from LastRow; BackArray is always the level just below the
			// one being placed.
			ArrayList BackArray=LastRow;
			// Levels are walked from the one above LastRow up to the root, so each point's
			// children already have floor positions when it is placed.
			for (int i = AllLevelList.size() - 2; i >= 0; i--) {
				ArrayList Array = (ArrayList) AllLevelList.get(i);
				for (int j = 0; j < Array.size(); j++) {
					DesignPointVO PointVO = (DesignPointVO) Array.get(j);

					AllFloorPoint.add(PointVO); // 用于计算输入电平和输出电平，中间点

					ArrayList FatherList = new ArrayList();

					for (int k = 0; k < BackArray.size(); k++) {
						DesignPointVO BackPointVO = (DesignPointVO) BackArray.get(k);
						// FatherList collects this point's children from the level below, in that
						// level's order, so its first and last entries are the first and last
						// children built.
						if (BackPointVO.getParentKeyId() == PointVO.getKeyId()) {
							FatherList.add(BackPointVO);
						}
					}

					int FarUserFloor = ((DesignPointVO) FatherList.get(FatherList.size() - 1)).getFloorPos();
					int NearUserFloor = ((DesignPointVO) FatherList.get(0)).getFloorPos();
					// The point sits midway between its first and last child's floors, rounded
					// down by integer division, and each child's cable is the floor gap to it.
					// Example: children on floors 3 and 12 give (12 - 3) / 2 + 3 = 7, and with
					// floor height 3 their lengths are 12 and 15.
					int MidFloor = (FarUserFloor - NearUserFloor) / 2 + NearUserFloor;
					// 结点位于首尾子结点楼层的中间
					PointVO.setFloorPos(MidFloor);
					for (int m = 0; m < FatherList.size(); m++) {
						DesignPointVO SonPointVO = (DesignPointVO) FatherList.get(m);
						SonPointVO.setLength(Math.abs(SonPointVO.getFloorPos() - MidFloor) * uintVo.getFloorHeight());
						// Only the first child of the first point in each level is followed,
						// tracing one path from the root down to the first widest-level point;
						// that child's cable length goes into TotalLen and its splitter's
						// pass-through loss, three-way or two-way by its branch count, into the
						// Max sums.
						if (m == 0 && j == 0) { //顶尖处的长度
							TotalLen += SonPointVO.getLength();
							if (SonPointVO.getBranchNum() == 3) {
								MaxInLevel85M += ThreeWaySpecModel.getLoss85M();
								MaxInLevel550M += ThreeWaySpecModel.getLoss550M();
								MaxInLevel860M += ThreeWaySpecModel.getLoss860M();
								MaxInLevel1G += ThreeWaySpecModel.getLoss1G();
							} else {
								MaxInLevel85M += TwoWaySpecModel.getLoss85M();
								MaxInLevel550M += TwoWaySpecModel.getLoss550M();
								MaxInLevel860M += TwoWaySpecModel.getLoss860M();
								MaxInLevel1G += TwoWaySpecModel.getLoss1G();
							}
						}

					}
				}
				BackArray = Array;
			}

			// 根结点分配器的损耗
			DesignPointVO RootPoint = (DesignPointVO) ((ArrayList) (AllLevelList.get(0))).get(0);
			if (RootPoint.getBranchNum() == 3) {
				MaxInLevel85M += ThreeWaySpecModel.getLoss85M();
				MaxInLevel550M += ThreeWaySpecModel.getLoss550M();
				MaxInLevel860M += ThreeWaySpecModel.getLoss860M();
				MaxInLevel1G += ThreeWaySpecModel.getLoss1G();
			} else {
				MaxInLevel85M += TwoWaySpecModel.getLoss85M();
				MaxInLevel550M += TwoWaySpecModel.getLoss550M();
				MaxInLevel860M += TwoWaySpecModel.getLoss860M();
				MaxInLevel1G += TwoWaySpecModel.getLoss1G();
			}

			// The required input adds the traced cable run at the trunk cable's loss per 100
			// units, one access cable loss and a fixed 68 to each band; TotalLen 12 at 6.0 per 100
			// adds 0.72.
			MaxInLevel85M += TotalLen * CableSpecModel.getLoss85M() / 100 + UserSpecModel.getLoss85M() + 68;
			MaxInLevel550M += TotalLen * CableSpecModel.getLoss550M() / 100 + UserSpecModel.getLoss550M() + 68;
			MaxInLevel860M += TotalLen * CableSpecModel.getLoss860M() / 100 + UserSpecModel.getLoss860M() + 68;
			MaxInLevel1G += TotalLen * CableSpecModel.getLoss1G() / 100 + UserSpecModel.getLoss1G() + 68;

			// Output levels are pushed from the root through AllFloorPoint;
			// CalcPointUserNodeOutLevel has to run afterwards, since it reads each widest-level
			// point's output and overwrites the user-node levels set here.
			this.CalcPointOutLevel(RootPoint, MaxInLevel85M, MaxInLevel550M, MaxInLevel860M, MaxInLevel1G, AllFloorPoint);
			this.CalcPointUserNodeOutLevel(LastRow);

			// Saving comes after both level passes so the stored lengths, floors and levels are
			// the final ones.
			CalcDAO.CalcUnitInLevelAndSave(uintVo, RootPoint);
			CalcDAO.SavePointLenPos(AllFloorPoint);

			ErrorFlag.setAttribute("Value", "1");
			ErrorFlag.setAttribute("Desc", "Success");

			// NeedInLevel shows 85M, 550M and 860M, each rounded to two decimals and joined by
			// slashes, while the separate attributes keep the unrounded float values.
			String level = String.valueOf(Math.round(MaxInLevel85M * 100) / 100f) + "/" + String.valueOf(Math.round(MaxInLevel550M * 100) / 100f) + "/" + String.valueOf(Math.round(MaxInLevel860M * 100) / 100f);
			
			Data.setAttribute("NeedInLevel85M", String.valueOf(MaxInLevel85M));
			Data.setAttribute("NeedInLevel550M", String.valueOf(MaxInLevel550M));
			Data.setAttribute("NeedInLevel860M", String.valueOf(MaxInLevel860M));
			Data.setAttribute("NeedInLevel1G", String.valueOf(MaxInLevel1G));
			Data.setAttribute("NeedInLevel", level);
			// Columns is the number of point levels plus one; the two levels of the 18-floor
			// example give 3.
			Data.setAttribute("Columns", String.valueOf(AllLevelList.size() + 1));

			this.AssembleReturnXML(dom, Data, RootPoint, AllFloorPoint);

			super.setOutputContent(OutPut);

		} else if (Operation.equalsIgnoreCase("Load")) {
			// 加载数据,拼成Xml
			CalcUnitNeedLevelDAO CalcDAO = new CalcUnitNeedLevelDAO();

			// Load recomputes nothing: it reads the saved points for this unit and version and
			// returns them as a nested Point tree under Data.
			ArrayList PointList = new ArrayList();
			PointList = CalcDAO.getAllPointByParentId(UnitId, VersionId);

			if ((PointList == null)||(PointList.size()==0)) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "该单元下面没有数据：UnitId＝" + UnitId);
				super.setOutputContent(OutPut);
				return;
			}

			DesignPointVO RootPoint = null;
			// The root is the first point whose ParentKeyId is -1; any later point with -1 is
			// ignored.
			for (int i = 0; i < PointList.size(); i++) {
				DesignPointVO TmpPointVO = (DesignPointVO) PointList.get(i);
				if (TmpPointVO.getParentKeyId() == -1) {
					RootPoint = TmpPointVO;
					break;
				}
			}

			if (RootPoint == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "未找到根结点。");
				super.setOutputContent(OutPut);
				return;
			}

			ErrorFlag.setAttribute("Value", "1");
			ErrorFlag.setAttribute("Desc", "");

			// Adding the root's device loss back onto its stored output recovers the input level
			// that CalcPointOutLevel started from, leaving out any loss on the root's own cable
			// length.
			float MaxInLevel85M = RootPoint.getOutLevel85M() + RootPoint.getSpecModel().getLoss85M();
			float MaxInLevel550M = RootPoint.getOutLevel550M() + RootPoint.getSpecModel().getLoss550M();
			float MaxInLevel860M = RootPoint.getOutLevel860M() + RootPoint.getSpecModel().getLoss860M();
			float MaxInLevel1G = RootPoint.getOutLevel1G() + RootPoint.getSpecModel().getLoss1G();

			String level = String.valueOf(Math.round(MaxInLevel85M * 100) / 100f) + "/" + String.valueOf(Math.round(MaxInLevel550M * 100) / 100f) + "/" + String.valueOf(Math.round(MaxInLevel860M * 100) / 100f);
			Data.setAttribute("NeedInLevel85M", String.valueOf(MaxInLevel85M));
			Data.setAttribute("NeedInLevel550M", String.valueOf(MaxInLevel550M));
			Data.setAttribute("NeedInLevel860M", String.valueOf(MaxInLevel860M));
			Data.setAttribute("NeedInLevel1G", String.valueOf(MaxInLevel1G));
			Data.setAttribute("NeedInLevel", level);
			Data.setAttribute("Columns", String.valueOf(RootPoint.getColumnNo() + 1));
						
			this.AssembleReturnXML(dom, Data, RootPoint, PointList);

			super.setOutputContent(OutPut);

		} else if (Operation.equalsIgnoreCase("EqpList")) {
			// EqpList tallies the materials of the saved points: device models by count, trunk
			// cable models by total length, access cable models by branch count, plus two
			// connectors per cable segment.
			CalcUnitNeedLevelDAO CalcDAO = new CalcUnitNeedLevelDAO();
			// 查询设备列表
			Data.setAttribute("UnitName",CalcDAO.getUintNameById(UnitId));
			
			// EqpTypeList is a flat list of pairs, a SpecModelVo at an even index and its tally
			// right after it, matched by ParamId ignoring case; device and access tallies are
			// Integer and cable tallies Float.
			ArrayList EqpTypeList = new ArrayList(); //取出所有结点的设备类型，只记录ParamId, Count,但以下的电缆只记录Paramid与电缆长度
			ArrayList PointList = new ArrayList();
			PointList = CalcDAO.getAllPointByParentId(UnitId, VersionId);

			if ((PointList == null)||(PointList.size()==0)) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "该单元下面没有设备信息：UnitId＝" + UnitId);
				super.setOutputContent(OutPut);
				return;
			}

			SpecModelVo TmpSpecModelVo;
			int cableplugcount=0;
			for (int i = 0; i < PointList.size(); i++) {
				boolean isfind = false;
				DesignPointVO TmpPointVO = (DesignPointVO) PointList.get(i);

				TmpSpecModelVo = TmpPointVO.getSpecModel();
				SpecModelVo TmpcableSpecModelVo = TmpPointVO.getCableSpecModel();
				SpecModelVo TmpUsercableSpecModelVo = TmpPointVO.getAccessCableSpecModel();
				
				//以下记录所有设备ParamId
				int eqpcount = EqpTypeList.size()/2;
				// Each point's own model adds one to its pair; three points sharing a ParamId
				// leave a single pair with count 3.
				for (int j = 0; j < eqpcount; j++) {
					SpecModelVo eqpSpecModelVo = (SpecModelVo) EqpTypeList.get(j*2);

					if (eqpSpecModelVo.getParamId().equalsIgnoreCase(TmpSpecModelVo.getParamId())) {
						isfind = true;
						int Count = ((Integer) EqpTypeList.get(j*2+1)).intValue();
						Count++;
						EqpTypeList.set(j*2+1, new Integer(Count));
						break;
					}
				}

				// 类型未找到
				if (!isfind) {
					EqpTypeList.add(TmpSpecModelVo);
					EqpTypeList.add(new Integer(1));
				}
			
				// 记录所有电缆ParamId
				if((TmpPointVO.getParentKeyId()!=-1)&&(TmpPointVO.getResTypeId()!=6605)){
					// Every point except the root and the 6605 points has its length added to its
					// cable model's total, and two connectors are counted for it.
					isfind=false;
					eqpcount = EqpTypeList.size()/2;
					for (int j = 0; j < eqpcount; j++) {
						SpecModelVo eqpSpecModelVo = (SpecModelVo) EqpTypeList.get(j*2);
						if (eqpSpecModelVo.getParamId().equalsIgnoreCase(TmpcableSpecModelVo.getParamId())) {
							isfind = true;
							float Count = (Float)EqpTypeList.get(j*2+1) + TmpPointVO.getLength();
							EqpTypeList.set(j*2+1, new Float(Count));
							cableplugcount+=2;
							break;
						}
					}
				
					// 类型未找到
					if (!isfind) {
						EqpTypeList.add(TmpcableSpecModelVo);
						EqpTypeList.add(new Float(TmpPointVO.getLength()));
						cableplugcount+=2;
					}	
				}
					
				// 记录所有户线ParamId
				if(TmpPointVO.getResTypeId()==6611){ //用户级
					// User-level (6611) points add their BranchNum to their access cable model's
					// tally.
					isfind=false;	
					eqpcount = EqpTypeList.size()/2;
					for (int j = 0; j < eqpcount; j++) {
						SpecModelVo eqpSpecModelVo = (SpecModelVo) EqpTypeList.get(j*2);
						if (eqpSpecModelVo.getParamId().equalsIgnoreCase(TmpUsercableSpecModelVo.getParamId())) {
							isfind = true;
							int Count = ((Integer) EqpTypeList.get(j*2+1)).intValue() + TmpPointVO.getBranchNum();
							EqpTypeList.set(j*2+1, new Integer(Count));
							break;
						}
					}

					// 类型未找到
					if (!isfind) {
						EqpTypeList.add(TmpUsercableSpecModelVo);
						EqpTypeList.add(new Integer(TmpPointVO.getBranchNum()));
					}
				}
			}

			ErrorFlag.setAttribute("Value", "1");
			ErrorFlag.setAttribute("Desc", "");
			
			Element EqpType = null;
			String count="";
			// The Integer cast throws ClassCastException for a Float cable total, and the catch
			// prints that total as a float instead, so devices and access lines show whole counts
			// and cables show a length.
			for (int i = 0; i < EqpTypeList.size()/2; i++) {
				TmpSpecModelVo = (SpecModelVo) EqpTypeList.get(i*2);
				try{
					count = String.valueOf((((Integer)EqpTypeList.get(i*2+1)).intValue()));
				}catch(Exception ex){
					count = String.valueOf(((Float)EqpTypeList.get(i*2+1)).floatValue());
				}
				
				EqpType = dom.createElement("EqpType");
				Data.appendChild(EqpType);
				EqpType.setAttribute("ParamId", TmpSpecModelVo.getParamId());
				EqpType.setAttribute("EqpType", CalcDAO.getSpecModeEqpType(TmpSpecModelVo.getEqyType()));
				EqpType.setAttribute("Spec", TmpSpecModelVo.getSpec());
				EqpType.setAttribute("Model", TmpSpecModelVo.getModel());
				EqpType.setAttribute("Count", count);
			}
			
			// 电缆接头
			EqpType = dom.createElement("EqpType");
			// One extra entry with ParamId -1 reports the connector total after all model entries.
			Data.appendChild(EqpType);
			EqpType.setAttribute("ParamId", "-1");
			EqpType.setAttribute("EqpType", "电缆接头");
			EqpType.setAttribute("Spec", "电缆接头");
			EqpType.setAttribute("Model", "电缆接头");
			EqpType.setAttribute("Count", String.valueOf(cableplugcount));
			
			super.setOutputContent(OutPut);
		}else if (Operation.equalsIgnoreCase("ReCalc")) {
			// ReCalc keeps the saved points with their lengths and floors, recomputes the levels
			// from the saved root, then saves and returns the tree in the same form as Calc.
			CalcUnitNeedLevelDAO CalcDAO = new CalcUnitNeedLevelDAO();

			ArrayList PointList = new ArrayList();

			BuildUnitVO uintVo = CalcDAO.getUintInfo(UnitId);

			if (uintVo == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "查询单元信息错误");
				super.setOutputContent(OutPut);
				return;
			}
			
			// 获取点
			PointList = CalcDAO.getAllPointByParentId(UnitId, VersionId);

			if ((PointList == null)||(PointList.size()==0)) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "该单元下面没有设备信息：UnitId＝" + UnitId);
				super.setOutputContent(OutPut);
				return;
			}
			
			DesignPointVO RootPoint = null;
			for (int i = 0; i < PointList.size(); i++) {
				DesignPointVO TmpPointVO = (DesignPointVO) PointList.get(i);
				if (TmpPointVO.getParentKeyId() == -1) {
					RootPoint = TmpPointVO;
					break;
				}
			}

			if (RootPoint == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "找不到根结点：UnitId＝" + UnitId);
				super.setOutputContent(OutPut);
				return;
			}

			// The input level is recovered from the saved root as in Load and then reused, so in
			// this branch it is not summed again from losses.
			float MaxInLevel85M = RootPoint.getOutLevel85M() + RootPoint.getSpecModel().getLoss85M();
			float MaxInLevel550M = RootPoint.getOutLevel550M() + RootPoint.getSpecModel().getLoss550M();
			float MaxInLevel860M = RootPoint.getOutLevel860M() + RootPoint.getSpecModel().getLoss860M();
			float MaxInLevel1G = RootPoint.getOutLevel1G() + RootPoint.getSpecModel().getLoss1G();
			
			ArrayList LastRow = new ArrayList();
			
			// LastRow is rebuilt as every point that is not of type 6611 and has at least one 6611
			// child.
			for(int i=0;i<PointList.size();i++){
				DesignPointVO TmpPointVO = (DesignPointVO)PointList.get(i);
				if(TmpPointVO.getResTypeId() == 6611){
					continue;
				}
				
				for(int j=0;j<PointList.size();j++){
					DesignPointVO TmpCallPointVO = (DesignPointVO)PointList.get(j);
					if(TmpCallPointVO.getResTypeId()==6611 && TmpCallPointVO.getParentKeyId()==TmpPointVO.getKeyId()){
						LastRow.add(TmpPointVO);
						break;
					}
				}
			}
			
			// 添加用户节点
			for(int i=0;i<LastRow.size();i++){
				// findUserNode fills each such point's user node list, which
				// CalcPointUserNodeOutLevel reads.
				DesignPointVO TmpPointVO = (DesignPointVO)LastRow.get(i);
				TmpPointVO.setUserNodeList(findUserNode(TmpPointVO,PointList));
			}
			// 计算列数
			int columns = 2;
			// Columns starts at two and adds one per ancestor of the first LastRow point: each
			// time the parent is found the scan restarts from index 0 (i = -1), and it stops once
			// the current point's ParentKeyId is -1. Example: a point whose parent is the root
			// gives 3, the same count Calc gives for 18 floors.
			DesignPointVO TmpPointVO = (DesignPointVO)LastRow.get(0);
			for(int i=0;i<PointList.size();i++){
				DesignPointVO TmpCallPointVO = (DesignPointVO)PointList.get(i);
				if(TmpPointVO.getParentKeyId()==TmpCallPointVO.getKeyId()){
					TmpPointVO = TmpCallPointVO;
					i=-1;
					columns++;
				}else{
					if(TmpPointVO.getParentKeyId()==-1){
						break;
					}
				}
			}
			
			this.CalcPointOutLevel(RootPoint, MaxInLevel85M, MaxInLevel550M, MaxInLevel860M, MaxInLevel1G,PointList);
			this.CalcPointUserNodeOutLevel(LastRow);
			
			CalcDAO.CalcUnitInLevelAndSave(uintVo, RootPoint);
			CalcDAO.SavePointLenPos(PointList);
			
			ErrorFlag.setAttribute("Value", "1");
			ErrorFlag.setAttribute("Desc", "");

			String level = String.valueOf(Math.round(MaxInLevel85M * 100) / 100f) + "/" + String.valueOf(Math.round(MaxInLevel550M * 100) / 100f) + "/"
					+ String.valueOf(Math.round(MaxInLevel860M * 100) / 100f);
			
			Data.setAttribute("NeedInLevel85M", String.valueOf(MaxInLevel85M));
			Data.setAttribute("NeedInLevel550M", String.valueOf(MaxInLevel550M));
			Data.setAttribute("NeedInLevel860M", String.valueOf(MaxInLevel860M));
			Data.setAttribute("NeedInLevel1G", String.valueOf(MaxInLevel1G));
			Data.setAttribute("NeedInLevel", level);
			Data.setAttribute("Columns", String.valueOf(columns));

			this.AssembleReturnXML(dom, Data, RootPoint, PointList);
			
			super.setOutputContent(OutPut);
		}
		else if (Operation.equalsIgnoreCase("CreateRes")) {
			// CreateRes works from the saved points: old resources for this version and unit are
			// deleted, CreateUpdateRes is called with the root and all points, and each point's
			// ObjectId, keys and CableSectId are listed back.
			CalcUnitNeedLevelDAO CalcDAO = new CalcUnitNeedLevelDAO();
			ArrayList PointList = new ArrayList();
			BuildUnitVO uintVo = CalcDAO.getUintInfo(UnitId);
			if (uintVo == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "查询单元信息错误");
				super.setOutputContent(OutPut);
				return;
			}
			
			// 获取点
			PointList = CalcDAO.getAllPointByParentId(UnitId, VersionId);

			if ((PointList == null)||(PointList.size()==0)) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "该单元下面没有设备信息：UnitId＝" + UnitId);
				super.setOutputContent(OutPut);
				return;
			}
			
			DesignPointVO RootPoint = null;
			for (int i = 0; i < PointList.size(); i++) {
				DesignPointVO TmpPointVO = (DesignPointVO) PointList.get(i);
				if (TmpPointVO.getParentKeyId() == -1) {
					RootPoint = TmpPointVO;
					break;
				}
			}

			if (RootPoint == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "找不到根结点：UnitId＝" + UnitId);
				super.setOutputContent(OutPut);
				return;
			}

			int resvalue = 0;
			
			// Both DAO calls share one try, so an exception from either, including one raised
			// after the delete has run, ends the request with its message.
			try{
				CalcDAO.DeleteOldRes(VersionId, uintVo.getUnitId());
				resvalue = CalcDAO.CreateUpdateRes(VersionId, RootPoint, PointList, uintVo);
			}catch(Exception ex){
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "创建资源失败，" + ex.getMessage());
				super.setOutputContent(OutPut);
				return;
			}

			if (resvalue == -1) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "创建资源失败!");
				super.setOutputContent(OutPut);
				return;
			}

			// On success ErrorFlag Value carries the value returned by CreateUpdateRes instead of
			// 1; a return of -1 has already been treated as failure above.
			ErrorFlag.setAttribute("Value", String.valueOf(resvalue));
			ErrorFlag.setAttribute("Desc", "成功创建资源");

			Element obj = null;
			for (int i = 0; i < PointList.size(); i++) {
				DesignPointVO TmpPointVO = (DesignPointVO)PointList.get(i);
				
				obj = dom.createElement("Obj");
				Data.appendChild(obj);
				obj.setAttribute("ObjectId", TmpPointVO.getObjectId());
				obj.setAttribute("ParentKeyId", String.valueOf(TmpPointVO.getParentKeyId()));
				obj.setAttribute("KeyId", String.valueOf(TmpPointVO.getKeyId()));
				obj.setAttribute("ResTypeId", String.valueOf(TmpPointVO.getResTypeId()));
				// The root (ParentKeyId -1) reports CableSectId -1 rather than its stored value.
				if(TmpPointVO.getParentKeyId()==-1){
					obj.setAttribute("CableSectId","-1");
				}else{
					obj.setAttribute("CableSectId",TmpPointVO.getCableSectId());
				}
			}

			super.setOutputContent(OutPut);
		}else if (Operation.equalsIgnoreCase("ResToDesign")) {
			// ResToDesign uses VersionId as the source version and NewVersionId as the target,
			// calls MoveResToDesign, and lists the returned points in the same Obj form as
			// CreateRes.
			String OldVersionId= VersionId;
			String NewVersionId= XMLDocUtils.getAttributeAsString(resInfo,"NewVersionId", false);
			
			//移动资源中的数据到设计表
			if (NewVersionId==null||NewVersionId.equalsIgnoreCase("")){
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "新版本号不能为空.");
				super.setOutputContent(OutPut);
				return;
			}
			
			CalcUnitNeedLevelDAO CalcDAO = new CalcUnitNeedLevelDAO();
			BuildUnitVO uintVo = CalcDAO.getUintInfo(UnitId);
			if (uintVo == null) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "查询单元信息错误");
				super.setOutputContent(OutPut);
				return;
			}
			
			ArrayList PointList = new ArrayList();
			
			try{
				// An exception from MoveResToDesign becomes an error whose Desc is only the
				// exception message; a null or empty result is also reported as a failure.
				PointList=CalcDAO.MoveResToDesign(uintVo,OldVersionId,NewVersionId);
			}catch(Exception ex){
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", ex.getMessage());
				super.setOutputContent(OutPut);
				return;
			}
			
			if ((PointList == null)||(PointList.size()==0)) {
				ErrorFlag.setAttribute("Value", "-1");
				ErrorFlag.setAttribute("Desc", "数据迁移失败，无法将正式数据转移到设计表.");
				super.setOutputContent(OutPut);
				return;
			}
			ErrorFlag.setAttribute("Value", "1");
			ErrorFlag.setAttribute("Desc", "Success");
			Element obj = null;
			DesignPointVO TmpPointVO;
			for (int i = 0; i < PointList.size(); i++) {
				TmpPointVO = (DesignPointVO)PointList.get(i);
				
				obj = dom.createElement("Obj");
				Data.appendChild(obj);
				obj.setAttribute("ObjectId", TmpPointVO.getObjectId());
				obj.setAttribute("ParentKeyId", String.valueOf(TmpPointVO.getParentKeyId()));
				obj.setAttribute("KeyId", String.valueOf(TmpPointVO.getKeyId()));
				obj.setAttribute("ResTypeId", String.valueOf(TmpPointVO.getResTypeId()));
				if(TmpPointVO.getParentKeyId()==-1){
					obj.setAttribute("CableSectId","-1");
				}else{
					obj.setAttribute("CableSectId",TmpPointVO.getCableSectId());
				}
			}
			super.setOutputContent(OutPut);
		}else {
			
			// Any Operation other than the six names above, compared ignoring case, lands here.
			ErrorFlag.setAttribute("Value", "-1");
			ErrorFlag.setAttribute("Desc", "操作类型错误.");
			super.setOutputContent(OutPut);
			return;	
		}
	}
		
	/**
	 * 所有的设备结点、电缆，找到SearchPointVO结点下关联的用户节点
	 * */
	private ArrayList findUserNode(DesignPointVO SearchPointVO, ArrayList AllPointList) {
		// Collects the user-level (6611) points reachable from SearchPointVO through chains of
		// 6611 points: TmpP1 is a queue of key ids that grows while it is walked, so direct
		// children come first and the nodes hung under them follow. Children of other types, such
		// as terminal loads, are neither returned nor followed. Example: point 10 with user 11 and
		// user 12 under 11 yields [11, 12], nearest first, which is the order
		// CalcPointUserNodeOutLevel treats as upstream.
		ArrayList TmpArray = new ArrayList();

		ArrayList TmpP1 = new ArrayList();
		TmpP1.add(new Integer(SearchPointVO.getKeyId()));

		for (int i = 0; i < TmpP1.size(); i++) {
			int ParentId = ((Integer) TmpP1.get(i)).intValue();
			for (int j = 0; j < AllPointList.size(); j++) {
				DesignPointVO PointVO = (DesignPointVO) AllPointList.get(j);
				if (PointVO.getParentKeyId() == ParentId && (PointVO.getResTypeId() == 6611)) { // 用户节点
					TmpArray.add(PointVO);
					TmpP1.add(new Integer(PointVO.getKeyId()));
				}
			}
		}

		return TmpArray;
	}

	/**
	 * Sets a point's output as its input minus its own cable loss (length times loss per 100
	 * units) minus its model's pass-through loss, then recurses into every point in PointList
	 * whose ParentKeyId is this KeyId, using that output as their input. A 6612 point is left
	 * untouched and its subtree is not visited; a 6605 point gets 0 and stops there. Example:
	 * input 100, length 12 at 6.0 per 100 and device loss 4 give 100 - 0.72 - 4 = 95.28.
	 */
	private void CalcPointOutLevel(DesignPointVO PointVo,float InLevel85M,float InLevel550M,float InLevel860M,float InLevel1G,ArrayList PointList) {
		if(PointVo.getResTypeId() == 6612){
			return;
		}
		float CableLoss85M;
		float CableLoss550M;
		float CableLoss860M;
		float CableLoss1G;
		
		if (PointVo.getResTypeId() == 6605){ //终端负载
			PointVo.setOutLevel85M(0);
			PointVo.setOutLevel550M(0);
			PointVo.setOutLevel860M(0);
			PointVo.setOutLevel1G(0);
			
			return;
		}
		
		SpecModelVo CableModel = PointVo.getCableSpecModel();
		CableLoss85M = PointVo.getLength() * CableModel.getLoss85M() / 100f;
		CableLoss550M = PointVo.getLength() * CableModel.getLoss550M() / 100f;
		CableLoss860M = PointVo.getLength() * CableModel.getLoss860M() / 100f;
		CableLoss1G = PointVo.getLength() * CableModel.getLoss1G() / 100f;
		
		float outlevel85m=InLevel85M - CableLoss85M - PointVo.getSpecModel().getLoss85M();
		float outlevel550m=InLevel550M - CableLoss550M - PointVo.getSpecModel().getLoss550M();
		float outlevel860m=InLevel860M - CableLoss860M - PointVo.getSpecModel().getLoss860M();
		float outlevel1g=InLevel1G - CableLoss1G - PointVo.getSpecModel().getLoss1G();
		
		PointVo.setOutLevel85M(outlevel85m);
		PointVo.setOutLevel550M(outlevel550m);
		PointVo.setOutLevel860M(outlevel860m);
		PointVo.setOutLevel1G(outlevel1g);
		
		// Children are found by scanning the whole list on every call; each child's result depends
		// only on its parent's output, so the order of PointList changes only the visiting order.
		ArrayList TmpArray = new ArrayList();
		for(int i=0;i<PointList.size();i++){
			DesignPointVO TmpPointVO = (DesignPointVO)PointList.get(i);
			if(TmpPointVO.getParentKeyId() == PointVo.getKeyId()){
				TmpArray.add(TmpPointVO);
			}
		}
		
		for(int i=0;i<TmpArray.size();i++){
			DesignPointVO TmpPointVO = (DesignPointVO)TmpArray.get(i);
			this.CalcPointOutLevel(TmpPointVO, outlevel85m, outlevel550m, outlevel860m, outlevel1g, PointList);
		}
	}

	/**
	 * Appends a Point element for PointVO under parent, then one nested Point for each entry of
	 * PointArray whose ParentKeyId equals its KeyId, so the XML mirrors the tree and points not
	 * reachable from the starting point are left out.
	 */
	private void AssembleReturnXML(Document dom, Element parent, DesignPointVO PointVO, ArrayList PointArray) {
		Element el = dom.createElement("Point");
		parent.appendChild(el);

		el.setAttribute("ResTypeId", String.valueOf(PointVO.getResTypeId()));
		el.setAttribute("KeyId", String.valueOf(PointVO.getKeyId()));
		el.setAttribute("ParentKeyId", String.valueOf(PointVO.getParentKeyId()));

		el.setAttribute("FloorPos", String.valueOf(PointVO.getFloorPos()));
		el.setAttribute("Length", String.valueOf(PointVO.getLength()));
		el.setAttribute("ParamId", PointVO.getSpecModel().getParamId());
		el.setAttribute("Spec", PointVO.getSpecModel().getSpec());
		el.setAttribute("Model", PointVO.getSpecModel().getModel());
		el.setAttribute("ColumnNo", String.valueOf(PointVO.getColumnNo()));
		el.setAttribute("BranchNum", String.valueOf(PointVO.getBranchNum()));
		el.setAttribute("VersionId", PointVO.getVersionId());
		el.setAttribute("ObjectId", PointVO.getObjectId());

		// Levels are rounded to two decimals by Math.round on the value times 100, then divided by
		// 100f; 95.276 becomes 95.28.
		String level = String.valueOf(Math.round(PointVO.getOutLevel85M() * 100f) / 100f) + "/" + String.valueOf(Math.round(PointVO.getOutLevel550M() * 100f) / 100f) + "/" + String.valueOf(Math.round(PointVO.getOutLevel860M() * 100f) / 100f);
		el.setAttribute("OutLevel", level);
		el.setAttribute("OutLevel85M", String.valueOf(Math.round(PointVO.getOutLevel85M() * 100f) / 100f));
		el.setAttribute("OutLevel550M", String.valueOf(Math.round(PointVO.getOutLevel550M() * 100f) / 100f));
		el.setAttribute("OutLevel860M", String.valueOf(Math.round(PointVO.getOutLevel860M() * 100f) / 100f));
		el.setAttribute("OutLevel1G", String.valueOf(Math.round(PointVO.getOutLevel1G() * 100f) / 100f));
		// Only user-level (6611) points are range checked: 85M, 550M or 860M below 65 gives
		// InRange -1, otherwise any of them above 71 gives 1, otherwise 0, while other points
		// always get 0. Example: 64.9/70/70 gives -1 and 66/72/70 gives 1.
		if (PointVO.getResTypeId() == 6611) { // 用户级
			if (PointVO.getOutLevel550M() < 65 || PointVO.getOutLevel85M() < 65 || PointVO.getOutLevel860M() < 65) {
				el.setAttribute("InRange", "-1");//电平过低
			} else if (PointVO.getOutLevel550M() > 71 || PointVO.getOutLevel85M() > 71 || PointVO.getOutLevel860M() > 71) {
				el.setAttribute("InRange", "1");//电平过高
			} else {
				el.setAttribute("InRange", "0");
			}
		} else {
			el.setAttribute("InRange", "0");
		}

		// The cable loss shown for a point is that of its own cable, its length times the cable
		// model's loss per 100 units.
		float CableLoss85M = PointVO.getLength() * PointVO.getCableSpecModel().getLoss85M() / 100f;
		float CableLoss550M = PointVO.getLength() * PointVO.getCableSpecModel().getLoss550M() / 100f;
		float CableLoss860M = PointVO.getLength() * PointVO.getCableSpecModel().getLoss860M() / 100f;
		float CableLoss1G = PointVO.getLength() * PointVO.getCableSpecModel().getLoss1G() / 100f;
		
		// 电缆损耗
		String cablelossdesc = String.valueOf(Math.round(CableLoss85M * 100f) / 100f) + "/" + String.valueOf(Math.round(CableLoss550M * 100f) / 100f) + "/" + String.valueOf(Math.round(CableLoss860M * 100f) / 100f);
		el.setAttribute("CableLoss", cablelossdesc);
		el.setAttribute("CableLoss85M", String.valueOf(Math.round(CableLoss85M * 100f) / 100f));
		el.setAttribute("CableLoss550M", String.valueOf(Math.round(CableLoss550M * 100f) / 100f));
		el.setAttribute("CableLoss860M", String.valueOf(Math.round(CableLoss860M * 100f) / 100f));
		el.setAttribute("CableLoss1G", String.valueOf(Math.round(CableLoss1G * 100f) / 100f));
		el.setAttribute("CableParamId", PointVO.getCableSpecModel().getParamId());
		el.setAttribute("CableSpec", PointVO.getCableSpecModel().getSpec());
		el.setAttribute("CableModel", PointVO.getCableSpecModel().getModel());
		// Access cable fields are filled only for user-level points and set to empty strings
		// elsewhere, so every Point element carries the same attributes.
		if(PointVO.getResTypeId() == 6611) { // 用户级
			el.setAttribute("AccessCableParamId", PointVO.getAccessCableSpecModel().getParamId());
			el.setAttribute("AccessCableSpec", PointVO.getAccessCableSpecModel().getSpec());
			el.setAttribute("AccessCableModel", PointVO.getAccessCableSpecModel().getModel());
		}else{
			el.setAttribute("AccessCableParamId", "");
			el.setAttribute("AccessCableSpec", "");
			el.setAttribute("AccessCableModel", "");
		}

		ArrayList SonList = new ArrayList();
		for (int i = 0; i < PointArray.size(); i++) {
			DesignPointVO TmpPointVO = (DesignPointVO) PointArray.get(i);
			if (TmpPointVO.getParentKeyId() == PointVO.getKeyId()) {
				SonList.add(TmpPointVO);
			}
		}

		for (int i = 0; i < SonList.size(); i++) {
			this.AssembleReturnXML(dom, el, (DesignPointVO) SonList.get(i), PointArray);
		}
	}

	
	/*
	 * 计算每个末级分配结点下各用户结点的输出电平：
	 * 从分配结点的输出电平中减去同一分支上前面各结点的损耗、电缆损耗、本结点分支损耗及接入线损耗。
	 * */
	public void CalcPointUserNodeOutLevel(ArrayList LastArray){
		// For each branch, user nodes are taken in list order, and node m's output is the
		// distribution point's output minus the cable and pass-through losses of nodes 0 to m-1,
		// its own cable loss, its tap (branch) loss and one access cable loss. Example: point
		// output 80, one earlier node with length 3 and pass loss 1.5, own length 3, cable 6.0 per
		// 100, tap loss 10 and access loss 2 give 80 - 0.18 - 1.5 - 0.18 - 10 - 2 = 66.14.
		ArrayList SonUserNodeList;
		DesignPointVO TmpPointVO;
		DesignPointVO UserNodePointVO;
		
		for(int i=0;i<LastArray.size();i++){
			TmpPointVO = (DesignPointVO)LastArray.get(i);
			
			SonUserNodeList = TmpPointVO.getUserNodeList();
			
			// Points without a user node list are skipped, so their children keep the levels that
			// CalcPointOutLevel gave them.
			if(SonUserNodeList==null){
				continue;
			}
			
			for (int k = 0; k < TmpPointVO.getBranchNum(); k++) {
				// 取同一分支上的用户结点
				ArrayList TmpArray = new ArrayList();
				for(int m=0;m<SonUserNodeList.size();m++){
					UserNodePointVO = (DesignPointVO)SonUserNodeList.get(m);
					if(UserNodePointVO.getOnBranchNo()==k){
						TmpArray.add(UserNodePointVO);
					}
				}
				for(int m=0;m<TmpArray.size();m++){
					UserNodePointVO = (DesignPointVO)TmpArray.get(m);
					
					float TmpPrevCableLen = 0f;
					float TmpPrevLoss85M =0f;
					float TmpPrevLoss550M =0f;
					float TmpPrevLoss860M =0f;
					float TmpPrevLoss1G =0f;
					
					float UserOutLevel85M;
					float UserOutLevel550M;
					float UserOutLevel860M;
					float UserOutLevel1G;
					
					float CableLoss85M;
					float CableLoss550M;
					float CableLoss860M;
					float CableLoss1G;

					SpecModelVo CableModel = UserNodePointVO.getCableSpecModel();
					SpecModelVo UserSpecModel = UserNodePointVO.getAccessCableSpecModel();
					
					// Terminal-load entries in the list are set to 0 but still count as earlier
					// nodes for the entries after them.
					if(UserNodePointVO.getResTypeId() == 6605){
						UserNodePointVO.setOutLevel85M(0);
						UserNodePointVO.setOutLevel550M(0);
						UserNodePointVO.setOutLevel860M(0);
						UserNodePointVO.setOutLevel1G(0);
					}else{
						// The earlier nodes' cable run is charged at this node's cable model.
						for(int j=0;j<m;j++){
							DesignPointVO PrevPointVO = (DesignPointVO)TmpArray.get(j);
							
							TmpPrevCableLen += PrevPointVO.getLength();
							TmpPrevLoss85M += PrevPointVO.getSpecModel().getLoss85M();
							TmpPrevLoss550M += PrevPointVO.getSpecModel().getLoss550M();
							TmpPrevLoss860M += PrevPointVO.getSpecModel().getLoss860M();
							TmpPrevLoss1G += PrevPointVO.getSpecModel().getLoss1G();
						}
						
						CableLoss85M = UserNodePointVO.getLength() * CableModel.getLoss85M() / 100f;
						CableLoss550M = UserNodePointVO.getLength() * CableModel.getLoss550M() / 100f;
						CableLoss860M = UserNodePointVO.getLength() * CableModel.getLoss860M() / 100f;
						CableLoss1G = UserNodePointVO.getLength() * CableModel.getLoss1G() / 100f;
						
						UserOutLevel85M = TmpPointVO.getOutLevel85M() - TmpPrevCableLen * CableModel.getLoss85M()/100f - TmpPrevLoss85M - CableLoss85M -UserNodePointVO.getSpecModel().getBranchLoss() -UserSpecModel.getLoss85M();
						UserOutLevel550M = TmpPointVO.getOutLevel550M() - TmpPrevCableLen * CableModel.getLoss550M()/100f - TmpPrevLoss550M - CableLoss550M -UserNodePointVO.getSpecModel().getBranchLoss() -UserSpecModel.getLoss550M();
						UserOutLevel860M = TmpPointVO.getOutLevel860M() - TmpPrevCableLen * CableModel.getLoss860M()/100f - TmpPrevLoss860M - CableLoss860M -UserNodePointVO.getSpecModel().getBranchLoss() -UserSpecModel.getLoss860M();
						UserOutLevel1G = TmpPointVO.getOutLevel1G() - TmpPrevCableLen * CableModel.getLoss1G()/100f - TmpPrevLoss1G - CableLoss1G -UserNodePointVO.getSpecModel().getBranchLoss() -UserSpecModel.getLoss1G();
						
						UserNodePointVO.setOutLevel85M(UserOutLevel85M);
						UserNodePointVO.setOutLevel550M(UserOutLevel550M);
						UserNodePointVO.setOutLevel860M(UserOutLevel860M);
						UserNodePointVO.setOutLevel1G(UserOutLevel1G);
					}
				}
			}
		}
	}
	
	/**
	 * Runs the handler outside its host: builds a data bus from the CreateRes request string,
	 * calls init and then processBuiz, and prints the bus's output XML; the other two strings hold
	 * ReCalc and ResToDesign requests.
	 */
	public static void main(String[] args) {
		String ResInfoXML =  "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><ResInfo UnitId=\"000102260000000000001001\" Operation=\"ReCalc\" VersionId=\"100442001106092000000001\"/></Input>";
		String ResToDesignInfoXML =  "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><ResInfo UnitId=\"000102260000000000001001\" Operation=\"ResToDesign\" VersionId=\"100442001106092000000001\" NewVersionId=\"200442001106092000000021\" /></Input>";
		String CreateResInfoXML =  "<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><ResInfo UnitId=\"000102260000000000001001\" Operation=\"CreateRes\" VersionId=\"200442001106092000000021\" /></Input>";
		System.out.println(CreateResInfoXML);
		try {
			CalcUnitNeedLevel CalcUnitNeedLevelAction = new CalcUnitNeedLevel();
			BuizLogicHandler buiz = CalcUnitNeedLevelAction;
			DOMDataBusImpl db = new DOMDataBusImpl(CreateResInfoXML);

			buiz.init(db, null, null);
			buiz.processBuiz();

			System.out.println(db.outputToXML());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
