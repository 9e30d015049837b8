/*
 * Runs a file exchange with a remote FTP server through a local working directory. makeFile writes
 * command text to a generated file under workDir/work_dir, and sendFile uploads it.
 * getLatestFileList lists remote regular files, receiveFile downloads one into base/recv_dir,
 * procResultContent or procResultXML parse that file, and deleteFile removes it. Each FTP method
 * builds its own FTPApplication, connects, does one operation and disconnects. Paths are joined
 * with dir_flag, which only the int constructor sets, and sendFile reads the send_dir that
 * makeFile chose, so makeFile must run first on the same instance.
 */
package com.talletia.resmaster.connector.callftp.dao;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.model.ResultModel;
import com.talletia.resmaster.connector.util.ProduceFileName;
import com.talletia.resmaster.connector.util.Utillity;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 * <p>Description: 本地命令文件处理逻辑</p>
 */

public class ProcessFile {
    private FileInputStream inFile=null;
    /**
     * Supplies the generated names for command files written by makeFile.
     */
    private ProduceFileName procFile = new ProduceFileName();
    /**
     * Set by makeFile and read by sendFile for both the local and the remote directory.
     */
    private String send_dir = new String();		//  命令文件发送目录
    private String recv_dir = "recv_dir";		//  结果文件接收目录
    /**
     * Placed between every path part; set only through setDirFlag.
     */
    private String dir_flag = new String();		//  操作系统中的目录分隔符(win:\或linux:/)

	public ProcessFile()
	{
	}
	/**
	 * 1 selects '\\'; any other value selects '/'.
	 */
	public ProcessFile(int osType){
		setDirFlag(osType);
		}
	/**
	 * 生成本地命令文件
	 */
	public String makeFile(int activityCode,String workDir, String cmdText) throws DAOSysException
	{
		//  根据activity_code决定写入的目标目录
		switch (activityCode){
			// Every case, including default, picks "work_dir", so activityCode does not change the
			// target directory.
			case 30601:
			case 30603:
			case 30801:
			case 30802:
			case 30807:
			case 30813:
				send_dir = "work_dir";
				break;
			case 30602:
				send_dir = "work_dir";
				break;
			default:
				send_dir = "work_dir";
		}
		
		try{
			String localFileName = new String();
			
			// The returned name is also the method's result, so the caller can pass it on to
			// sendFile.
			localFileName = procFile.getFileName("yyyyMMddHHmm", "uptel", 1);
			Debug.println("----LocalFileName------\n"+workDir+dir_flag+send_dir+dir_flag+localFileName);
			// FileOutputStream does not create directories, so workDir/work_dir must already
			// exist.
			FileOutputStream fw = new FileOutputStream( workDir+dir_flag+send_dir+dir_flag+localFileName );
			// Encoded with the platform default charset.
			fw.write( cmdText.getBytes() );
			fw.close();
			return localFileName;
		}
		catch (IOException e){
			throw new DAOSysException("生成脱机数据文件时出错!\n"+e.getMessage());
			}
	}

	/**
	 * 将本地命令文件通过FTP上传到远程服务器
	 */
	public int sendFile(InterfaceModel interfaceData, String localFileName) throws DAOSysException
	{
		int result_int =0;
		// The model's database name field serves as the local base directory here and in the other
		// methods.
		String workDir = interfaceData.getDatabaseName()+dir_flag+send_dir;
		FTPApplication ftp= new FTPApplication();
		ftp.setFTPParam(interfaceData);
		// These setters must follow setFTPParam, which replaces ftpParam with a fresh model.
		ftp.ftpParam.setRemoteFileName(localFileName);
		// The remote directory name is the same as the local one, and connFTPServer changes into
		// it.
		ftp.ftpParam.setRemotePath(send_dir);
		ftp.ftpParam.setLocalFileName(localFileName);
		ftp.ftpParam.setLocalPath(interfaceData.getDatabaseName()+dir_flag+send_dir);
		boolean flag=true;

		try{
			// Opened before connecting, so a missing local file fails without any network
			// connection.
			FileInputStream fileInputStream = new FileInputStream(workDir+dir_flag+localFileName);
			ftp.connFTPServer();
			flag = ftp.sendFile(fileInputStream);
			// 1 means the FTP layer reported no open connection; a completed upload returns 0.
			if (!flag)
				return 1;
			fileInputStream.close();
			ftp.closeFTPServer();
		}
		catch (Exception e){
				// All failures, including ones from opening the local file, reach the caller as
				// one DAOSysException.
				throw new DAOSysException("上传脱机数据文件时出错:"+localFileName+"\n"+e.getMessage());
			}

		//需要处理FTP返回标志!!!!!!
		return result_int;
	}

	/**
	 * 连接FTP服务器，列出远程目录中的所有文件并返回一个String[]
	 */
	public String[] getLatestFileList(InterfaceModel interfaceData)
	{
		String workDir = interfaceData.getDatabaseName();
		Debug.println("Connecting FTP Server....");
		FTPApplication ftp= new FTPApplication();
		ftp.setFTPParam(interfaceData);
		// An empty remote path means no directory change, so the login directory is listed.
		ftp.ftpParam.setRemotePath("");
		String[] files=null;

		try{
			ftp.connFTPServer();
			files = ftp.getFileListInDir("");
			ftp.closeFTPServer();
			return files;
		}
		catch (Exception e){
			throw new DAOSysException("获取结果文件列表时出错!\n"+e.getMessage());
			}
	}

	/**
	 * 按所给的文件名将远程服务器上对应的结果文件通过FTP下载到本地的recv_dir目录
	 */
	public int receiveFile(InterfaceModel interfaceData, String remoteFileName) throws DAOSysException
	{
		int result_int = 0;
		// Downloads always land in recv_dir under the model's database name directory.
		String workDir = interfaceData.getDatabaseName() + dir_flag + recv_dir;
		Debug.println("receiveFile:" + workDir);
		FTPApplication ftp= new FTPApplication();
		ftp.setFTPParam(interfaceData);
		ftp.ftpParam.setRemoteFileName(remoteFileName);
		ftp.ftpParam.setRemotePath("");
		ftp.ftpParam.setLocalFileName(remoteFileName);
		ftp.ftpParam.setLocalPath(workDir);
		boolean flag = true;
		try
		{
			Debug.println("receiveFile:" + workDir + dir_flag + remoteFileName);
			// Rejects names that resolve outside recv_dir, such as "../x", before any local file
			// is created or the server is contacted.
			if (!isInsideDir(workDir, workDir + dir_flag + remoteFileName))
				throw new IOException("文件名无效：" + remoteFileName);
			FileOutputStream fileOutputStream = new FileOutputStream(workDir + dir_flag + remoteFileName);
			ftp.connFTPServer();
			flag = ftp.getFile(fileOutputStream);
			// Returns 1 when FTPApplication reports no open connection, and 0 after a completed
			// download.
			if (!flag)
				return 1;
			fileOutputStream.close();
			ftp.closeFTPServer();
			Debug.println("receiveFile:File Got!");
		}
		catch (Exception e)
		{
			throw new DAOSysException("下载处理结果文件时出错:" + remoteFileName + "\n" + e.getMessage());
		}
		return result_int;
	}

	/**
	 * 将一个指定的结果文件内容按行分解并返回成一个字符串数组
	 */
	public String[] procResultContent(String interfaceDataDir, String localFileName) throws DAOSysException{
		// Reads the same location that receiveFile writes to.
		String workDir = interfaceDataDir + dir_flag + recv_dir + dir_flag + localFileName;
		FileInputStream fileInputStream = null;
		ArrayList linesArrayList  = new ArrayList();

		try{
			fileInputStream = new FileInputStream(workDir);
			StringBuffer fileLines = new StringBuffer();
			char last = 0;
			char c = 0;
			int len;
			byte[] buf = new byte[1024];
			while ((len = fileInputStream.read(buf))!=-1)
			{
				if (len<1024) buf[len]=0;
 				fileLines.append(new String(buf, 0, len));
			}
			int startP=0;
			for (int iLoop2=0;iLoop2<fileLines.length(); iLoop2++)
			{
				c = fileLines.charAt(iLoop2);
				if (c=='\n')
				{
					String lineStr = null;
					// A '\r' before '\n' is dropped, so "a\r\nb" gives ["a","b"].
					if (last=='\r'){
						lineStr = fileLines.substring(startP, iLoop2-1);
						startP = iLoop2+1;
						}
					else{
						lineStr = fileLines.substring(startP, iLoop2);
						startP = iLoop2+1;
						}
				linesArrayList.add(lineStr);
				}
				last = c;
			}
			// Keeps a last line that lacks a final '\n'; a trailing '\n' adds no empty entry and
			// an empty file gives an empty array.
			if (startP < fileLines.length())
				linesArrayList.add(fileLines.substring(startP));
			return (String[])linesArrayList.toArray(new String[0]);
		}
		catch (Exception e)
		{
			throw new DAOSysException("处理结果文件时出错："+ localFileName + "\n"+e.getMessage());
		}
		finally
		{
			// Closes the file on both success and failure, ignoring close errors.
			if (fileInputStream != null)
				try { fileInputStream.close(); } catch (IOException e) { }
		}
	}

	/**
	 * 将一个指定的XML格式的结果文件内容按记录分解并返回成一个ResultModel数组
	 * @param interfaceDataDir	FTP交互目录
	 * @param localFileName	结果文件名
	 * @return ResultModel[]
	 */
	public ResultModel[] procResultXML(String interfaceDataDir, String localFileName) throws DAOSysException{
		String workDir = interfaceDataDir + dir_flag + recv_dir + dir_flag + localFileName;
		FileInputStream fileInputStream = null;
		ArrayList resultModelList  = new ArrayList();
		ResultModel resultModel = null;
		try{
			//连接XML文件
			fileInputStream = new FileInputStream(workDir);
			Document xmlDoc = XMLDocUtils.fromXML(new InputSource(fileInputStream), null, null, false);
			Element root    = xmlDoc.getDocumentElement();
			//1:读取每一个param对象
			NodeList results = root.getElementsByTagName("param");
			int iLoop=0;
			Element result = null;
			String activity="";
			String workflowNum="";
			String userAccount="";
			String resultNum="";
			String resultReason="";
			// item returns null once past the last element, which ends the loop.
			while (results.item(iLoop)!=null)
			{
				result = (Element)results.item(iLoop);
				//执行操作Activity代码
				activity = Utillity.findChildTextNode((XMLDocUtils.getChild(result, "method", false))).getNodeValue();
				//受理单编号
				workflowNum = Utillity.findChildTextNode(XMLDocUtils.getChild(result, "workflow_num", false)).getNodeValue();
				//处理结果
				result = XMLDocUtils.getChild(result, "result", false);
				//用户账户名称
				userAccount = Utillity.findChildTextNode(XMLDocUtils.getChild(result, "user_account", false)).getNodeValue();
				//处理结果代码
				resultNum = Utillity.findChildTextNode(XMLDocUtils.getChild(result, "result_num", false)).getNodeValue();
				//处理结果信息
				resultReason = Utillity.findChildTextNode(XMLDocUtils.getChild(result, "reason", false)).getNodeValue();
				resultModel = new ResultModel(
					null,
					workflowNum,
					activity,
					userAccount,
					resultNum,
					resultReason, null);
				// One ResultModel per param element, in file order.
				resultModelList.add(resultModel);
				iLoop++;
			}
			return (ResultModel[])resultModelList.toArray(new ResultModel[0]);
		}
		catch (Exception e){
			throw new DAOSysException("处理结果文件时出错："+ localFileName + "\n"+e.getMessage());
			}
		finally
		{
			if (fileInputStream != null)
				try { fileInputStream.close(); } catch (IOException e) { }
		}
	}

	/**
	 * 将本地结果文件清除
	 */
	public void deleteFile(String interfaceDataDir, String localFileName){
		//删除本地结果文件
		//注意：需要错误处理
		String workDir = interfaceDataDir+dir_flag+recv_dir+dir_flag+localFileName;
		// Names that resolve outside recv_dir are skipped silently.
		if (!isInsideDir(interfaceDataDir+dir_flag+recv_dir, workDir)) return;
		File delFile = new File(workDir);
		// A missing file is not an error; the method simply does nothing.
		if (delFile.exists()) delFile.delete();
	}

	/**
	 * 判断指定路径是否位于给定目录之下
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			// Canonical paths resolve ".." and symbolic links before the prefix comparison.
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator stops a sibling like "recv_dir2/x" from matching base
			// "recv_dir", and it also means the base directory itself does not count as inside.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}
		catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}
	/**
	 * 根据操作系统类型设置相关的目录分割符号
	 * @param osType int	1:Windows，2:Linux
	 */
	private void setDirFlag(int osType){
		// 1 selects '\\'; 2 and every other value select '/'.
		switch(osType){
			case 1:
				dir_flag = "\\";		//  定义目录分隔符号
				break;
			case 2:
				dir_flag = "/";
				break;
			default:
				dir_flag = "/";
		}
	}
	public static void main(String[] args) {
		new InterfaceModel(1,"","",4,0,"","e:\\temp","demo_user","demo_password",0,0,"10.40.91.227:21",0,"",4807);
		// Windows separators, matching the backslash path passed below.
		ProcessFile processFile = new ProcessFile(1);
		// Parses a local XML result file under E:\temp\recv_dir without contacting any server.
		ResultModel[] results = processFile.procResultXML("E:\\temp","hz_log_20040216-18-30-23.xml");
		for (int iLoop=0;iLoop<results.length;iLoop++){
			System.out.println(results[iLoop].succ_flag);
			}
	}
}
