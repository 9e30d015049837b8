/*
 * Adds a constructor that fills the remote directory and file, whereas the parent's six-argument
 * constructor fills the local ones. With this constructor the local fields keep their empty
 * defaults.
 */
package com.talletia.resmaster.connector.interfacexj.model;

import com.talletia.resmaster.connector.model.FTPParamModel;

/**
 * FTP server settings of the XJ file interfaces: those of FTPParamModel, where the six-argument
 * form gives the remote directory and file a transfer works on.
 */
public class FTPParamModelXJ extends FTPParamModel {

    public FTPParamModelXJ(String IP, int port, String user, String password) {
        super(IP, port, user, password);
    }

    public FTPParamModelXJ(String IP, int port, String user, String password, String remotePath, String remoteFileName) {
        super(IP, port, user, password);
        setRemotePath(remotePath);
        setRemoteFileName(remoteFileName);
    }
}
