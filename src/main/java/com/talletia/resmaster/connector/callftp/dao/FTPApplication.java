/*
 * Wraps one commons-net FTPClient for moving files to and from a remote server. setFTPParam turns
 * an InterfaceModel's "host:port" string and credentials into the shared ftpParam. connFTPServer
 * then connects, logs in and may change directory, after which getFile, sendFile, getFileListInDir
 * or getDirList run on the open connection until closeFTPServer disconnects. The remote file name
 * must be set on ftpParam before a transfer. When not connected, transfers return false and
 * listings return an empty array, while I/O failures are rethrown as DAOSysException carrying the
 * server reply or exception text.
 */
package com.talletia.resmaster.connector.callftp.dao;

import com.talletia.resmaster.connector.model.FTPParamModel;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import java.io.InputStream;
import java.io.OutputStream;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 *
 * <p>Description: FTP应用逻辑</p>
 */

@SuppressWarnings("deprecation")
public class FTPApplication {

    /**
     * Read by every operation; connFTPServer refuses to run while it is null.
     */
    public FTPParamModel ftpParam=null;    //  远程FTP参数
    public InterfaceModel 	interfaceData=null;
    /**
     * Created once per instance and reused, so a second connFTPServer on a live connection does
     * nothing.
     */
    public FTPClient	ftpClient= new FTPClient();           //  内置FTPClient客户端对象
    
	public FTPApplication() {
	}

	/**
	 * 连接FTP服务器
	 * @return boolean	连接操作是否成功
	 */
	public boolean connFTPServer() throws DAOSysException
	{
		if (ftpParam==null)
		{
			throw new DAOSysException("没有配置FTP服务器参数！");
			}
		else
		{
			try
			{
				// Returns false instead of reconnecting when already connected, so a repeated call
				// never logs in twice.
				if (ftpClient!=null && !ftpClient.isConnected())
				{
					ftpClient.connect(ftpParam.getIP(),ftpParam.getPort());
					if (!ftpClient.login(ftpParam.getUser(),ftpParam.getPassword()))
					{
						// The reply text is taken before disconnecting so the rejection message
						// reaches the caller through the IOException caught below.
						String reply = ftpClient.getReplyString();
						ftpClient.disconnect();
						throw new java.io.IOException(reply);
					}
					//进入指定的远程目录（默认为用户子目录）
					if (!ftpParam.getRemotePath().equals(""))
					{
						// The ASCII type is only set in this branch; every transfer and listing
						// sets binary itself before use.
						ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
						ftpClient.changeWorkingDirectory(ftpParam.getRemotePath());
					}
					return true;
				}
				else return false;
			}
			catch (java.io.IOException e)
			{
				throw new DAOSysException("连接服务器失败："+e.getMessage());
			}
		}
	}

	/**
	 * 关闭FTP服务器连接
	 * @return boolean	连接操作是否成功
	 */
	public boolean closeFTPServer() throws DAOSysException
	{
		try
		{
			if (ftpClient!=null && ftpClient.isConnected())
			{
				// Returns true only when a live connection was closed; false means nothing was
				// open.
				ftpClient.disconnect();
				return true;
			}
			else return false;
		}
		catch (java.io.IOException e)
		{
			throw new DAOSysException("连接服务器失败："+e.getMessage());
		}
	}

	/**
	 * 创建 FTP参数对象
	 * @param interfaceModel 包含FTP相关参数的Model对象
	 */
	public void setFTPParam(InterfaceModel interfaceModel) throws DAOSysException
	{
		String IP;
		String User, Password;
		int Port;

		// Only the first ':' splits the string: "host:2121" gives posTag 4, Port 2121 and IP
		// "host". Without a ':' posTag is -1, so the port parse covers the whole string and throws
		// NumberFormatException.
		String IPsouce = interfaceModel.getIP();
		int posTag = IPsouce.indexOf(":");
		Port = Integer.parseInt(IPsouce.substring(posTag+1,IPsouce.length()));
		IP = IPsouce.substring(0, posTag);
		User = interfaceModel.getUserName();
		Password = interfaceModel.getPassword();
		Debug.println("Remote IP:"+interfaceModel.getIP());
		// Replaces any earlier model, so remote file name, paths and local names must be set on
		// ftpParam after this call.
		ftpParam = new FTPParamModel(IP, Port, User, Password);
	}

	/**
	 * 获取远程的指定文件
	 * @param fileOutputStream 指定本机的文件输出流
	 * @return boolean	操作是否成功进行
	 */
	public boolean getFile(FileOutputStream fileOutputStream)
	{
		InputStream inputStream;
		try
		{
			if (ftpClient!=null && ftpClient.isConnected())
			{
				// Binary type keeps the bytes unchanged on the way to the local stream.
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				// The name is resolved against the working directory chosen in connFTPServer.
				inputStream= ftpClient.retrieveFileStream(ftpParam.getRemoteFileName());
				if (inputStream == null) // the old client threw when the server refused the file
					throw new java.io.FileNotFoundException(ftpClient.getReplyString());
				int len;
				byte[] buf =new byte[1024];
				// Copies in 1024-byte chunks until the data stream reports end of stream.
				while ((len = inputStream.read(buf)) !=-1)
 					fileOutputStream.write(buf,0,len);
				inputStream.close();
				// completePendingCommand reads the server's final transfer reply and must come
				// after closing the data stream; a negative reply becomes an exception.
				if (!ftpClient.completePendingCommand())
					throw new java.io.IOException(ftpClient.getReplyString());
				return true;
			}
			else return false;
		}
		catch (IOException e1)
		{
			throw new DAOSysException("获取文件："+ ftpParam.getRemoteFileName()+"出错！\r\n"+e1.getMessage());
		}
	}

	/**
	 * 将指定文件拷贝至FTP服务器
	 * @param fileInputStream 指定本机的文件输入流
	 * @return boolean
	 */
	public boolean sendFile(FileInputStream fileInputStream)
	{
		OutputStream outputStream;
		try
		{
			if (ftpClient!=null && ftpClient.isConnected())
			{
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				// Same order as getFile: open the data stream, copy, close, then read the final
				// reply.
				outputStream= ftpClient.storeFileStream(ftpParam.getRemoteFileName());
				if (outputStream == null) // the old client threw when the server refused the file
					throw new java.io.FileNotFoundException(ftpClient.getReplyString());
				int len;
				byte[] buf =new byte[1024];
				while ((len = fileInputStream.read(buf))!=-1)
				{
 					outputStream.write(buf,0,len);
				}
				// Closing the stream ends the upload, which the server needs before it sends the
				// completion reply checked next.
				outputStream.close();
				if (!ftpClient.completePendingCommand())
					throw new java.io.IOException(ftpClient.getReplyString());
				return true;
			}
			else return false;
		}
		catch (IOException e1)
		{
			throw new DAOSysException("创建文件："+ ftpParam.getRemoteFileName()+"出错！\r\n"+e1.getMessage());
		}
	}

	/**
	 * 获取所指定的目录中的所有文件,返回一个String数组
	 * @param directory	String	指定FTP服务器的目录
	 * @return String[]	目录下的文件名数组
	 * @exception DAOSysException	出错信息
	 */
	public String[] getFileListInDir(String directory) throws DAOSysException
	{
		try{
			java.util.ArrayList fileList = new java.util.ArrayList();
			if (ftpClient!=null && ftpClient.isConnected())
			{
				InputStream	inputStream_ls;
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				// An empty string keeps the current directory; any change stays in effect for
				// later calls on this connection.
				if (!directory.equals(""))
					ftpClient.changeWorkingDirectory(directory);
				// Yields one raw listing line per entry, each ended by '\n'.
				inputStream_ls= list(ftpClient);
				StringBuffer	fList = new StringBuffer();
				int len; char last=0, c=0;
				byte[] buf =new byte[1024];
				while ((len = inputStream_ls.read(buf))!=-1)
				{
 					fList.append(new String(buf, 0, len));
				}
				//  按行拆分目录清单，取以'-'开头（普通文件）行的最后一个字段作为文件名
				int startP=0;
				for (int iLoop=0;iLoop<fList.length(); iLoop++)
				{
					c = fList.charAt(iLoop);
					if (c=='\n')
					{
						String lineStr = null;
						// Drops a '\r' that precedes the '\n' so CRLF lines match LF lines; startP
						// then moves past the '\n'.
						lineStr = fList.substring(startP, last=='\r' ? iLoop-1 : iLoop);
						startP = iLoop+1;
						// Only lines starting with '-', regular files in Unix-style listings, are
						// kept.
						if (lineStr.charAt(0)=='-')
						{
							// Scans back to the last space, so "-rw-r--r-- 1 u g 12 Jan 1 10:00
							// a.txt" yields "a.txt"; a name containing spaces yields only the part
							// after its last space.
							int lastSpacePos=lineStr.length()-1;
							while((byte)(lineStr.charAt(lastSpacePos))!=32)
								lastSpacePos--;
							fileList.add(lineStr.substring(lastSpacePos+1,lineStr.length()));
						}
					}
					last = c;
				}
				return (String[])fileList.toArray(new String[0]);
			}
			else return (String[])fileList.toArray(new String[0]);
		}
		catch (IOException e)
		{
			throw new DAOSysException("获取文件列表错误，目录为："+ directory +"\r\n"+e.getMessage());
		}
	}
	
	/**
	 * 获取所指定的目录中的所有子目录,返回一个String数组
	 * @param parentDirectory	String	指定FTP服务器的目录
	 * @return String[]	父目录下的子目录数组
	 * @exception DAOSysException	出错信息
	 */
	public String[] getDirList(String parentDirectory) throws DAOSysException
	{
		try{
			ArrayList fileList = new ArrayList();
			if (ftpClient!=null && ftpClient.isConnected())
			{
				InputStream	inputStream_ls;
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				if (!parentDirectory.equals(""))
					ftpClient.changeWorkingDirectory(parentDirectory);
				inputStream_ls= list(ftpClient);
				StringBuffer	fList = new StringBuffer();
				int len; char last=0, c=0;
				byte[] buf =new byte[1024];
				while ((len = inputStream_ls.read(buf))!=-1)
				{
 					fList.append(new String(buf, 0, len));
				}
				//  按行拆分目录清单，取以'd'开头（目录）行的最后一个字段作为目录名
				int startP=0;
				for (int iLoop=0;iLoop<fList.length(); iLoop++)
				{
					c = fList.charAt(iLoop);
					if (c=='\n')
					{
						String lineStr = null;
						int lastSpacePos=0;
						lineStr = fList.substring(startP, last=='\r' ? iLoop-1 : iLoop);
						startP = iLoop+1;
						// Only lines starting with 'd', directories in Unix-style listings, are
						// kept; the name is taken after the last space as in getFileListInDir.
						if (lineStr.charAt(0)=='d')
						{
							//todo: 需要处理以d开头的文件名及0字节的文件（目录）
							lastSpacePos=lineStr.length()-1;
							while((byte)(lineStr.charAt(lastSpacePos))!=32)
								lastSpacePos--;
							fileList.add(lineStr.substring(lastSpacePos+1,lineStr.length()));
						}
					}
					last = c;
				}
				return (String[])fileList.toArray(new String[0]);
			}
			else return (String[])fileList.toArray(new String[0]);
		}
		catch (IOException e)
		{
			throw new DAOSysException("获取目录列表错误，父目录为："+ parentDirectory +"\r\n"+e.getMessage());
		}
	}

	/**
	 * The LIST reply of the current directory, one raw line per entry, each ended by a line
	 * feed (commons-net gives the listing, not the data stream the old client handed back).
	 */
	public static InputStream list(FTPClient ftpClient) throws IOException
	{
		StringBuffer sb = new StringBuffer();
		// getRawListing returns each server line unparsed, which is what the callers' character
		// scanning expects.
		for (org.apache.commons.net.ftp.FTPFile f : ftpClient.listFiles())
			sb.append(f.getRawListing()).append("\n");
		// Encoded with the platform default charset, matching the decoding in the listing methods.
		return new java.io.ByteArrayInputStream(sb.toString().getBytes());
	}

	/**
	 * 测试方法
	 * @param args String[]
	 */
	public static void main(String[] args)
	{
		// Manual test that sets ftpParam directly instead of using setFTPParam, lists the login
		// directory and prints the file names.
		FTPParamModel ftpParam = new FTPParamModel("10.40.91.227", 21, "demo_user", "demo_password", "", "");
		ftpParam.setRemoteFileName("add_bb_users_200309110332.txt");
		ftpParam.setRemotePath("");

		FTPApplication app = new FTPApplication();
		try
		{
			app.ftpParam = ftpParam;
			app.connFTPServer();
			String[] files = app.getFileListInDir("");
			for (int i=0; i<files.length; i++)
				System.out.println(files[i]);
			app.closeFTPServer();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}
}
