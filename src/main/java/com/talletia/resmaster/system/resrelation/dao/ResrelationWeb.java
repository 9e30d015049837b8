/*
 * Adapts resource object queries for a web-facing caller. Each query method gets a fresh
 * ResobjectDAO from ResobjectDAOFactory and runs one query that yields a DataListChunk of rows,
 * each row a Collection of PropertyModel. It turns each row into a ResrelationVO and returns the
 * VOs as an array, and the chunk's hasMore flag is copied onto the VOs so a caller can tell
 * whether another page exists. The four query methods return null instead of throwing when any
 * step fails, while getReslationType reads relation types through ResrelationDAOOracle and lets
 * its exceptions reach the caller.
 */
package com.talletia.resmaster.system.resrelation.dao;

import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationVO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ResrelationWeb {
	public ResrelationWeb() {
	}

	/**
	 * Maps each row by position: element 0 is the object id and element 1 the display text, both
	 * taken via toString. Element 2, used only when the row has exactly three properties, is the
	 * operation state, and a null there becomes an empty string. The type id comes from
	 * curResTypeId, not from the row. A row with fewer than two elements, or a null id or display
	 * value, throws, so the whole call returns null.
	 */
	public ResrelationVO[] getReslationObject(java.lang.String state,
			int oprStateSwitchFlag, int curResTypeId, java.lang.String displayXml,
			int pageSize, boolean isSnapShot) {
		new ResrelationDAOOracle();
		Iterator rs;
		Collection row;
		PropertyModel[] pmarray;
		ArrayList resultArrayList = new ArrayList();
		try {
			ResobjectDAO resobjectDAO = ResobjectDAOFactory
					.getDAO();
			DataListChunk rd = resobjectDAO.queryObjectWithOption(state, oprStateSwitchFlag,curResTypeId, displayXml, pageSize, isSnapShot);
			rs = rd.getDataList().iterator();
			// Read once before the loop, so every VO of one result carries the same hasMore value.
			boolean hasMore = rd.hasMore();
			while (rs.hasNext()) {
				row = (Collection) rs.next();
				pmarray = (PropertyModel[]) row.toArray(new PropertyModel[0]);
				ResrelationVO resrelationVO = new ResrelationVO();
				resrelationVO.setDisplayValue(pmarray[1].getPropertyValue().toString());
				resrelationVO.setResobjectid(pmarray[0].getPropertyValue().toString());
				resrelationVO.setRestypeid(Integer.toString( curResTypeId));
				if (pmarray.length==3){
					resrelationVO.setOprstateid(pmarray[2].getPropertyValue()==null? "":(String)pmarray[2].getPropertyValue());
				}
				resrelationVO.setHasmore(hasMore);
				resultArrayList.add(resrelationVO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return (ResrelationVO[]) resultArrayList.toArray(new ResrelationVO[0]);
	}

	/**
	 * Unlike the positional mappers, this method identifies fields by their metadata, so property
	 * order within a row does not matter, and any property whose table field name is null is
	 * skipped.
	 */
	public ResrelationVO[] getChildObject(java.lang.String state,
			int oprStateSwitchFlag,int curResTypeId, java.lang.String pathTree, int currentPageIndex, int pageSize, boolean isBinaryTreeTable)
  {
	    new ResrelationDAOOracle();
	    Iterator rs;
	    DataListChunk listChunk;
	    Collection row;
	    PropertyModel[] params;
	    ArrayList resultArrayList = new ArrayList();

	    try {
			ResobjectDAO dao = ResobjectDAOFactory.getDAO();
			 // A positive page index selects the paged query. Zero or a negative index falls back
			 // to the two-argument query by type and path tree, which ignores pageSize, state,
			 // oprStateSwitchFlag and isBinaryTreeTable.
			 if (currentPageIndex > 0)
			    	listChunk = dao.queryObject(state, oprStateSwitchFlag, curResTypeId,
					                                     pathTree, currentPageIndex, pageSize, isBinaryTreeTable);
			    else {
			    	listChunk = dao.queryObject(curResTypeId, pathTree);
			    }
			boolean hasMore = listChunk.hasMore();
			int totalSize = listChunk.getTotalSize();
			System.out.println(hasMore+":"+Integer.toString(totalSize));

		  rs = listChunk.getDataList().iterator();
		  while (rs.hasNext()) {
				row = (Collection) rs.next();
				params = (PropertyModel[]) row.toArray(new PropertyModel[0]);
				ResrelationVO resrelationVO = new ResrelationVO();
				for (int nn = 0; nn < params.length; nn++) {
					if (params[nn].getTableFieldName() != null) {
						// The checks are ordered: a key field (flag "1") is never read as display
						// text, and the OPR_STATE_ID name is checked only for fields that are
						// neither key nor display fields. Type id and hasMore are set only when a
						// key field is present, and the type id comes from that property rather
						// than from curResTypeId.
						if (params[nn].getKeyFieldFlag().equals("1")) {
							resrelationVO.setResobjectid((String) params[nn].getPropertyValue());
							resrelationVO.setRestypeid(Integer.toString((params[nn].getResTypeId())));
							resrelationVO.setHasmore(hasMore);
						} else if (params[nn].getDisplayFlag().equals("2")) {
							int disptype = params[nn].getTableFieldType();
							// Field type 1 is converted with toString and type 4 is cast to
							// String; any other type leaves the display value unchanged. With
							// several display fields, the last one processed wins.
							switch (disptype) {
							case 1:
								resrelationVO.setDisplayValue(params[nn].getPropertyValue().toString());
								break;
							case 4:
								resrelationVO.setDisplayValue((String) params[nn].getPropertyValue());
								break;
							default:
								break;
							}
						} else if (params[nn].getTableFieldName().equals(
								"OPR_STATE_ID")) {
							if (params[nn].getPropertyValue() != null) {
								resrelationVO.setOprstateid(params[nn].getPropertyValue().toString());
							} else {
								resrelationVO.setOprstateid("");
							}
						}
					}

				}
				System.out.println(resrelationVO.getHasmore());
				resultArrayList.add(resrelationVO);

			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}

		return (ResrelationVO[]) resultArrayList.toArray(new ResrelationVO[0]);

	}


	/**
	 * 有地域条件、关键字、配置状态查询
	 * @param state String
	 * @param oprStateSwitchFlag int
	 * @param curResTypeId int
	 * @param displayXml String
	 * @param pageSize int
	 * @param isSnapShot boolean
	 * @param isBinaryTreeTable boolean
	 * @param hiSearch boolean
	 * @return ResrelationVO[]
	 */
	public ResrelationVO[] getQueryObject(java.lang.String state,
													int oprStateSwitchFlag,
													int curResTypeId,
													java.lang.String displayXml,
													int pageSize,
													boolean isSnapShot,boolean isBinaryTreeTable, boolean hiSearch) {
		Iterator rs;
		Collection row;
		PropertyModel[] pmarray;
		ArrayList resultArrayList = new ArrayList();
		try {
			ResobjectDAO resobjectDAO = ResobjectDAOFactory.getDAO();
			DataListChunk rd = resobjectDAO.queryObject(state, oprStateSwitchFlag,curResTypeId, displayXml, pageSize, isSnapShot,isBinaryTreeTable,hiSearch);
			rs = rd.getDataList().iterator();
			boolean hasMore = rd.hasMore();
			while (rs.hasNext()) {
				row = (Collection) rs.next();
				pmarray = (PropertyModel[]) row.toArray(new PropertyModel[0]);
				ResrelationVO resrelationVO = new ResrelationVO();
				// Same positional mapping as getReslationObject, but id and display text are cast
				// to String rather than converted. A non-String value raises ClassCastException,
				// which the catch turns into a null result, while a null value passes through as
				// null.
				resrelationVO.setDisplayValue((String)pmarray[1].getPropertyValue());
				resrelationVO.setResobjectid((String)pmarray[0].getPropertyValue());
				resrelationVO.setRestypeid(Integer.toString( curResTypeId));
				if (pmarray.length==3){
					resrelationVO.setOprstateid(pmarray[2].getPropertyValue()==null? "":(String)pmarray[2].getPropertyValue());
				}
				resrelationVO.setHasmore(hasMore);
				resultArrayList.add(resrelationVO);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}

		return (ResrelationVO[]) resultArrayList.toArray(new ResrelationVO[0]);
	}

	//关键字查询
	public ResrelationVO[] getQueryChildObject(java.lang.String state,
													int oprStateSwitchFlag,
													int curResTypeId,
													java.lang.String objectId,
													java.lang.String fromPathTree,
													int currentPageIndex, int pageSize,java.lang.String displayXml,java.lang.String toPathTree,
													boolean isSnapShot) {

		Iterator rs;
		Collection row;
		PropertyModel[] pmarray;
		ResrelationPath resrelationPath;
		ResrelationPath resrelationPath1;
		ArrayList resultArrayList = new ArrayList();
		try {
			// If fromXML throws for either path string, the method returns null before any DAO
			// lookup takes place.
			resrelationPath=ResrelationPath.fromXML(fromPathTree);
			resrelationPath1 = ResrelationPath.fromXML(toPathTree);
			ResobjectDAO resobjectDAO = ResobjectDAOFactory.getDAO();
			DataListChunk rd = resobjectDAO.queryObject(state,oprStateSwitchFlag, curResTypeId, objectId,
					  resrelationPath, currentPageIndex, pageSize, displayXml,
					  resrelationPath1, isSnapShot);
			rs = rd.getDataList().iterator();
			boolean hasMore = rd.hasMore();
			while (rs.hasNext()) {
				row = (Collection) rs.next();
				pmarray = (PropertyModel[]) row.toArray(new PropertyModel[0]);
				ResrelationVO resrelationVO = new ResrelationVO();
				// Same String-cast positional mapping as getQueryObject, with the type id taken
				// from curResTypeId.
				resrelationVO.setDisplayValue((String)pmarray[1].getPropertyValue() );
				resrelationVO.setResobjectid((String)pmarray[0].getPropertyValue());
				resrelationVO.setRestypeid(Integer.toString( curResTypeId));
				if (pmarray.length==3){
					resrelationVO.setOprstateid(pmarray[2].getPropertyValue()==null? "":(String)pmarray[2].getPropertyValue());
				}
				resrelationVO.setHasmore(hasMore);
				resultArrayList.add(resrelationVO);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}

		return (ResrelationVO[]) resultArrayList.toArray(new ResrelationVO[0]);
	}

	/**
	 * Uses a new ResrelationDAOOracle directly instead of the factory and has no catch. The
	 * collection's elements must be ResrelationModel, or toArray throws ArrayStoreException.
	 */
	public ResrelationModel[] getReslationType(int flag, int resTypeId) {
		ResrelationDAOOracle rdo = new ResrelationDAOOracle();
		Collection rs;
		rs = rdo.findResrelationByRestype(flag, resTypeId);
		return (ResrelationModel[]) rs.toArray(new ResrelationModel[0]);
	}


	/**
	 * Runs getReslationObject with sample arguments (state "0", flag 30, type 5, empty display
	 * XML, page size 1, snapshot on) and prints each VO. Any exception, including the one raised
	 * when the result is null, is ignored.
	 */
	public static void main(String[] args) {
		ResrelationWeb resrelationweb = new ResrelationWeb();
		try {

			String sDisplay = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectdata><data name=\"南京\" type=\"1\" /><!--type表示值的类型，取值： 1:展示字段 2：编号字段，3：名称字段 --></objectdata>";
			// Sample path XML: path elements nest inside one another, and each carries a restypeid
			// attribute.
			String sPath =
        		"<?xml version=\"1.0\" encoding=\"GB2312\"?><resrelationpath><path restypeid=\"200\" ><path restypeid=\"200\" ></path></path></resrelationpath>";
			String sComplexPath =
        "<?xml version=\"1.0\" encoding=\"GB2312\"?><resrelationpath><path restypeid=\"205\" ><path restypeid=\"201\" ><path restypeid=\"200\" ></path></path></path></resrelationpath>";
			ResrelationVO[] vos = resrelationweb.getReslationObject("0", 30, 5, "", 1, true);
			for (int i = 0; i < vos.length; i++) {
				System.out.println(vos[i].toString());
			}

		} catch (Exception ee) {
		}

	}

}
