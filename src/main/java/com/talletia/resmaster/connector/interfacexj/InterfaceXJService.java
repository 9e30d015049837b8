/*
 * Exports resource records held behind InterfaceXJDAO as plain text files, one batch per
 * interface. Each public export method loads its settings through FtpInterfaceInfo, takes two
 * timestamps from the database, asks the DAO for rows, and writes each row (a String array) as a
 * file of lines through WriteFileLnLocal. The four region exports write numbered batches under a
 * local folder named after a region code, together with a manifest file. getRIMAddress, getDire
 * and getServiceRegion instead upload each file right away through the shared FTPXJConnect,
 * calling ReadLocalFile after connFTPServer. A run that completes stamps its time with
 * SetUpdateDate; any failure is rethrown as DAOSysException.
 */
package com.talletia.resmaster.connector.interfacexj;

import com.talletia.resmaster.connector.interfacexj.dao.FTPXJConnect;
import com.talletia.resmaster.connector.interfacexj.dao.FtpInterfaceInfo;
import com.talletia.resmaster.connector.interfacexj.dao.InterfaceXJDAO;
import com.talletia.resmaster.connector.interfacexj.dao.InterfaceXJDAOFactory;
import com.talletia.resmaster.connector.interfacexj.model.InterfaceModelXJ;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the DAO, the FTP connection and the two region tables that all export methods share.
 * begintime and the FTP connection's parameters are reset by each run instead of being kept per
 * call.
 */
public class InterfaceXJService {
	  /**
	   * Width in digits that sequence numbers in file names are zero-padded to on the left: 1
	   * becomes 00001 and 12345 stays as it is. 123456 keeps all six digits, because longer
	   * numbers are never cut. Changing it changes every generated file name, including the names
	   * listed in the manifests.
	   */
	  int STANDARD = 5;
	  /**
	   * Taken once when the instance is built. Every export reads through this same DAO, including
	   * GetSysDate for the timestamps and SetUpdateDate for the final stamp.
	   */
	  private InterfaceXJDAO dao = InterfaceXJDAOFactory.getDAO();
	  //各地区的服务区id
	  private String[] REGION_ID = new String[16];
	  /**
	   * Paired with REGION_ID by index. The region loops run to REGION_ID.length but also read
	   * REGION_PATH[i] as the local sub-folder, so both arrays must keep the same length and the
	   * same order.
	   */
	  private String[] REGION_PATH = new String[16];
	  /**
	   * One connection object for the whole instance. getRIMAddress, getDire and getServiceRegion
	   * each call setFTPParam on it before connecting, and ReadLocalFile changes its remote path
	   * and file name for each upload.
	   */
	  private FTPXJConnect interfaceXJFTP = new FTPXJConnect();
	  /**
	   * Start of the current run in milliseconds. Each export method sets it at its start and
	   * reads it only to print the elapsed time.
	   */
	  long begintime = 0 ;
	  /**
	   * Fills both region tables with fixed strings. Entry i of one table belongs with entry i of
	   * the other.
	   */
	  public InterfaceXJService(){
		  this.REGION_ID[0] = "000102000000000000008130";
		  this.REGION_ID[1] = "000102000000000000008137";
		  this.REGION_ID[2] = "000102000000000000008133";
		  this.REGION_ID[3] = "000102000000000000008128";
		  this.REGION_ID[4] = "000102000000000000008134";
		  this.REGION_ID[5] = "000102000000000000008135";
		  this.REGION_ID[6] = "000102000000000000008126";
		  // Index 7 is the only entry that the region-loop filter in the four region exports lets
		  // through.
		  this.REGION_ID[7] = "000102000000000000008067";
		  this.REGION_ID[8] = "000102000000000000008131";
		  this.REGION_ID[9] = "000102000000000000008136";
		  this.REGION_ID[10] = "000102000000000000008100";
		  this.REGION_ID[11] = "000102000000000000008140";
		  this.REGION_ID[12] = "000102000000000000008132";
		  this.REGION_ID[13] = "000102000000000000008141";
		  this.REGION_ID[14] = "000102000000000000008139";
		  this.REGION_ID[15] = "000102000000000000008138";
		  
		//各地区对应的专业局向
		  this.REGION_PATH[0] = "901";
		  this.REGION_PATH[1] = "902";
		  this.REGION_PATH[2] = "903";
		  this.REGION_PATH[3] = "906";
		  this.REGION_PATH[4] = "908";
		  this.REGION_PATH[5] = "909";
		  this.REGION_PATH[6] = "990";
		  // Folder code paired with REGION_ID[7], so the region exports write their batches under
		  // localDataPath/991.
		  this.REGION_PATH[7] = "991";
		  this.REGION_PATH[8] = "992";
		  this.REGION_PATH[9] = "993";
		  this.REGION_PATH[10] = "994";
		  this.REGION_PATH[11] = "995";
		  this.REGION_PATH[12] = "996";
		  this.REGION_PATH[13] = "997";
		  this.REGION_PATH[14] = "998";
		  this.REGION_PATH[15] = "999";
	  }
	  
	  
		/*	好E家接口	*/
		public boolean GetChangingInfo_hyj(){
			// Exports four kinds of changed records for each selected region. For each region:
			// four DAO queries, a begin manifest naming every data file to come, one numbered file
			// per record, then an empty end file. Returns true when every selected region is
			// written. On any failure it throws DAOSysException instead, so false is never
			// returned.
			boolean isExportSuccess = false;
			try
			{	
				// Because begintime is an instance field, the printed duration covers only this
				// call if no other export on the same instance starts in the meantime.
				this.begintime = System.currentTimeMillis();//起始时间
				FtpInterfaceInfo ftpMessage = new FtpInterfaceInfo();
				// Settings are looked up under this key. The local folder comes from
				// getLocalDatabaseName, and getIP() is the value handed to every DAO query below
				// as PortFilePath.
				InterfaceModelXJ interfaceFtpInfo = ftpMessage.getFtpInterfaceInfo("haoyijiapath");
				String dataPath = interfaceFtpInfo.getDatabaseName();
				String localDataPath = interfaceFtpInfo.getLocalDatabaseName();//本地文件存放路径
				String PortFilePath = interfaceFtpInfo.getIP();
				// Both timestamps come from the database clock through two separate calls.
				// sysDate, with separators, is passed to the queries and later stored by
				// SetUpdateDate. sysDate1, digits only, goes into every file name, so the begin,
				// data and end files of one run share it.
				String sysDate = dao.GetSysDate("yyyy-mm-dd hh24:mi:ss");//系统当前时间
				String sysDate1 = dao.GetSysDate("yyyymmddhh24miss");//系统当前时间
				//分支盒信息
				String[] strArray1 = new String[10];
				strArray1[0] = "REGION_NO";
				strArray1[1] = "CNT_BOX_NO";
				strArray1[2] = "STATION_NO";
				strArray1[3] = "DIRE_NO";
				strArray1[4] = "CNT_BOX_NO";
				strArray1[5] = "CNT_BOX_NAME";
				strArray1[6] = "CNT_BOX_RANGE";
				strArray1[7] = "CNT_BOX_ADDRESS";
				strArray1[8] = "CHANGE_DATE";
				strArray1[9] = "CHANGE_STATE";
				//电缆接头盒信息
				String[] strArray2 = new String[11];
				strArray2[0] = "REGION_NO";
				strArray2[1] = "STATION_NO";
				strArray2[2] = "DIRE_NO";
				strArray2[3] = "JNT_BOX_NO";
				strArray2[4] = "JNT_BOX_NO";
				strArray2[5] = "JNT_BOX_NAME";
				strArray2[6] = "CBL_NO";
				strArray2[7] = "JNT_BOX_ADDRESS";
				strArray2[8] = "JNT_BOX_RANGE";
				strArray2[9] = "CHANGE_DATE";
				strArray2[10] = "CHANGE_STATE";
				//用户信息
				String[] strArray3 = new String[9];
				strArray3[0] = "REGION_NO";
				strArray3[1] = "STATION_NO";
				strArray3[2] = "FOREIGN_PROD_ID";
				strArray3[3] = "L_Telephone";
				strArray3[4] = "DIRE_NO";
				strArray3[5] = "JZ_SIGN";
				strArray3[6] = "CNT_BOX_NO";
				strArray3[7] = "CBL_NO";
				strArray3[8] = "JNT_BOX_NO";
				//起点终点信息
				String[] strArray4 = new String[12];
				strArray4[0] = "REGION_NO";
				strArray4[1] = "STATION_NO";
				strArray4[2] = "CBL_NO";
				strArray4[3] = "DIRE_NO";
				strArray4[4] = "CBL_NO";
				strArray4[5] = "CBL_NAME";
				strArray4[6] = "CNT_BOX_NO";
				strArray4[7] = "NULL";
				strArray4[8] = "NULL";
				strArray4[9] = "JZ_SIGN";
				strArray4[10] = "CHANGE_DATE";
				strArray4[11] = "CHANGE_STATE";

				for(int i=0;i<REGION_ID.length;i++){		
					// i runs from 0 to 15, so the first clause keeps i >= 7 and the second keeps i
					// <= 7. Only index 7 passes: REGION_ID[7] together with folder REGION_PATH[7].
					// Changing this test changes which regions are exported.
					if((i<0 || i>=7) && (i<=7 || i>= REGION_ID.length))
					{

					//获取好E家接口分支盒信息
					Collection strODFList1 = dao.GetConnectBoxChangingInfo_hyj(REGION_ID[i],strArray1,PortFilePath,sysDate);
					int m = strODFList1.size();
					//获取好E家接口电缆接头盒信息
					Collection strODFList2 = dao.GetJntBoxChangingInfo_hyj(REGION_ID[i],strArray2,PortFilePath,sysDate);
					int n = strODFList2.size();
					//获取好E家接口用户信息
					Collection strODFList3 = dao.GetUserInfo_hyj(REGION_PATH[i],PortFilePath,sysDate);
					int p = strODFList3.size();
					//获取起点终点信息
					Collection strODFList4 = dao.GetMatchLineAreaInfo_hyj(REGION_ID[i],strArray4,PortFilePath,sysDate);
					int q = strODFList4.size();
					int mnp = m+n+p+q;
					String mnp1 = Integer.toString(mnp);
					String[] begin_file_name = new String[mnp+1];//文件内容
					begin_file_name[0] = mnp1;//文件第1行是个数

					// Builds the names the write loops below will use, with the same category
					// order, prefix, sysDate1 and padding, so the manifest matches the files
					// exactly. Numbering restarts at 00001 in each category; only the prefix tells
					// categories apart.
					for(int x=0;x<m;x++){
						// Zero-pads the 1-based index to STANDARD digits. For x=41, scheduleno1 is
						// 42, which has two digits, so three zeros are prepended to give 00042.
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(x+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
				
						  begin_file_name[x+1] = "xjgz_cross_box_"+sysDate1+"_"+scheduleno2+".txt";

						}
					// Line-box names follow the m cross-box names, in slots h+1+m.
					for(int h=0;h<n;h++){
						
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(h+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						begin_file_name[h+1+m] = "xjgz_line_box_"+sysDate1+"_"+scheduleno2+".txt";
						
					}
					// User-info names follow both earlier categories, in slots x+1+m+n.
					for(int x=0;x<p;x++){
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(x+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}

						  begin_file_name[x+1+m+n] = "xjgz_user_info_"+sysDate1+"_"+scheduleno2+".txt";

						}
					// Match-line-area names take the last q slots, ending at index m+n+p+q, the
					// array's last index.
					for(int x=0;x<q;x++){
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(x+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}

						  begin_file_name[x+1+m+n+p] = "xjgz_match_line_area_"+sysDate1+"_"+scheduleno2+".txt";

						}
							String fileName1 = "begin_"+sysDate1+".txt";
							// The manifest is written before any data file, into
							// localDataPath/REGION_PATH[i]. A file of the same name from an
							// earlier run is truncated and replaced.
							WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName1,begin_file_name);
						
					for(int j=0; j<strODFList1.size();j++){
						List strODFList11 = new ArrayList();
						// Requires the DAO to return an ArrayList. Any other Collection fails this
						// cast with ClassCastException, which the outer catch turns into
						// DAOSysException.
						strODFList11 = (ArrayList)strODFList1;
						String[] clueInfo1 = (String[]) strODFList11.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						// Rebuilt exactly as manifest entry j+1 was built, so the file on disk
						// carries the name the manifest announced.
						String fileName2 = "xjgz_cross_box_"+sysDate1+"_"+scheduleno2+".txt";
						// Each record becomes its own file, with one array element per line.
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName2,clueInfo1);
					}
					for(int j=0; j<strODFList2.size();j++){
						List strODFList22 = new ArrayList();
						strODFList22 = (ArrayList)strODFList2;
						String[] clueInfo2 = (String[]) strODFList22.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						String fileName3 = "xjgz_line_box_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName3,clueInfo2);
					}
					for(int j=0; j<strODFList3.size();j++){
						List strODFList31 = new ArrayList();
						strODFList31 = (ArrayList)strODFList3;
						String[] clueInfo3 = (String[]) strODFList31.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						String fileName4 = "xjgz_user_info_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName4,clueInfo3);
					}
					for(int j=0; j<strODFList4.size();j++){
						List strODFList41 = new ArrayList();
						strODFList41 = (ArrayList)strODFList4;
						String[] clueInfo4 = (String[]) strODFList41.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						String fileName7 = "xjgz_match_line_area_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName7,clueInfo4);
					}
						String fileName6 = "end_"+sysDate1+".txt";
						// A null line array makes WriteFileLnLocal create an empty file. The end
						// file therefore carries no data and only appears after every data file of
						// the region.
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName6,null);
				}	
										
				}
				// Reached only after every selected region has been written. It stamps sysDate
				// against this interface's code; a run that throws never calls it.
				dao.SetUpdateDate(sysDate, interfaceFtpInfo.getInterfaceCode());
				isExportSuccess = true;
				System.out.println("好E家接口返回信息为：" + isExportSuccess);//接口执行时间段日志
				long endtime = System.currentTimeMillis();
				long intervaltime = endtime-begintime;
				System.out.println("运行好E家接口所用时间为：" + intervaltime+" ms");//接口执行时间段日志
			}catch(Exception ex){
				// Both the debug line and the rethrown DAOSysException carry only the message plus
				// this method's name; the original exception object is not attached.
				Debug.println("error:" + ex.getMessage() + ";function=GetChangingInfo_hyj;");
				throw new DAOSysException("error:" + ex.getMessage() + ";function=GetChangingInfo_hyj;");
			}
			return isExportSuccess;
		}
	  
		/**
		 * 瑞达112接口
		 * @return
		 */
		public boolean GetChangingInfo_112rd(){
			// Same batch layout as GetChangingInfo_hyj but with a single category: user records
			// from GetUserInfo_112rd, written as busi_ files between a begin manifest and an empty
			// end file. Returns true or throws DAOSysException.
			boolean isExportSuccess = false;
			try
			{	
				this.begintime = System.currentTimeMillis();//起始时间
				FtpInterfaceInfo ftpMessage = new FtpInterfaceInfo();
				// Settings key for this interface; its local folder and getIP() value feed this
				// export only.
				InterfaceModelXJ interfaceFtpInfo = ftpMessage.getFtpInterfaceInfo("ruida112path");
				String dataPath = interfaceFtpInfo.getDatabaseName();
				String localDataPath = interfaceFtpInfo.getLocalDatabaseName();//本地文件存放路径
				String PortFilePath = interfaceFtpInfo.getIP();
				String sysDate = dao.GetSysDate("yyyy-mm-dd hh24:mi:ss");//系统当前时间
				String sysDate1 = dao.GetSysDate("yyyymmddhh24miss");//系统当前时间
				//用户信息
				String[] strArray1 = new String[62];
				strArray1[0] = "SHORT_CODE";
				strArray1[1] = "L_Telephone";
				strArray1[2] = "L_Fixphone";
				strArray1[3] = "OPERATE_FLAG";
				strArray1[4] = "null";
				strArray1[5] = "DIRE_NO";
				strArray1[6] = "NULL";
				strArray1[7] = "NULL";
				strArray1[8] = "L_Exchang";
				strArray1[9] = "L_Equipment";
				strArray1[10] = "LINE_TYPE";
				strArray1[11] = "L_MDFH";
				strArray1[12] = "L_MDFV";
				strArray1[13] = "L_Pcable1";
				strArray1[14] = "L_PcableP1";
				strArray1[15] = "L_Cabinet1";
				strArray1[16] = "L_Cabinetin1";
				strArray1[17] = "L_Cabinetout1";
				strArray1[18] = "NULL";
				strArray1[19] = "NULL";
				strArray1[20] = "NULL";
				strArray1[21] = "NULL";
				strArray1[22] = "NULL";
				strArray1[23] = "L_Scable1";
				strArray1[24] = "L_ScableP1";
				strArray1[25] = "NULL";
				strArray1[26] = "NULL";
				strArray1[27] = "L_Panel1";
				strArray1[28] = "NULL";
				strArray1[29] = "NULL";
				strArray1[30] = "NULL";
				strArray1[31] = "NULL";
				strArray1[32] = "NULL";
				strArray1[33] = "NULL";
				strArray1[34] = "L_EquipAddr1";
				strArray1[35] = "null";
				strArray1[36] = "null";
				strArray1[37] = "L_CabinetAddress";
				strArray1[38] = "L_PanelName";
				strArray1[39] = "L_PcablePair";
				strArray1[40] = "NULL";
				strArray1[41] = "NULL";
				strArray1[42] = "USE_TYPE";
				strArray1[43] = "NULL";
				strArray1[44] = "NULL";
				strArray1[45] = "NULL";
				strArray1[46] = "NULL";
				strArray1[47] = "NULL";
				strArray1[48] = "NULL";
				strArray1[49] = "NULL";
				strArray1[50] = "NULL";
				strArray1[51] = "NULL";
				strArray1[52] = "NULL";
				strArray1[53] = "NULL";
				strArray1[54] = "NULL";
				strArray1[55] = "NULL";
				strArray1[56] = "NULL";
				strArray1[57] = "NULL";
				strArray1[58] = "NULL";
				strArray1[59] = "NULL";
				strArray1[60] = "NULL";
				strArray1[61] = "NULL";
				for(int i=0;i<REGION_ID.length;i++){		
					// Same filter as in GetChangingInfo_hyj, so only i == 7 is exported.
					if((i<0 || i>=7) && (i<=7 || i>= REGION_ID.length))
					{

					//获取112接口用户信息
					Collection strODFList1 = dao.GetUserInfo_112rd(REGION_PATH[i], PortFilePath, sysDate);
					int m = strODFList1.size();
					int mnp = m;
					String mnp1 = Integer.toString(mnp);
					
					String[] begin_file_name = new String[mnp+1];//文件内容
					begin_file_name[0] = mnp1;//文件第1行是个数
					
					for(int x=0;x<m;x++){					
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(x+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
						
						  // Same padding as in the write loop below, so manifest entry x+1 equals
						  // the name of the file written for record x.
						  begin_file_name[x+1] = "busi_"+sysDate1+"_"+scheduleno2+".txt";
						}
							String fileName1 = "begin_"+sysDate1+".txt";
							WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName1,begin_file_name);
						
					for(int j=0; j<strODFList1.size();j++){
						List strODFList11 = new ArrayList();
						strODFList11 = (ArrayList)strODFList1;
						String[] clueInfo1 = (String[]) strODFList11.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						String fileName2 = "busi_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName2,clueInfo1);
					}
						String fileName6 = "end_"+sysDate1+".txt";
						// The empty end file marks that every busi_ file of the region has been
						// written.
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName6,null);	
				}			
				}
				dao.SetUpdateDate(sysDate, interfaceFtpInfo.getInterfaceCode());
				isExportSuccess = true;
				System.out.println("瑞达112接口返回信息为：" + isExportSuccess);//接口执行时间段日志
				long endtime = System.currentTimeMillis();
				long intervaltime = endtime-begintime;
				System.out.println("运行瑞达112接口所用时间为：" + intervaltime+" ms");//接口执行时间段日志
			}catch(Exception ex){
				// Prints the full stack trace before wrapping the message; the catch blocks of
				// GetChangingInfo_hyj and GetChangingInfo_112xt only log the message.
				ex.printStackTrace();
				Debug.println("error:" + ex.getMessage() + ";function=GetChangingInfo_112rd;");
				throw new DAOSysException("error:" + ex.getMessage() + ";function=GetChangingInfo_112rd;");
			}
			return isExportSuccess;
		}
		
		
		/**
		 * 欣泰112接口
		 * @return
		 */
		public boolean GetChangingInfo_112xt(){
			// Same flow as GetChangingInfo_112rd, but takes settings from the key xintai112path
			// and records from GetUserInfo_112xt. It writes a begin manifest, numbered busi_ files
			// and an empty end file for each selected region. Returns true or throws
			// DAOSysException.
			boolean isExportSuccess = false;
			try
			{	
				this.begintime = System.currentTimeMillis();//起始时间
				FtpInterfaceInfo ftpMessage = new FtpInterfaceInfo();
				InterfaceModelXJ interfaceFtpInfo = ftpMessage.getFtpInterfaceInfo("xintai112path");
				String dataPath = interfaceFtpInfo.getDatabaseName();
				String localDataPath = interfaceFtpInfo.getLocalDatabaseName();//本地文件存放路径
				String PortFilePath = interfaceFtpInfo.getIP();
				String sysDate = dao.GetSysDate("yyyy-mm-dd hh24:mi:ss");//系统当前时间
				String sysDate1 = dao.GetSysDate("yyyymmddhh24miss");//系统当前时间
				//用户信息
				String[] strArray1 = new String[27];
				strArray1[0] = "L_Telephone";
				strArray1[1] = "L_Old_Telephone";
				strArray1[2] = "L_Fixphone";
				strArray1[3] = "L_Old_Fixphone";
				strArray1[4] = "DIRE_NO";
				strArray1[5] = "NULL";
				strArray1[6] = "LINE_TYPE";
				strArray1[7] = "L_Pcable1";
				strArray1[8] = "L_PcableP1";
				strArray1[9] = "L_Cabinet1";
				strArray1[10] = "L_Cabinetin1";
				strArray1[11] = "L_Cabinetout1";
				strArray1[12] = "L_CabinetName";
				strArray1[13] = "L_CabinetAddr1";
				strArray1[14] = "NULL";
				strArray1[15] = "NULL";
				strArray1[16] = "NULL";
				strArray1[17] = "NULL";
				strArray1[18] = "NULL";
				strArray1[19] = "L_Panel1";
				strArray1[20] = "L_Panelin1";
				strArray1[21] = "NULL";
				strArray1[22] = "L_PanelName";
				strArray1[23] = "L_EquipAddr1";
				strArray1[24] = "L_MDF";
				strArray1[25] = "L_MDFH";
				strArray1[26] = "L_MDFV";

				for(int i=0;i<REGION_ID.length;i++){		
					// Only i == 7 passes, as in the other region exports.
					if((i<0 || i>=7) && (i<=7 || i>= REGION_ID.length))
					{

					//获取112接口用户信息
					Collection strODFList1 = dao.GetUserInfo_112xt(REGION_PATH[i], PortFilePath, sysDate);
					int m = strODFList1.size();
					int mnp = m;
					String mnp1 = Integer.toString(mnp);
					
					String[] begin_file_name = new String[mnp+1];//文件内容
					// The count line comes first, so a reader can size the name list that follows.
					begin_file_name[0] = mnp1;//文件第1行是个数
					
					for(int x=0;x<m;x++){					
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(x+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
						
						  begin_file_name[x+1] = "busi_"+sysDate1+"_"+scheduleno2+".txt";

						}
							String fileName1 = "begin_"+sysDate1+".txt";
							// The manifest goes into the same region folder as the data files,
							// before any of them is written.
							WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName1,begin_file_name);
						
					for(int j=0; j<strODFList1.size();j++){
						List strODFList11 = new ArrayList();
						strODFList11 = (ArrayList)strODFList1;
						String[] clueInfo1 = (String[]) strODFList11.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						String fileName2 = "busi_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName2,clueInfo1);
					}
						String fileName6 = "end_"+sysDate1+".txt";
						// The end file is empty because the line array is null.
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName6,null);	
				}			
				}
				dao.SetUpdateDate(sysDate, interfaceFtpInfo.getInterfaceCode());
				isExportSuccess = true;
				System.out.println("欣泰112接口返回信息为：" + isExportSuccess);//接口执行时间段日志
				long endtime = System.currentTimeMillis();
				long intervaltime = endtime-begintime;
				System.out.println("运行欣泰112接口所用时间为：" + intervaltime+" ms");//接口执行时间段日志
			}catch(Exception ex){
				Debug.println("error:" + ex.getMessage() + ";function=GetChangingInfo_112xt;");
				throw new DAOSysException("error:" + ex.getMessage() + ";function=GetChangingInfo_112xt;");
			}
			return isExportSuccess;
		}
		

		/**
		 * 渠道接口
		 * @return
		 */
		public boolean GetChangingInfo_qd(){
			// Writes three categories per selected region, but in a different order from
			// GetChangingInfo_hyj. All data files come first, category by category, and then one
			// file with the count and every name, written as end_ with no begin file. Returns true
			// or throws DAOSysException.
			boolean isExportSuccess = false;
			try
			{	
				this.begintime = System.currentTimeMillis();//起始时间
				FtpInterfaceInfo ftpMessage = new FtpInterfaceInfo();
				InterfaceModelXJ interfaceFtpInfo = ftpMessage.getFtpInterfaceInfo("qudaopath");
				String dataPath = interfaceFtpInfo.getDatabaseName();
				String localDataPath = interfaceFtpInfo.getLocalDatabaseName();//本地文件存放路径
				String PortFilePath = interfaceFtpInfo.getIP();
				String sysDate = dao.GetSysDate("yyyy-mm-dd hh24:mi:ss");//系统当前时间
				String sysDate1 = dao.GetSysDate("yyyymmddhh24miss");//系统当前时间
				//分支盒信息
				String[] strArray1 = new String[10];
				strArray1[0] = "REGION_NO";
				strArray1[1] = "CNT_BOX_NO";
				strArray1[2] = "STATION_NO";
				strArray1[3] = "DIRE_NO";
				strArray1[4] = "CNT_BOX_NAME";
				strArray1[5] = "CNT_BOX_RANGE";
				strArray1[6] = "CNT_BOX_ADDRESS";
				strArray1[7] = "CHANGE_DATE";
				strArray1[8] = "CHANGE_STATE";
				strArray1[9] = "0";
				//电缆接头盒信息
				String[] strArray2 = new String[11];
				strArray2[0] = "REGION_NO";
				strArray2[1] = "STATION_NO";
				strArray2[2] = "DIRE_NO";
				strArray2[3] = "JNT_BOX_NO";
				strArray2[4] = "JNT_BOX_NAME";
				strArray2[5] = "RACK_NO";
				strArray2[6] = "CBL_NO";
				strArray2[7] = "JNT_BOX_ADDRESS";
				strArray2[8] = "CAPACITY";
				strArray2[9] = "CHANGE_DATE";
				strArray2[10] = "CHANGE_STATE";
				//用户信息
				String[] strArray3 = new String[16];
				strArray3[0] = "CODE_NAME";
				strArray3[1] = "L_MDF";
				strArray3[2] = "L_MDFH";
				strArray3[3] = "L_MDFV";
				strArray3[4] = "L_Pcable1";
				strArray3[5] = "L_Cabinet1";
				strArray3[6] = "L_Panel1";
				strArray3[7] = "L_PanelName";
				strArray3[8] = "CHANGE_STATE";
				strArray3[9] = "CHANGE_DATE";
				strArray3[10] = "DIRE_NO";
				strArray3[11] = "JZ_SIGN";
				strArray3[12] = "L_STATION_NO";
				strArray3[13] = "CBL_NAME";
				strArray3[14] = "NULL";
				strArray3[15] = "REGION_NO";
				for(int i=0;i<REGION_ID.length;i++){		
					// Only i == 7 passes, as in the other region exports.
					if((i<0 || i>=7) && (i<=7 || i>= REGION_ID.length))
					{

					//获取渠道接口分支盒信息
					Collection strODFList1 = dao.GetConnectBoxChangingInfo_qd(REGION_ID[i],strArray1,PortFilePath,sysDate);
					int m = strODFList1.size();

					
					for(int j=0; j<strODFList1.size();j++){
						List strODFList11 = new ArrayList();
						strODFList11 = (ArrayList)strODFList1;
						String[] clueInfo1 = (String[]) strODFList11.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						// Uses the same prefixes as GetChangingInfo_hyj. Only the folder from this
						// export's own settings keeps the two batches apart.
						String fileName2 = "xjgz_cross_box_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName2,clueInfo1);
					}
					//获取渠道接口电缆接头盒信息
					Collection strODFList2 = dao.GetJntBoxChangingInfo_qd(REGION_ID[i],strArray2,PortFilePath,sysDate);
					int n = strODFList2.size();
					for(int j=0; j<strODFList2.size();j++){
						List strODFList22 = new ArrayList();
						strODFList22 = (ArrayList)strODFList2;
						String[] clueInfo2 = (String[]) strODFList22.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						String fileName3 = "xjgz_line_box_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName3,clueInfo2);
					}
					//获取渠道接口用户信息
					Collection strODFList3 = dao.GetUserInfo_qd(REGION_PATH[i],PortFilePath,sysDate);

					for(int j=0; j<strODFList3.size();j++){
						List strODFList33 = new ArrayList();
						strODFList33 = (ArrayList)strODFList3;
						String[] clueInfo3 = (String[]) strODFList33.get(j);
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(j+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						String fileName4 = "xjgz_user_info_"+sysDate1+"_"+scheduleno2+".txt";
						WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName4,clueInfo3);
					}

					// Counts are taken after all three write loops. The manifest lists cross_box,
					// line_box and user_info names in that order, in slots x+1, h+1+m and
					// x1+m+n+1.
					int p = strODFList3.size();
					int mnp = m+n+p;
					String mnp1 = Integer.toString(mnp);
					
					// Slot 0 holds the total. For m=1, n=2, p=0 the lines are 3, one cross_box
					// name and two line_box names.
					String[] begin_file_name = new String[mnp+1];//文件内容
					begin_file_name[0] = mnp1;//文件第1行是个数
					for(int x=0;x<m;x++){					
						int key1 = STANDARD;
						String scheduleno1 = Integer.toString(x+1);
						String scheduleno2 = "";
						int scheduleno = scheduleno1.length();
						if(scheduleno<key1){
							for(int i1 = 0; i1<key1-scheduleno; i1++){
								scheduleno2 = scheduleno2 + "0";
							}
							scheduleno2 = scheduleno2+scheduleno1;
						}
						else{
							scheduleno2 = scheduleno1;
						}
					
						  begin_file_name[x+1] = "xjgz_cross_box_"+sysDate1+"_"+scheduleno2+".txt";
						  }
						  for(int h=0;h<n;h++){
						  
						  int key1 = STANDARD;
						  String scheduleno1 = Integer.toString(h+1);
						  String scheduleno2 = "";
						  int scheduleno = scheduleno1.length();
						  if(scheduleno<key1){
							  for(int i1 = 0; i1<key1-scheduleno; i1++){
								  scheduleno2 = scheduleno2 + "0";
								  }
							  scheduleno2 = scheduleno2+scheduleno1;
						  }
						  else{
							  scheduleno2 = scheduleno1;
						  }
						  begin_file_name[h+1+m] = "xjgz_line_box_"+sysDate1+"_"+scheduleno2+".txt";
	
						  }
						  
						  for(int x1=0;x1<p;x1++){					
								  int key1 = STANDARD;
								  String scheduleno1 = Integer.toString(x1+1);
								  String scheduleno2 = "";
								  int scheduleno = scheduleno1.length();
								  if(scheduleno<key1){
									  for(int i1 = 0; i1<key1-scheduleno; i1++){
										  scheduleno2 = scheduleno2 + "0";
									  }
									  scheduleno2 = scheduleno2+scheduleno1;
								  }
								  else{
									  scheduleno2 = scheduleno1;
								  }
								  begin_file_name[x1+m+n+1] = "xjgz_user_info_"+sysDate1+"_"+scheduleno2+".txt";
	
							  }
					
							  // Here the manifest itself is the end file, so it exists only once
							  // every data file of the region has been written.
							  String fileName1 = "end_"+sysDate1+".txt";
							  WriteFileLnLocal(localDataPath+"/"+REGION_PATH[i],fileName1,begin_file_name);
							  
					}
				}
				dao.SetUpdateDate(sysDate, interfaceFtpInfo.getInterfaceCode());
				isExportSuccess = true;
				System.out.println("渠道接口返回信息为：" + isExportSuccess);//接口执行时间段日志
				long endtime = System.currentTimeMillis();
				long intervaltime = endtime-begintime;
				System.out.println("运行渠道接口所用时间为：" + intervaltime+" ms");//接口执行时间段日志
			}catch(Exception ex){
				Debug.println("error:" + ex.getMessage() + ";function=GetChangingInfo_qd;");
				System.out.print(ex.getMessage());
				throw new DAOSysException("error:" + ex.getMessage() + ";function=GetChangingInfo_qd;");
			}
			return isExportSuccess;
		}
		/**
		 * 标准地址同步接口
		 * @return
		 */
		public boolean getRIMAddress(){
			// Writes each address record from getAddressSegmTree as its own RIMAddress_LOV file
			// under localDataPath/addresslov, then uploads it at once to dataPath/addresslov. No
			// region loop or manifest is involved. Returns true or throws DAOSysException.
			boolean isExportSuccess = false;
			int key = 1;
			try
			{	
				this.begintime = System.currentTimeMillis();//起始时间
				FtpInterfaceInfo ftpMessage = new FtpInterfaceInfo();
				InterfaceModelXJ interfaceFtpInfo = ftpMessage.getFtpInterfaceInfo("rimaddress");
				// The FTP settings come from the same model as the paths and must be set before
				// connFTPServer is called.
				interfaceXJFTP.setFTPParam(interfaceFtpInfo);
				String dataPath = interfaceFtpInfo.getDatabaseName();//FTP远程路径
				String localDataPath = interfaceFtpInfo.getLocalDatabaseName();//本地文件存放路径
				String PortFilePath = interfaceFtpInfo.getIP();
				String sysDate = dao.GetSysDate("yyyy-mm-dd hh24:mi:ss");//系统当前时间
				String sysDate1 = dao.GetSysDate("yyyymmddhh24miss");//系统当前时间
				// One call returns every address record for this run, not split by region.
				Collection addressSet = dao.getAddressSegmTree(PortFilePath, sysDate);
				for(int j=0; j<addressSet.size();j++){
					List list = new ArrayList();
					list = (ArrayList)addressSet;
					String[] clueInfo1 = (String[]) list.get(j);
					// Same five-digit padding as the region exports: record 7 becomes file number
					// 00007.
					int key1 = STANDARD;
					String scheduleno1 = Integer.toString(j+1);
					String scheduleno2 = "";
					int scheduleno = scheduleno1.length();
					if(scheduleno<key1){
						for(int i1 = 0; i1<key1-scheduleno; i1++){
							scheduleno2 = scheduleno2 + "0";
						}
						scheduleno2 = scheduleno2+scheduleno1;
					}
					else{
						scheduleno2 = scheduleno1;
					}
				    // Fixed sub-folder name, added to both the local folder and the remote path.
				    String addressFileName = "addresslov";

					String fileName1 = "RIMAddress_LOV_"+sysDate1+"_"+scheduleno2+".txt";
					
					// connFTPServer is called again for every record, before that record's file is
					// written and uploaded. The connection is closed only once, after the loop.
					interfaceXJFTP.connFTPServer();
					WriteFileLnLocal(localDataPath+"/"+addressFileName, fileName1, clueInfo1);
					// The upload reads back the file just written, so the write must come first.
					ReadLocalFile(localDataPath+"/"+addressFileName, fileName1,dataPath+"/"+addressFileName);	
				}
				// Sits outside any finally, so it is not reached when a write or upload throws.
				interfaceXJFTP.closeFTPServer();
				dao.SetUpdateDate(sysDate, interfaceFtpInfo.getInterfaceCode());
				isExportSuccess = true;
				System.out.println("标准地址同步接口返回信息为：" + isExportSuccess);//接口执行时间段日志
				long endtime = System.currentTimeMillis();
				long intervaltime = endtime-begintime;
				System.out.println("运行标准地址同步接口所用时间为：" + intervaltime+" ms");//接口执行时间段日志
			}catch(Exception ex){
				Debug.println("error:" + ex.getMessage() + ";function=getRIMAddress;");
				ex.printStackTrace();
				throw new DAOSysException("error:" + ex.getMessage() + ";function=getRIMAddress;");
			}
			return isExportSuccess;
		}
		
		/**
		 * 局向同步接口
		 * @return
		 */
		public boolean getDire(){
			// Exports a single file, DIRE.txt, whose lines are the array returned by
			// getBatchDireNo, and uploads it to dataPath. Returns true or throws DAOSysException.
			boolean isExportSuccess = false;
			int key = 1;
			try
			{	
				this.begintime = System.currentTimeMillis();//起始时间
				FtpInterfaceInfo ftpMessage = new FtpInterfaceInfo();
				InterfaceModelXJ interfaceFtpInfo = ftpMessage.getFtpInterfaceInfo("rimdire");
				interfaceXJFTP.setFTPParam(interfaceFtpInfo);
				String dataPath = interfaceFtpInfo.getDatabaseName();//FTP远程路径
				String localDataPath = interfaceFtpInfo.getLocalDatabaseName();//本地文件存放路径
				String PortFilePath = interfaceFtpInfo.getIP();
				String sysDate = dao.GetSysDate("yyyy-mm-dd hh24:mi:ss");//系统当前时间
				String sysDate1 = dao.GetSysDate("yyyymmddhh24miss");//系统当前时间
				// An empty array still yields an empty DIRE.txt, which is uploaded. A null array
				// would too, because WriteFileLnLocal writes no lines for null.
				String[] clueInfo1 = dao.getBatchDireNo(PortFilePath, sysDate);			
				// The connection opens before the file is written. The fixed name means each run
				// replaces the previous local DIRE.txt.
				interfaceXJFTP.connFTPServer();
			    String filename = "DIRE.txt";
				WriteFileLnLocal(localDataPath,filename,clueInfo1);
				ReadLocalFile(localDataPath, filename,dataPath);	
				interfaceXJFTP.closeFTPServer();
				dao.SetUpdateDate(sysDate, interfaceFtpInfo.getInterfaceCode());
				isExportSuccess = true;
				System.out.println("局向同步接口返回信息为：" + isExportSuccess);//接口执行时间段日志
				long endtime = System.currentTimeMillis();
				long intervaltime = endtime-begintime;
				System.out.println("运行局向同步接口所用时间为：" + intervaltime+" ms");//接口执行时间段日志
			}catch(Exception ex){
				Debug.println("error:" + ex.getMessage() + ";function=getDire;");
				ex.printStackTrace();
				throw new DAOSysException("error:" + ex.getMessage() + ";function=getDire;");
			}
			return isExportSuccess;
		}
		
		/**
		 * 服务区域同步接口
		 * @return
		 */
		public boolean getServiceRegion(){
			// Same flow as getDire: lines from getServRegion go to SERVICE_REGION.txt in
			// localDataPath and are uploaded to dataPath. Returns true or throws DAOSysException.
			boolean isExportSuccess = false;
			int key = 1;
			try
			{	
				this.begintime = System.currentTimeMillis();//起始时间
				FtpInterfaceInfo ftpMessage = new FtpInterfaceInfo();
				InterfaceModelXJ interfaceFtpInfo = ftpMessage.getFtpInterfaceInfo("rimServiceRegion");
				interfaceXJFTP.setFTPParam(interfaceFtpInfo);
				String dataPath = interfaceFtpInfo.getDatabaseName();//FTP远程路径
				String localDataPath = interfaceFtpInfo.getLocalDatabaseName();//本地文件存放路径
				String PortFilePath = interfaceFtpInfo.getIP();
				String sysDate = dao.GetSysDate("yyyy-mm-dd hh24:mi:ss");//系统当前时间
				String sysDate1 = dao.GetSysDate("yyyymmddhh24miss");//系统当前时间
				String[] clueInfo1 = dao.getServRegion(PortFilePath, sysDate);			
				interfaceXJFTP.connFTPServer();
				    String filename = "SERVICE_REGION.txt";
					WriteFileLnLocal(localDataPath,filename,clueInfo1);
					ReadLocalFile(localDataPath, filename,dataPath);	
				interfaceXJFTP.closeFTPServer();
				dao.SetUpdateDate(sysDate, interfaceFtpInfo.getInterfaceCode());
				isExportSuccess = true;
				System.out.println("服务区同步接口返回信息为：" + isExportSuccess);//接口执行时间段日志
				long endtime = System.currentTimeMillis();
				long intervaltime = endtime-begintime;
				System.out.println("运行服务区同步接口所用时间为：" + intervaltime+" ms");//接口执行时间段日志
			}catch(Exception ex){
				Debug.println("error:" + ex.getMessage() + ";function=getServiceRegion;");
				ex.printStackTrace();
				throw new DAOSysException("error:" + ex.getMessage() + ";function=getServiceRegion;");
			}
			return isExportSuccess;
		}
		
		/* 将各行内容写入本地文件，目录不存在时先创建 */
    private void WriteFileLnLocal(String FileFolder, String FileName,
            String[] lineInfoArray){
    	// Errors are printed to stderr and rethrown as DAOSysException, so a failed write stops the
    	// export before the update date moves. An existing file of the same name is truncated.
    	// Every line ends with "\n", whatever the platform.
    	FileOutputStream fops = null;
        PrintStream ps = null;
        try
        {
           
            File dir = new File(FileFolder);
            
            // mkdirs also creates missing parent folders. Its result is not checked; if the folder
            // still does not exist, the FileOutputStream below throws FileNotFoundException, which
            // the catch reports.
            if (!dir.exists()){
                dir.mkdirs();
            }
            
            File filePS = new File(FileFolder+"/"+FileName);
            
            fops = new FileOutputStream(filePS);
            
            ps = new PrintStream(fops);
            
            // A null array is allowed and leaves the file empty; the end marker files are made
            // this way.
            if (lineInfoArray != null){
                
                for (int itemIndex = 0; itemIndex < lineInfoArray.length; itemIndex++)
                {
                    
                    // A null element is written as the word null, because string concatenation
                    // turns it into that text.
                    ps.print(lineInfoArray[itemIndex] + "\n");
                    ps.flush();
                }
                
            }
            // PrintStream swallows IOExceptions and only sets an error flag, so this check is what
            // turns a failed write into an exception.
            if (ps.checkError()){
                throw new IOException("write failed: " + FileFolder + "/" + FileName);
            }
        }
        catch (Exception ex){
            
            System.err.println("Error writing to file:" + ex.getMessage());
            // Only the message is kept. The export methods wrap it again, adding their own
            // function name.
            throw new DAOSysException("Error writing to file:" + ex.getMessage());
        }
        finally{
            
            if (fops != null){
                try
                {
                    
                    // Runs whether or not the write succeeded, so the file handle is released on
                    // failure too.
                    fops.close();
                }
                catch (IOException e)
                {
                    
                    e.printStackTrace();
                }
            }
            
            if (ps != null) ps.close();
        }
    }
    
    /* 将本地文件通过FTP上传到指定远程路径 */
    private void ReadLocalFile(String FileFolder, String FileName,String ftpAddress){
    	// This reads the local file and uploads it. The remote path and file name are set on the
    	// shared ftpParam right before each upload, so these setters must come before upLoadFile.
    	// Callers connect with connFTPServer first. Exceptions are printed and rethrown, so a
    	// failed upload fails the export, and SetUpdateDate does not run.
    	try
        { 
        	// FileFolder and FileName locate the local file. ftpAddress sets only the remote
        	// folder, and the remote file keeps the local name.
        	this.interfaceXJFTP.ftpParam.setRemotePath(ftpAddress);
        	this.interfaceXJFTP.ftpParam.setRemoteFileName(FileName);
        	
        	File dir = new File(FileFolder+"/"+FileName);      	
    		// Throws FileNotFoundException if WriteFileLnLocal did not create the file first.
    		InputStream fileStream = new FileInputStream(dir);
        	// Hands the open stream to upLoadFile, which uses the remote path and file name set
        	// just above.
        	this.interfaceXJFTP.upLoadFile(fileStream);
        	fileStream.close();
    	}
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	throw new DAOSysException("Error uploading file:" + ex.getMessage());
        }
    
    }
  
	  /**
	   * Only builds a service. This runs the field initializers, including
	   * InterfaceXJDAOFactory.getDAO() and the FTPXJConnect constructor, and then the region-table
	   * constructor; no export is started.
	   */
	  public static void main(String[] args) throws FileNotFoundException, IOException {	
		  InterfaceXJService te = new InterfaceXJService();
	}

}
