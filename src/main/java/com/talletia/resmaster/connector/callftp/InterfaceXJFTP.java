/*
 * Configures an FTP client from interface settings: setFTPParam reads a "host:port" string, the
 * user name, the password and the local directory from an InterfaceModel and stores them in the
 * inherited ftpParam. main shows the call order: set ftpParam, connFTPServer, then listing or
 * sending, then closeFTPServer.
 */
package com.talletia.resmaster.connector.callftp;

import com.talletia.resmaster.connector.callftp.dao.FTPApplication;
import com.talletia.resmaster.connector.model.FTPParamModel;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.helpers.DAOSysException;

import java.io.FileInputStream;

public class InterfaceXJFTP extends FTPApplication {

	public InterfaceXJFTP() {
	}
	/**
	 * 设置连接参数
	 */
    public void setFTPParam( InterfaceModel inface) throws DAOSysException
    {
    	// getCharacterSetName carries "host:port"; for "ftphost:2121" pos is 7, giving host
    	// "ftphost" and port 2121. Without a colon pos is -1, parseInt receives the whole string
    	// and throws NumberFormatException.
    	String url = inface.getCharacterSetName();
    	int pos = url.indexOf(":");
    	int port = Integer.parseInt(url.substring(pos+1, url.length()));
    	String ftpURL = url.substring(0, pos);

    	String username = inface.getUserName();//用户名
    	String password= inface.getPassword();//接口密码
    	String localPath = inface.getDatabaseName();//存放文件的本地路径

    	this.ftpParam = new FTPParamModel(ftpURL,port,username,password,localPath,"") ;
    }



	public static void main(String[] args) {
		FTPParamModel tmp = new FTPParamModel("203.0.113.11",21,"weblogic","PASSWORD","","");
		tmp.setRemoteFileName("1.txt");
		tmp.setRemotePath("/bea/user_projects/domains/fj/cgServer/upload/DispatchDesign/rim/resAssign");
		FTPApplication fftp = new FTPApplication();
		try
		{
			fftp.ftpParam = tmp;
			fftp.connFTPServer();

			String[] files = fftp.getFileListInDir("/bea/user_projects/domains/fj/cgServer/upload/DispatchDesign/rim/resAssign");
			for(int i = 0;i<files.length;i++){
				System.out.println(files[i]);
			}

			FileInputStream readF = new FileInputStream("E:\\1.txt");
			boolean re = fftp.sendFile(readF);
			readF.close();

			fftp.closeFTPServer();

		}catch(Exception e)
		{
			System.out.println(e.getMessage());
		}

	}


}
