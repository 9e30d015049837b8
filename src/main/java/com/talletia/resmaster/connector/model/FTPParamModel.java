/*
 * Holds the connection and file settings of one FTP transfer. Host, port and account are fixed
 * when the object is built, while the four path fields start as empty strings, so an unset path
 * reads as empty rather than null.
 */
package com.talletia.resmaster.connector.model;

/**
 * FTP server and file settings of an FTP interface (callftp): host, port, account, the remote
 * directory and file, and the local directory and file a transfer reads or writes.
 */
public class FTPParamModel {

    private String IP;
    private int port;
    private String user;
    private String password;
    private String remotePath = "";
    private String remoteFileName = "";
    private String localPath = "";
    private String localFileName = "";

    /**
     * Stores the port as given, with no range check, and leaves all four paths empty.
     */
    public FTPParamModel(String IP, int port, String user, String password) {
        this.IP = IP;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    /**
     * Sets the local directory and file; the remote ones stay empty until their setters are
     * called.
     */
    public FTPParamModel(String IP, int port, String user, String password, String localPath, String localFileName) {
        this(IP, port, user, password);
        this.localPath = localPath;
        this.localFileName = localFileName;
    }

    public String getIP() { return IP; }
    public int getPort() { return port; }
    public String getUser() { return user; }
    public String getPassword() { return password; }
    public String getRemotePath() { return remotePath; }
    public void setRemotePath(String remotePath) { this.remotePath = remotePath; }
    public String getRemoteFileName() { return remoteFileName; }
    public void setRemoteFileName(String remoteFileName) { this.remoteFileName = remoteFileName; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public void setLocalFileName(String localFileName) { this.localFileName = localFileName; }
}
