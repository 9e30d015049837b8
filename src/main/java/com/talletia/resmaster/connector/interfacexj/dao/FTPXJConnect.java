/*
 * Subclasses FTPApplicationXJ and changes only how parameters are read from an InterfaceModelXJ:
 * the "host:port" address comes from getCharacterSetName, the remote directory from
 * getDatabaseName, and the remote file name starts empty. Connection, transfer and listing are
 * inherited unchanged.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import com.talletia.resmaster.connector.interfacexj.model.FTPParamModelXJ;
import com.talletia.resmaster.connector.interfacexj.model.InterfaceModelXJ;
import com.talletia.resmaster.helpers.DAOSysException;

import java.io.FileInputStream;

/**
 * <p>Description:新疆FTP功能扩展，其余函数使用父类</p>
 */

public class FTPXJConnect
    extends FTPApplicationXJ{

    /**
     * 设置FTP参数
     * @param interfaceData InterfaceModel
     * @throws DAOSysException
     */
    public void setFTPParam(InterfaceModelXJ interfaceData) throws DAOSysException {
        String ipadd = interfaceData.getCharacterSetName(); //ftp ip:port
        int j = ipadd.indexOf(":");
        int index = Integer.parseInt(ipadd.substring(j + 1, ipadd.length()));
        String ip = ipadd.substring(0, j);

        String username = interfaceData.getUserName();
        String password = interfaceData.getPassword();
        // Becomes the remote path, which connFTPServer changes into at login when it is non-empty;
        // the remote file name must still be set on ftpParam before any transfer.
        String remotePath = interfaceData.getDatabaseName();

        //ready for connect to ftp server
        super.ftpParam = new FTPParamModelXJ(ip, index, username, password, remotePath, "");
    }

    /**
     * A manual run through the parent class: it connects, prints the file names in the configured
     * remote folder, uploads a local file under the remote file name, and disconnects.
     */
    public static void main(String[] args) {
        FTPParamModelXJ aFtpParam = new FTPParamModelXJ("203.0.113.11", 21,
            "weblogic", "<password>", "", "");
        aFtpParam.setRemoteFileName("1.txt");
        aFtpParam.setRemotePath(
            "/bea/user_projects/domains/fj/cgServer/upload/DispatchDesign/rim/resAssign");

        FTPApplicationXJ ftpApp = new FTPApplicationXJ();
        try {
            ftpApp.ftpParam = aFtpParam;
            ftpApp.connFTPServer();
            String[] strs = ftpApp.getFileListInDir(aFtpParam.getRemotePath());
            for (int i = 0; i < strs.length; i++) {
                System.out.println(strs[i]);
            }
            FileInputStream fis = new FileInputStream(
                "E:\\1.txt");
            ftpApp.upLoadFile(fis);
            fis.close();
            ftpApp.closeFTPServer();
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
