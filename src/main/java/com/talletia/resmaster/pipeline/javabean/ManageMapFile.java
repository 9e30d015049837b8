/*
 * Handles XML requests that add, edit, soft-delete, record an upload for, or list map-file records
 * in table OPT_FILE_MANAGER. processBuiz takes the first child of the input root as the action
 * element and reads its name and staffid attributes. It copies the param children into a
 * FileManagerVO and calls the matching public method. It then builds an Output element holding an
 * ErrorFlag status, plus Rows for a query, and passes it to setOutputContent. Each data method
 * builds one SQL string with escapeSql-quoted values, runs it on a fresh BasicDAO, turns any
 * failure into an AppException and always calls cleanUp; deletion only flips DELETE_STATE, and
 * every other statement touches only rows whose DELETE_STATE is '0'.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.javabean.model.FileManagerVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Date;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ManageMapFile extends BuizLogicHandler {
	
	public void processBuiz() throws AppException, XMLDocException {
		Debug.println("MapFileManage`s processBuiz is beging...");
		Element root = (Element) getInputContent();
		// Only the root's first child node is read, so the action element must come first with no
		// text node before it, or this cast throws ClassCastException.
		Element actionElement = (Element) root.getChildNodes().item(0);
		Document outputDoc = getDOM();
		Node operateNode = null;

		String operate = XMLDocUtils.getAttribute(actionElement, "name", false);
		String staffId= XMLDocUtils.getAttribute(actionElement, "staffid", false);

		NodeList paramNodes = actionElement.getChildNodes();

		try {
			// The action name is matched case-insensitively, so "ADD" and "add" both select this
			// branch.
			if (operate.equalsIgnoreCase("add")) {
				FileManagerVO fileVo = new FileManagerVO();
				// Every child of the action is cast to Element, so params must be its only child
				// nodes. The ifs here are independent, so a repeated param name leaves the last
				// value. A non-numeric restypeid makes Integer.parseInt throw
				// NumberFormatException, which passes the catch below unchanged.
				for (int i = 0; i < paramNodes.getLength(); i++) {
					Element paramElement = (Element) paramNodes.item(i);
					if (paramElement.getAttribute("name").equals("restypeid"))
						fileVo.setResTypeId(Integer.parseInt(paramElement.getAttribute("value")));
					if (paramElement.getAttribute("name").equals("resid"))
						fileVo.setResId(paramElement.getAttribute("value"));
					if (paramElement.getAttribute("name").equals("mapname"))
						fileVo.setMapName(paramElement.getAttribute("value"));
					if (paramElement.getAttribute("name").equals("notes"))
						fileVo.setNotes(paramElement.getAttribute("value"));
				}
				addMapFile(fileVo,staffId);

				operateNode = outputDoc.createElement("Output");
				Element statusElement = outputDoc.createElement("ErrorFlag");
				operateNode.appendChild(statusElement);
				// Value 0 marks success for add, edit, delete and upload; query puts its row count
				// here instead, and an unknown action puts -1.
				statusElement.setAttribute("Value", "0"); // add sucess
				statusElement.setAttribute("Description", "正确"); // add sucess
			}
			else if (operate.equalsIgnoreCase("edit")) {
				FileManagerVO fileVo = new FileManagerVO();
				// Both stay null when their params are absent, and editMapFile then leaves that
				// column out of the SET clause.
				String newMapName = null;
				String notes=null;
				for (int i = 0; i < paramNodes.getLength(); i++) {
					Element paramElement = (Element) paramNodes.item(i);
					if (paramElement.getAttribute("name").equals("restypeid"))
						fileVo.setResTypeId(Integer.parseInt(paramElement.getAttribute("value")));
					else if (paramElement.getAttribute("name").equals("resid"))
						fileVo.setResId(paramElement.getAttribute("value"));
					else if (paramElement.getAttribute("name").equals("mapname"))
						fileVo.setMapName(paramElement.getAttribute("value"));
					else if (paramElement.getAttribute("name").equals("newmapname"))
						newMapName=paramElement.getAttribute("value");
					else if (paramElement.getAttribute("name").equals("notes"))
						notes=paramElement.getAttribute("value");
				}
				// mapname selects the existing row, while newmapname is the value written into
				// MAP_NAME.
				editMapFile(fileVo,newMapName,notes,staffId);

				operateNode = outputDoc.createElement("Output");
				Element statusElement = outputDoc.createElement("ErrorFlag");
				operateNode.appendChild(statusElement);
				statusElement.setAttribute("Value", "0");
				statusElement.setAttribute("Description", "正确");
			}
			else if (operate.equalsIgnoreCase("delete")) {
				FileManagerVO fileVo = new FileManagerVO();
				for (int i = 0; i < paramNodes.getLength(); i++) {
					Element paramElement = (Element) paramNodes.item(i);
					// Delete needs only resid and mapname, because the row is matched on those two
					// columns.
					if (paramElement.getAttribute("name").equals("resid"))
						fileVo.setResId(paramElement.getAttribute("value"));
					else if (paramElement.getAttribute("name").equals("mapname"))
						fileVo.setMapName(paramElement.getAttribute("value"));
				}
				delMapFile(fileVo,staffId);

				operateNode = outputDoc.createElement("Output");
				Element statusElement = outputDoc.createElement("ErrorFlag");
				operateNode.appendChild(statusElement);
				statusElement.setAttribute("Value", "0");
				statusElement.setAttribute("Description", "正确");
			}
			else if (operate.equalsIgnoreCase("upload")) {
				FileManagerVO fileVo = new FileManagerVO();
				for (int i = 0; i < paramNodes.getLength(); i++) {
					Element paramElement = (Element) paramNodes.item(i);
					if (paramElement.getAttribute("name").equals("restypeid"))
						fileVo.setResTypeId(Integer.parseInt(paramElement.getAttribute("value")));
					else if (paramElement.getAttribute("name").equals("resid"))
						fileVo.setResId(paramElement.getAttribute("value"));
					else if (paramElement.getAttribute("name").equals("mapname"))
						fileVo.setMapName(paramElement.getAttribute("value"));
					else if (paramElement.getAttribute("name").equals("filename"))
					{
						String filename=paramElement.getAttribute("value");
						// Only the text after the last backslash is kept, so "C:\maps\a.dwg"
						// becomes "a.dwg". With no backslash, lastIndexOf returns -1 and the whole
						// name is kept.
						fileVo.setFileName(filename.substring(filename.lastIndexOf("\\")+1,filename.length()));
					}
				}
				// staffId is stored here as UPLOAD_OPERATOR.
				updateMapFileUpload(fileVo,staffId);

				operateNode = outputDoc.createElement("Output");
				Element statusElement = outputDoc.createElement("ErrorFlag");
				operateNode.appendChild(statusElement);
				statusElement.setAttribute("Value", "0");
				statusElement.setAttribute("Description", "正确");
			}
			else if (operate.equalsIgnoreCase("query")) {
				FileManagerVO fileVo = new FileManagerVO();
				for (int i = 0; i < paramNodes.getLength(); i++) {
					Element paramElement = (Element) paramNodes.item(i);
					// resid is the only filter the query uses; any other params are ignored.
					if (paramElement.getAttribute("name").equals("resid"))
						fileVo.setResId(paramElement.getAttribute("value"));
				}
				ArrayList mapFiles=queryMapFile(fileVo,staffId);
				int rows=mapFiles.size();

				operateNode = outputDoc.createElement("Output");
				Element  statusElement = outputDoc.createElement("ErrorFlag");
				operateNode.appendChild(statusElement);
				// Value holds the number of rows found, so a query that matches nothing reports 0.
				statusElement.setAttribute("Value", Integer.toString(rows));
				statusElement.setAttribute("Description", "正确");

				Element  rowsElement =outputDoc.createElement("Rows");
				operateNode.appendChild(rowsElement);
				for (int i = 0; i <rows; i++)
				{
				  Element  rowelement=outputDoc.createElement("Row");
				  rowsElement.appendChild(rowelement);

				  FileManagerVO fVO=(FileManagerVO)mapFiles.get(i);
				  Element fe = null;

				  // Fields are always written in the same order: restypeid, resid, mapname,
				  // filename, uploadoperator, uploadtime, notes. Null columns among the last four
				  // become empty strings.
				  fe = outputDoc.createElement("Field");
				  fe.setAttribute("FieldName", "restypeid");
				  fe.setAttribute("Value", Integer.toString(fVO.getResTypeId()));
				  rowelement.appendChild(fe);

				  fe = outputDoc.createElement("Field");
				  fe.setAttribute("FieldName", "resid");
				  fe.setAttribute("Value",fVO.getResId());
				  rowelement.appendChild(fe);

				  fe = outputDoc.createElement("Field");
				  fe.setAttribute("FieldName", "mapname");
				  fe.setAttribute("Value",fVO.getMapName());
				  rowelement.appendChild(fe);

				  fe = outputDoc.createElement("Field");
				   fe.setAttribute("FieldName", "filename");
				   fe.setAttribute("Value",fVO.getFileName()==null?"":fVO.getFileName());
				   rowelement.appendChild(fe);

				  fe = outputDoc.createElement("Field");
				  fe.setAttribute("FieldName", "uploadoperator");
				  fe.setAttribute("Value",fVO.getUploadOperator()==null?"":fVO.getUploadOperator());
				  rowelement.appendChild(fe);

				  fe = outputDoc.createElement("Field");
				  fe.setAttribute("FieldName", "uploadtime");
				  // java.sql.Date.toString gives the yyyy-mm-dd form.
				  fe.setAttribute("Value",fVO.getUploadTime()==null?"":fVO.getUploadTime().toString());
				  rowelement.appendChild(fe);

				  fe = outputDoc.createElement("Field");
				  fe.setAttribute("FieldName", "notes");
				  fe.setAttribute("Value",fVO.getNotes()==null?"":fVO.getNotes());
				  rowelement.appendChild(fe);
				}

			}else{
				// Any other action name, for example "rename", returns -1 and never touches the
				// database.
				operateNode = outputDoc.createElement("Output");
				Element statusElement = outputDoc.createElement("ErrorFlag");
				operateNode.appendChild(statusElement);
				statusElement.setAttribute("Value", "-1");
				statusElement.setAttribute("Description", "操作类型不正确！");
			}
		} catch (AppException ex) {
            throw ex;
        }
		// operateNode is non-null here, because every branch above assigns it.
		setOutputContent(operateNode);
	}

	/**
	 * Doubles single quotes so a value can be placed inside an SQL string literal.
	 * A null value is returned as is.
	 */
	private static String escapeSql(String value) {
		// For example, O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 作为业务单元供外部调用
	 * @param fileVo
	 * @return
	 * @throws AppException
	 */
	public boolean addMapFile(FileManagerVO fileVo,String staffId) throws AppException {
		// New rows get DELETE_STATE '0' so that edit, delete, upload and query can see them.
		// FILE_NAME and the upload columns stay unset until updateMapFileUpload runs, and
		// resTypeId is appended as a bare number.
		String addSql = new StringBuffer("INSERT INTO OPT_FILE_MANAGER(RES_OBJECT_ID,RES_TYPE_ID,MAP_NAME,DELETE_STATE,NOTES) VALUES('")
				.append(escapeSql(fileVo.getResId()))
				.append("',")
				.append(fileVo.getResTypeId())
				.append(",'")
				.append(escapeSql(fileVo.getMapName()))
				.append("','0','")
				.append(escapeSql(fileVo.getNotes())).
				append("')").toString();
		BasicDAO dao = new BasicDAO();
		try {
			// The method returns true on every path that does not throw; the update count is not
			// checked.
			dao.excuteUpdate(addSql);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The cause is only printed; the AppException carries a fixed message.
			throw new AppException("增加图纸出错！");
		} finally {
			// cleanUp runs in finally, so it follows success and failure alike.
			dao.cleanUp();
		}
		return true;
	}

	/**
	 * 作为业务单元供外部调用
	 * @param fileVo
	 * @param newMapName
	 * @param staffId
	 * @return
	 * @throws AppException
	 */
	public boolean editMapFile(FileManagerVO fileVo, String newMapName, String notes,String staffId) throws AppException {
		// With both values the clause becomes " SET MAP_NAME='x' ,NOTES='y' "; the comma is added
		// only when a map name came before the notes.
		String value=" SET ";
		if (newMapName!=null)
			value =new StringBuffer(value).append("MAP_NAME='").append(escapeSql(newMapName)).append("' ").toString();
		if (notes!=null)
		{
			if (newMapName!=null) value +=",";
			value =new StringBuffer(value).append("NOTES='").append(escapeSql(notes)).append("' ").toString();
		}
		// The row is matched on the old map name and a live DELETE_STATE, so soft-deleted rows are
		// left unchanged.
		String updateSql = new StringBuffer("UPDATE OPT_FILE_MANAGER ")
				.append(value)
				.append(" WHERE RES_OBJECT_ID='").append(escapeSql(fileVo.getResId()))
				.append("' AND MAP_NAME='").append(escapeSql(fileVo.getMapName()))
				.append("' AND DELETE_STATE='0'")
				.toString();
		BasicDAO dao = new BasicDAO();
		try {
			dao.excuteUpdate(updateSql);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException("修改图纸属性出错！");
		} finally {
			dao.cleanUp();
		}
		return true;
	}

	/**
	 * 作为业务单元供外部调用
	 * @param fileVo
	 * @param staffId
	 * @return
	 * @throws AppException
	 */
	public boolean delMapFile(FileManagerVO fileVo,String staffId) throws AppException {
		// This is a soft delete: the row stays in the table with DELETE_STATE '1' and a
		// DELETE_TIME from the database clock. Every other statement filters on '0', so a second
		// delete of the same row matches nothing.
		String deleteSql = new StringBuffer("UPDATE OPT_FILE_MANAGER SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE RES_OBJECT_ID='").append(escapeSql(fileVo.getResId()))
				.append("' AND MAP_NAME='").append(escapeSql(fileVo.getMapName()))
				.append("' AND DELETE_STATE='0'")
				.toString();
		BasicDAO dao = new BasicDAO();
		try {
			dao.excuteUpdate(deleteSql);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException("删除图纸文件出错！");
		} finally {
			dao.cleanUp();
		}
		return true;
	}

	/**
	 * 作为业务单元供外部调用
	 * @param fileVo
	 * @param staffId
	 * @return
	 * @throws AppException
	 */
	public ArrayList queryMapFile(FileManagerVO fileVo,String staffId) throws AppException {
		ArrayList fileList=new ArrayList();
		// Only live rows for the given RES_OBJECT_ID are returned, and with no ORDER BY their
		// order is not fixed.
		String querySql = new StringBuffer("SELECT RES_TYPE_ID,RES_OBJECT_ID,MAP_NAME,FILE_NAME,UPLOAD_OPERATOR,UPLOAD_TIME,NOTES FROM OPT_FILE_MANAGER WHERE RES_OBJECT_ID='").append(escapeSql(fileVo.getResId()))
				.append("' AND DELETE_STATE='0'")
				.toString();
		BasicDAO dao = new BasicDAO();
		try {
			ResultSet rs= dao.excuteQuery(querySql);
			// The whole ResultSet is read before cleanUp runs in finally.
			while (rs.next())
			{
			  FileManagerVO fileVO=new FileManagerVO();
			  // By JDBC rules getInt gives 0 for SQL NULL, while getString and getDate give null,
			  // which processBuiz writes as empty strings.
			  int restypeid=rs.getInt("RES_TYPE_ID");
			  String resobjectid=rs.getString("RES_OBJECT_ID");
			  String filename=rs.getString("FILE_NAME");
			  String mapname=rs.getString("MAP_NAME");
			  String uploadoperator=rs.getString("UPLOAD_OPERATOR");
			  Date uploadtime=rs.getDate("UPLOAD_TIME");
			  String notes=rs.getString("NOTES");
			  fileVO.setResTypeId(restypeid);
			  fileVO.setResId(resobjectid);
			  fileVO.setMapName(mapname);
			  fileVO.setFileName(filename);
			  fileVO.setUploadOperator(uploadoperator);
			  fileVO.setUploadTime(uploadtime);
			  fileVO.setNotes(notes);
			  fileList.add(fileVO);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException("查询图纸文件出错！");
		} finally {
			dao.cleanUp();
		}
		// An empty list means no live row matched.
		return fileList;
	}

	/**
	 * 作为业务单元供外部调用
	 * @param fileVo
	 * @param staffId
	 * @return
	 * @throws AppException
	 */
	public boolean updateMapFileUpload(FileManagerVO fileVo, String staffId) throws AppException {
		// The file name, the staffId as uploader and the database time are stamped onto the live
		// row matched by resid and mapname.
		String updateSql = new StringBuffer("UPDATE OPT_FILE_MANAGER SET FILE_NAME='")
				.append(escapeSql(fileVo.getFileName()))
				.append("', UPLOAD_OPERATOR='").append(escapeSql(staffId))
				.append("',UPLOAD_TIME=SYSDATE WHERE RES_OBJECT_ID='")
				.append(escapeSql(fileVo.getResId()))
				.append("' AND MAP_NAME='").append(escapeSql(fileVo.getMapName()))
				.append("' AND DELETE_STATE='0'")
				.toString();
		BasicDAO dao = new BasicDAO();
		try {
			dao.excuteUpdate(updateSql);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException("记录图纸文件出错！");
		} finally {
			dao.cleanUp();
		}
		return true;
	}

	public static void main(String argv[]) {
		// The sample request is a query for one resid. Its trailing spaces go unchanged into the
		// SQL literal.
		String xmlString =	"<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
		+"<objectaction>"
	    +"<action name=\"query\" staffid=\"11\">"
		+"<param name=\"restypeid\" value=\"804\"/>"
		+"<param name=\"resid\" value=\"10000000000             \"/>"
		+"</action>"
		+"</objectaction>";
		Debug.println(xmlString);
	  try {
	   	ManageMapFile pw = new ManageMapFile();
	      DOMDataBusImpl db = new DOMDataBusImpl(xmlString);
        // The data bus is passed to init before processBuiz runs, and processBuiz reads its input
        // from it and writes its output to it.
        pw.init(db, null, null);
        pw.processBuiz();
        Debug.println(db.outputToXML());
        System.out.println(db.outputToXML());
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
  }
}
