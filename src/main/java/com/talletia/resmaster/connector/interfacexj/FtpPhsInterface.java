/*
 * Fetches data files from an FTP server region by region, parses their tab-separated lines into
 * PHSModel records, saves them through FtpPHSInterfaceDAO and uploads a receipt.
 * checkFileAddSaveData loads connection settings for the key "PHSinterfacefilepath" and connects.
 * It then walks the REGION_PATH subdirectories looking for an end_<num>.txt name, reads the
 * matching begin_<num>.txt list, and processes each listed file before writing over_<num>.txt.
 * Every transfer goes through the one interfaceXJFTP object: the remote path and file name are
 * first set on its ftpParam and then the download or upload runs. Transfers therefore depend on
 * that shared state and must not interleave.
 */
package com.talletia.resmaster.connector.interfacexj;

import com.talletia.resmaster.connector.interfacexj.dao.FTPXJConnect;
import com.talletia.resmaster.connector.interfacexj.dao.FtpInterfaceInfo;
import com.talletia.resmaster.connector.interfacexj.dao.FtpPHSInterfaceDAO;
import com.talletia.resmaster.connector.interfacexj.model.InterfaceModelXJ;
import com.talletia.resmaster.connector.interfacexj.model.PHSModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class FtpPhsInterface {
	/**
	 * Subdirectory names scanned in array order; since a pass ends after the first region holding
	 * an end_ file, earlier entries are served first.
	 */
	private String[] REGION_PATH = new String[16];

	/**
	 * Shared FTP helper whose ftpParam remote path and name are overwritten before each transfer.
	 */
	private FTPXJConnect interfaceXJFTP = new FTPXJConnect();

	public FtpPhsInterface() {
		REGION_PATH[0] = "901";
		REGION_PATH[1] = "902";
		REGION_PATH[2] = "903";
		REGION_PATH[3] = "906";
		REGION_PATH[4] = "908";
		REGION_PATH[5] = "909";
		REGION_PATH[6] = "990";
		REGION_PATH[7] = "991";
		REGION_PATH[8] = "992";
		REGION_PATH[9] = "993";
		REGION_PATH[10] = "994";
		REGION_PATH[11] = "995";
		REGION_PATH[12] = "996";
		REGION_PATH[13] = "997";
		REGION_PATH[14] = "998";
		REGION_PATH[15] = "999";
	}

	public boolean checkFileAddSaveData() {
		try {
			FtpInterfaceInfo ftpInfo = new FtpInterfaceInfo();
			InterfaceModelXJ interfaceXJ = ftpInfo
					.getFtpInterfaceInfo("PHSinterfacefilepath");

			interfaceXJFTP.setFTPParam(interfaceXJ);
			// 远程ftp上的文件路径
			String remotePath = interfaceXJ.getDatabaseName();
			String localPath = interfaceXJ.getLocalDatabaseName();
			// Connects once before the region loop; the receipt upload below connects again.
			interfaceXJFTP.connFTPServer();
			Collection interfaceDataList = null;

			for (int k = 0; k < REGION_PATH.length; k++) {
				String regionRemotePath = new StringBuffer()
						.append(remotePath).append("/").append(REGION_PATH[k])
						.toString(); // 某个地市远程目录
				String[] fileArray = interfaceXJFTP
						.getFileListInDir(regionRemotePath); // 取该地市目录下文件列表

				String num = "";
				// For a listing "a.txt, END_0612.TXT" the second name lowercases to
				// "end_0612.txt", so br=0, txt=8 and num=substring(4,8)="0612".
				for (int i = 0; i < fileArray.length; i++) {
					String name = fileArray[i].toLowerCase();
					int br = name.indexOf("end_");
					int txt = name.indexOf(".txt");
					boolean bc = false;
					// num is reset for every name, but the scan stops at the first name containing
					// "end_", so after the loop num holds that name's suffix, or is empty if none.
					num = "";
					if (br != -1) // 检查end_文件
					{
						num = name.substring(br + 4, txt);
						for (int j = i; j < fileArray.length; j++) {
							String name2 = fileArray[j];
							if (name2.equalsIgnoreCase(new StringBuffer()
									.append("end_").append(num).append(".txt")
									.toString())) {
								bc = true;
								break;
							}
						}
						break;
					}
				}
				// Only a region with an end_ name is processed; otherwise the loop moves to the
				// next region.
				if (!num.equals(""))// 判断是否有end_文件即有效文件列表
				{

					boolean hasError = false; // saved data with some error

					// 获取begin文件数据 ，生成有效文件列表
					int number = 0; // 有效文件数量
					interfaceDataList = new ArrayList();
					// Example begin file "2\r\na.txt\r\nb.txt" gives number=2 and list [a.txt,
					// b.txt]. A failed download returns null and is read as empty, so number stays
					// 0 and the region is skipped. Because "\r\n" is a delimiter set, blank lines
					// produce no tokens.
					byte[] file = getFile(regionRemotePath, new StringBuffer()
							.append("begin_").append(num).append(".txt")
							.toString());
					String strStart = file == null ? "" : new String(file);
					StringTokenizer strToken = new StringTokenizer(strStart,
							"\r\n");
					int i = 0;
					while (strToken.hasMoreTokens()) {
						if (i == 0) {
							number = Integer.parseInt(strToken.nextToken()
									.trim());
							i++;
						} else
							interfaceDataList.add(strToken.nextToken().trim());
					}

					if (number == 0 || interfaceDataList == null)
						continue;

					// 设置回执文件初始信息
					Iterator interfaceDataIt = interfaceDataList.iterator();
					// The receipt's first line repeats the count from the begin file, not the
					// number of names actually listed.
					String msg = new StringBuffer().append(
							String.valueOf(number)).append("\r\n").toString();
					// 检测有效文件列表文件是否存在,存入数据库,并记录日志

					FtpPHSInterfaceDAO dao = new FtpPHSInterfaceDAO();
					while (interfaceDataIt.hasNext()) {
						String fileName = (String) interfaceDataIt.next();
						String filePath = new StringBuffer()
								.append(regionRemotePath).append("/")
								.toString();
						byte[] data = getFile(filePath, fileName);
						InputStream input = new ByteArrayInputStream(
								data == null ? new byte[0] : data);
						String line = "";
						// An empty or failed download gets a "0" line and sets hasError.
						if (input.available() != 0)
							try {
								byte[] asc = new byte[input.available()];
								input.read(asc);
								input.close();
								String str = new String(asc);
								StringTokenizer st = new StringTokenizer(str,
										"\r\n");
								Collection sfInterfaceDataList = new ArrayList();
								while (st.hasMoreTokens()) {
									line = st.nextToken().trim();
									// Each line must yield at least seven non-empty tab-separated
									// parts; split drops empty parts, so a shorter line throws
									// here and the catch below marks the whole file 0.
									String[] row = split(line, "\t");
									String phscode = row[0];
									String phsname = row[1];
									String becode = row[2];
									String phsperson = row[3];
									String revindate = row[4];
									String comletcode = row[5];
									String passflag = row[6];
									if (phscode.equals("")
											|| phsname.equals(""))
										continue;
									else {
										PHSModel model = new PHSModel(phscode,
												phsname, becode, phsperson,
												revindate, comletcode,
												passflag);
										sfInterfaceDataList.add(model);
									}

								}
								// Appends one receipt line per file, e.g. msg becomes
								// "2\r\na.txt\t1\r\nb.txt\t0\r\n" when a saves and b fails.
								if (dao.SavePHSData(sfInterfaceDataList)) {
									msg = new StringBuffer().append(msg)
											.append(fileName).append("\t")
											.append("1").append("\r\n")
											.toString();
								} else {
									msg = new StringBuffer().append(msg)
											.append(fileName).append("\t")
											.append("0").append("\r\n")
											.toString();
									hasError = true;
								}
							} catch (Exception e) {
								msg = new StringBuffer().append(msg).append(
										fileName).append("\t").append("0")
										.append("\r\n").toString();
								hasError = true;
								Debug.println(new StringBuffer().append(
										"Error reading or saving file :")
										.append(fileName).append("...")
										.append(e.getMessage()).toString());
							}
						else {
							msg = new StringBuffer().append(msg)
									.append(fileName).append("\t").append("0")
									.append("\r\n").toString();
							hasError = true;
						}

					}

					interfaceXJFTP.connFTPServer();
					// The receipt is named after the same num as the begin_/end_ pair; it is empty when every file saved.
					sentFile(regionRemotePath, new StringBuffer()
							.append("over_").append(num).append(".txt")
							.toString(),
							new ByteArrayInputStream(hasError ? msg.getBytes()
									: new byte[0]));
					interfaceXJFTP.closeFTPServer();
					// Returns after the first processed region; regions later in REGION_PATH wait
					// for another call. The finally block still closes the connection.
					return true;

				}
			}
		} catch (Exception e) {
			Debug.println(e.getMessage());
			System.out.println(e.getMessage());
			return false;
		} finally {
			interfaceXJFTP.closeFTPServer();
		}
		// Reached only when no region had an end_ name.
		return false;
	}

	// 写数据到本地文件
	private void WriteFileLnLocal(String path, String fileName, String[] data) {
		// Creates the directory if needed, overwrites path/fileName, and writes one element per
		// line ending in "\n"; null data leaves an empty file. Errors are only printed.
		FileOutputStream fos = null;
		PrintStream ps = null;
		try {

			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File logFile = new File(path + "/" + fileName);
			fos = new FileOutputStream(logFile);
			ps = new PrintStream(fos);

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					ps.print(data[i] + "\n");
					ps.flush();
				}
			}
		} catch (Exception e) {
			System.err.println("Error writing to file:" + e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Uploads the local file path/fileName to targetPath on the server under the same name; errors
	 * are only printed.
	 */
	private void ReadLocalFile(final String path, final String fileName,
			final String targetPath) {
		FileInputStream inputStream = null;
		try {
			interfaceXJFTP.ftpParam.setRemotePath(targetPath);
			interfaceXJFTP.ftpParam.setRemoteFileName(fileName);
			File file = new File(path + "/" + fileName);
			inputStream = new FileInputStream(file);
			interfaceXJFTP.upLoadFile(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads targetPath/fileName into a local file at the same path string, so that directory
	 * must exist locally.
	 */
	public void ReadRemoteFile(final String targetPath, final String fileName) {
		FileOutputStream outputStream = null;
		try {
			interfaceXJFTP.ftpParam.setRemotePath(targetPath);
			interfaceXJFTP.ftpParam.setRemoteFileName(fileName);
			File file = new File(targetPath + "/" + fileName);
			outputStream = new FileOutputStream(file);
			interfaceXJFTP.downLoadFile(outputStream);
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 从ftp获取信息
	public byte[] getFile(final String targetPath, final String fileName) {
		// Returns the downloaded bytes, or null after any exception; checkFileAddSaveData treats
		// null as empty content.
		ByteArrayOutputStream output = null;
		try {
			interfaceXJFTP.ftpParam.setRemotePath(targetPath);
			interfaceXJFTP.ftpParam.setRemoteFileName(fileName);
			output = new ByteArrayOutputStream();
			interfaceXJFTP.downLoadFile(output);
			return output.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 传送文件到ftp

	private void sentFile(final String targetPath, final String remoteName,
			final InputStream inputStream) {
		// Closes the stream after uploading; upload errors are only printed, so they do not change
		// checkFileAddSaveData's result.
		try {
			interfaceXJFTP.ftpParam.setRemotePath(targetPath);
			interfaceXJFTP.ftpParam.setRemoteFileName(remoteName);

			interfaceXJFTP.upLoadFile(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trims the input and each part and drops empty parts. For example, "a\t\tb" gives ["a","b"],
	 * because the text after "a" is "\tb", which trims to "b". A delimiter at position 0 is
	 * removed one character at a time.
	 */
	public String[] split(String strIN, String delimiter) {
		ArrayList ar = new ArrayList();

		strIN = strIN.trim(); // 去掉前后空格

		int iTemp = 0;
		int iLen = delimiter.length();

		iTemp = strIN.indexOf(delimiter); // 第一个指定字符出现的位置

		while (iTemp != -1) {
			if (iTemp == 0) {
				strIN = strIN.substring(1);
				iTemp = strIN.indexOf(delimiter);
			} else {
				String strPart1 = strIN.substring(0, iTemp).trim();
				if (strPart1.length() != 0)
					ar.add(strPart1);
				strIN = strIN.substring(iTemp + iLen).trim();
				iTemp = strIN.indexOf(delimiter);
			}
		}
		if (strIN.length() != 0)
			ar.add(strIN);

		return (String[]) ar.toArray(new String[0]);
	}

	/**
	 * Runs one pass of checkFileAddSaveData; its boolean result is not used here.
	 */
	public static void main(String[] args) {
		FtpPhsInterface xjphs = new FtpPhsInterface();
		Collection phsList = new ArrayList();
		try {
			xjphs.checkFileAddSaveData();
		} catch (Exception e) {
			Debug.println(e.getMessage());
		}
	}

}
