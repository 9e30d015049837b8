/*
 * Exports one alarm's data to a temporary .xls file with the JXL library: row 0 holds the subject,
 * row 2 the headers, and each row from row 3 on holds one record. The DAO supplies three things:
 * the content bean with the subject; a field map whose check entries decide which property columns
 * appear and whose name entries give their headers; and the record rows. The key array pairs each
 * check field with its name field, and flag records for each pair whether it was chosen. Headers
 * and data cells walk the pairs in the same order, so data columns line up with headers. flag is
 * instance state reset at the start of each export, so an export on one instance must finish
 * before the next starts.
 */
package com.talletia.resmaster.alarm.mail;

import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.system.exceptions.AppException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.DateFormat;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * <br>
 * 功能简述:导出EXCLE 
 */
public class ExcelCreate  implements AlarmConstants{
	/**
	 * Stays null if the factory throws; the stack trace is printed and construction still
	 * completes.
	 */
	private ResAlarmDao dao;
	/**
	 * Thirteen pairs in fixed order: each even index holds a check field and the odd index after
	 * it the matching name field, which is also the key of that value in each data row.
	 */
	private Object[] key = { "proponecheck", "propone", "proptwocheck", "proptwo",
			"propthreecheck", "propthree", "propfourcheck", "propfour",
			"propfivecheck", "propfive", "propsixcheck", "propsix",
			"propsevencheck", "propseven", "propeightcheck", "propeight",
			"propninecheck", "propnine", "proptencheck", "propten","statvaluecheck","statvalue","statonecheck","statone","stattwocheck","stattwo" };
	/**
	 * One entry per key pair (index i/2), set to "1" when that pair's column is exported by the
	 * current call.
	 */
	private String[] flag = {"0","0","0","0","0","0","0","0","0","0","0","0","0"};
	public ExcelCreate(){
		try {
			this.dao = ResAlarmDaoFactory.getDao();
		} catch (AppException e1) {
			e1.printStackTrace();
		}
	}

	public File CreateFile(String alarmID) throws WriteException, IOException {
		// A null alarmID returns null before any file is created.
		if (alarmID == null || alarmID == "") {
			return null;
		}
		// The temp file is not deleted here; the caller owns the returned file.
		File file = File.createTempFile("outPut", ".xls");
		WritableWorkbook wwb = null;
		try {
			wwb = Workbook.createWorkbook(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		List contentBeanList = this.dao.getAllContet(alarmID);
		ResAlarmContentBean contentBean = new ResAlarmContentBean();
		// The DAO must return at least one content bean for alarmID, because the first one
		// supplies the subject.
		contentBean = (ResAlarmContentBean) contentBeanList.get(0);
		
		String subject ="";
		if(contentBean.getSubject() == ""){
			subject = "Res Alarm Data";
		}else{
			subject = contentBean.getSubject();
		}
		// The subject names both the sheet and the title cell in row 0.
		WritableSheet ws = wwb.createSheet(subject, 0);
		Label label = null;
		Number labelN = null;
		Number labelNF = null;
		/**
		 * WritableFont.ARIAL 字体
		 */
		WritableFont wf = new WritableFont(WritableFont.ARIAL, 12,
				WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLUE);
		WritableCellFormat wcfF = new WritableCellFormat(wf);
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.RED);
		WritableCellFormat wcfF2 = new WritableCellFormat(wf2);
		
		WritableFont wf3 = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		
		WritableCellFormat wcfF3 = new WritableCellFormat(wf3);
		
		NumberFormat nf = new NumberFormat("0.00000");
		
		WritableCellFormat wcfN = new WritableCellFormat(wf3, nf);
		
		DateFormat df = new DateFormat("yyyy-MM-dd");
		WritableCellFormat wcfDF = new WritableCellFormat(wf3, df);
		
		label = new Label(0, 0, subject, wcfF);
		ws.addCell(label);
		
		int k =0;
		int m =0;
		Map midDataFields1 = new HashMap();
		List midDataFields = this.dao.getMidDataFields(alarmID);
		List midDataList = this.dao.getMidDataByAlarmID(alarmID);
		// flag still holds the previous call's choices, so it is cleared before the header pass
		// refills it.
		Arrays.fill(flag, "0");
		if( midDataFields != null && midDataFields.size() > 0)
		{
			// Only the first field map is used; without one, no property column is chosen and only
			// the alarm_info1 and datetime column is written.
			midDataFields1 = (Map)midDataFields.get(0);
		}
		
		/**
		 * key 按 "xxxcheck" 标志与对应字段名成对排列
		 */
		for(int i=0; i<key.length;k++,i++,i++){
			
			// i steps by two over the check keys while k counts the pair. A check value of 1 adds
			// the name field's value as the next header in row 2 and sets flag[k]; other numbers
			// skip the pair, and non-numeric text throws NumberFormatException. Example: with only
			// proponecheck and propthreecheck at 1, columns 0 and 1 carry the values of propone
			// and propthree, and flag[0] and flag[2] are set.
			if(midDataFields1.get(key[i]) != null && Integer.parseInt(midDataFields1.get(key[i]).toString().trim()) == 1)
			{
				label = new Label(m++,2,midDataFields1.get(key[i+1]).toString(), wcfF2);
				ws.addCell(label);
				// Only the ten prop pairs (i below 20) get a width of 30; the three stat pairs
				// keep the default width.
				if(i < 20)
				{
					ws.setColumnView(m-1, 30);
				}
				flag[k]="1";
			}
			
		}
		
		// A fixed alarm_info1 header always follows the chosen columns.
		label = new Label(m++,2,AlarmConstants.alarm_info1, wcfF2);
		ws.addCell(label);
		ws.setColumnView(m-1, 30);
		
		if (midDataList != null) {
			for (int i = 0; i < midDataList.size(); i++) {
				int n=0;
				Map midData = new HashMap();
				midData = (Map)midDataList.get(i);
				// p starts on the first name key and moves two per pair, so key[p] is the name
				// field of pair j. n advances only for set flags, matching the header column m. In
				// the example above, a row gets its propone value in column 0, propthree in column
				// 1 and datetime in column 2.
				int p=1;
				for(int j=0;j<flag.length;j++)
				{
					if(flag[j] =="1")
					{
						// A value missing from the row becomes an empty cell.
						label = new Label(n++, i + 3,midData.get(key[p]) == null ? "" : midData.get(key[p]).toString(), wcfF3);
						ws.addCell(label);
						p+=2;
					}else{
						p+=2;
					}
					
				}
				// Every row is expected to carry a datetime entry, which lands in the column under
				// the alarm_info1 header.
				label = new Label(n++, i + 3,midData.get("datetime").toString(), wcfF3);
				ws.addCell(label);

			}
		}
		// write must come before close, which finishes the workbook file.
		wwb.write();
		wwb.close();
		return file;
	}
	
	
	/**
	 * 根据是否疑似告警获取相应的excle文件
	 * @param alarmID
	 * @param statOne
	 * @param statTwo
	 * @return
	 * @throws WriteException
	 * @throws IOException
	 */
	public File CreateFile(String alarmID, String statOne, String statTwo ) throws WriteException, IOException {
		// Same layout as the one-argument export, but rows come from getMidDataByAlarmIDAndStatTwo
		// filtered by statOne and statTwo, and a null subject gives an empty title and sheet name.
		if (alarmID == null || alarmID == "") {
			return null;
		}
		File file = File.createTempFile("outPut", ".xls");
		WritableWorkbook wwb = null;
		try {
			wwb = Workbook.createWorkbook(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		List contentBeanList = this.dao.getAllContet(alarmID);
		ResAlarmContentBean contentBean = new ResAlarmContentBean();
		contentBean = (ResAlarmContentBean) contentBeanList.get(0);
		
		String subject ="";
		if( contentBean.getSubject() == null )
		{
			subject = "";
		}
		else
		{
			subject = contentBean.getSubject().toString();
		}
		WritableSheet ws = wwb.createSheet(subject, 0);
		Label label = null;
		Number labelN = null;
		Number labelNF = null;
		/**
		 * WritableFont.ARIAL 字体
		 */
		WritableFont wf = new WritableFont(WritableFont.ARIAL, 12,
				WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLUE);
		WritableCellFormat wcfF = new WritableCellFormat(wf);
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.RED);
		WritableCellFormat wcfF2 = new WritableCellFormat(wf2);
		
		WritableFont wf3 = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		
		WritableCellFormat wcfF3 = new WritableCellFormat(wf3);
		
		NumberFormat nf = new NumberFormat("0.00000");
		
		WritableCellFormat wcfN = new WritableCellFormat(wf3, nf);
		
		DateFormat df = new DateFormat("yyyy-MM-dd");
		WritableCellFormat wcfDF = new WritableCellFormat(wf3, df);
		
		label = new Label(0, 0, subject, wcfF);
		ws.addCell(label);
		
		int k =0;
		int m =0;
		Map midDataFields1 = new HashMap();
		List midDataFields = this.dao.getMidDataFields(alarmID);
		// Passed as false on every call.
		boolean isCP = false;
		 
		List midDataList = this.dao.getMidDataByAlarmIDAndStatTwo(alarmID, statOne, statTwo, isCP);
		// Cleared for the same reason as in the one-argument export.
		Arrays.fill(flag, "0");
		if( midDataFields != null && midDataFields.size() > 0)
		{
			midDataFields1 = (Map)midDataFields.get(0);
		}
		
		/**
		 * key 按 "xxxcheck" 标志与对应字段名成对排列
		 */
		for(int i=0; i<key.length;k++,i++,i++){
			
			if(midDataFields1.get(key[i]) != null && Integer.parseInt(midDataFields1.get(key[i]).toString().trim()) == 1)
			{
				label = new Label(m++,2,midDataFields1.get(key[i+1]).toString(), wcfF2);
				ws.addCell(label);
				if(i < 20)
				{
					ws.setColumnView(m-1, 30);
				}
				flag[k]="1";
			}
			
		}
		
		label = new Label(m++,2,AlarmConstants.alarm_info1, wcfF2);
		ws.addCell(label);
		ws.setColumnView(m-1, 30);
		
		if (midDataList != null) {
			for (int i = 0; i < midDataList.size(); i++) {
				int n=0;
				Map midData = new HashMap();
				midData = (Map)midDataList.get(i);
				int p=1;
				for(int j=0;j<flag.length;j++)
				{
					if(flag[j] =="1")
					{
						label = new Label(n++, i + 3,midData.get(key[p]) == null ? "" : midData.get(key[p]).toString(), wcfF3);
						ws.addCell(label);
						p+=2;
					}else{
						p+=2;
					}
					
				}
				label = new Label(n++, i + 3,midData.get("datetime").toString(), wcfF3);
				ws.addCell(label);

			}
		}
		wwb.write();
		wwb.close();
		return file;
	}

	public static void main(String[] args) throws IOException, WriteException {
		ExcelCreate ec = new ExcelCreate();
		// Exports a sample alarm and prints where the temp file was written.
		File file = ec.CreateFile("000161010000000000000670");
		System.out.println(file.getCanonicalPath()+"-----"+file.getName());
	}

}
