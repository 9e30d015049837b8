package com.talletia.resmaster.connector.model;

/**
 * FTP 连接参数: 服务器地址、端口、用户、口令, 远程路径和文件名, 本地路径和文件名 (FTPApplication 及其子类使用).
 */
public class FTPParamModel {

	private String iP;
	private int port;
	private String user;
	private String password;
	private String remotePath = "";
	private String remoteFileName = "";
	private String localPath = "";
	private String localFileName = "";

	public FTPParamModel(String iP, int port, String user, String password) {
		this.iP = iP;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public FTPParamModel(String iP, int port, String user, String password, String remotePath, String remoteFileName) {
		this(iP, port, user, password);
		this.remotePath = remotePath;
		this.remoteFileName = remoteFileName;
	}

	public String getIP() {
		return iP;
	}

	public int getPort() {
		return port;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getRemoteFileName() {
		return remoteFileName;
	}

	public void setRemoteFileName(String remoteFileName) {
		this.remoteFileName = remoteFileName;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}
}
