package com.talletia.resmaster.connector.interfacexj.model;

/**
 * FTP server settings of the XJ file interfaces: host, port, account, and the remote directory
 * and file a transfer works on.
 */
public class FTPParamModelXJ {

    private String IP;
    private int port;
    private String user;
    private String password;
    private String remotePath = "";
    private String remoteFileName = "";

    public FTPParamModelXJ(String IP, int port, String user, String password) {
        this.IP = IP;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public FTPParamModelXJ(String IP, int port, String user, String password, String remotePath, String remoteFileName) {
        this(IP, port, user, password);
        this.remotePath = remotePath;
        this.remoteFileName = remoteFileName;
    }

    public String getIP() { return IP; }
    public int getPort() { return port; }
    public String getUser() { return user; }
    public String getPassword() { return password; }
    public String getRemotePath() { return remotePath; }
    public void setRemotePath(String remotePath) { this.remotePath = remotePath; }
    public String getRemoteFileName() { return remoteFileName; }
    public void setRemoteFileName(String remoteFileName) { this.remoteFileName = remoteFileName; }
}
