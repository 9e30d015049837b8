/*
 * Wraps one FTPClient to connect with stored parameters, move a single remote file to or from a
 * caller's stream, and list the plain file names and directory names in a remote folder.
 * Parameters come either from setFTPParam, which parses a "host:port" address out of an
 * InterfaceModelXJ, or from direct assignment to the public ftpParam field. connFTPServer must
 * then run before any transfer or listing, and closeFTPServer ends the session. Transfer and
 * listing methods return false or an empty array when the client is not connected, and turn IO
 * failures into DAOSysException.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import com.talletia.resmaster.connector.interfacexj.model.FTPParamModelXJ;
import com.talletia.resmaster.connector.interfacexj.model.InterfaceModelXJ;
import com.talletia.resmaster.helpers.DAOSysException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import com.talletia.resmaster.connector.callftp.dao.FTPApplication;

public class FTPApplicationXJ {
    /**
     * 连接服务器域名参数
     */
    public FTPParamModelXJ ftpParam = null;
    public InterfaceModelXJ interfaceData = null;
    /**
     * Created once in the constructor and reused; connFTPServer only checks isConnected, so the
     * same client can connect again after closeFTPServer.
     */
    public FTPClient ftpClient = null;

    public FTPApplicationXJ() {
        ftpClient = new FTPClient();
    }

    /**
     * 连接FTP服务器
     * @throws DAOSysException
     * @return boolean
     */
    public boolean connFTPServer() throws DAOSysException {
        boolean ftpStatus = false;
        // Checked before the connection state, so a missing configuration raises an error rather
        // than a silent false.
        if (ftpParam == null) {
            throw new DAOSysException("没有配置FTP服务器参数！");
        }

        try {
            /**
             * 如果该FTP连接也没有关闭，则函数返回
             */
            if ((ftpClient == null) || (ftpClient.isConnected() == true)) {
                return false;
            }

            //login to ftp server
            ftpClient.connect(ftpParam.getIP(), ftpParam.getPort());
            if (!ftpClient.login(ftpParam.getUser(), ftpParam.getPassword())) {
                // The reply text is read before disconnect so the error message carries the
                // server's answer to the login.
                String reply = ftpClient.getReplyString();
                ftpClient.disconnect();
                throw new DAOSysException("登录服务器失败：" + reply);
            }
            // An empty remote path stays in the server's default directory; a non-empty one
            // switches to ASCII mode and changes into that directory at login.
            if (!ftpParam.getRemotePath().equals("")) {
                ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
                ftpClient.changeWorkingDirectory(ftpParam.getRemotePath());
            }

            ftpStatus = true;
        } catch (java.io.IOException e) {
            throw new DAOSysException("连接服务器失败：" + e.getMessage());
        }

        return ftpStatus;
    }

    /**
     * 关闭FTP服务器
     * @throws DAOSysException
     * @return boolean
     */
    public boolean closeFTPServer() throws DAOSysException {
        boolean ftpStatus = false;
        try {
            /**
             * 如果FTP连接没有打开，则函数返回
             */
            if ((ftpClient == null) || (ftpClient.isConnected() == false)) {
                return false;
            }

            // Disconnects without sending a logout command.
            ftpClient.disconnect();

            ftpStatus = true;
        } catch (java.io.IOException e) {
            throw new DAOSysException("连接服务器失败：" + e.getMessage());
        }

        return ftpStatus;
    }

    /**
     * 设置FTP参数
     * @param interfaceData InterfaceModel
     * @throws DAOSysException
     */
    public void setFTPParam(InterfaceModelXJ interfaceData) throws DAOSysException {
        // The address must contain ':' with the port after it; for "host:2121", j is 4, the port
        // parses to 2121 and the host is "host". Remote path and file name are not given here, so
        // they keep whatever FTPParamModelXJ gives them.
        String ipadd = interfaceData.getIP(); //ftp ip:port
        int j = ipadd.indexOf(":");
        int index = Integer.parseInt(ipadd.substring(j + 1, ipadd.length()));
        String ip = ipadd.substring(0, j);

        String username = interfaceData.getUserName();
        String password = interfaceData.getPassword();

        //ready for connect to ftp server
        ftpParam = new FTPParamModelXJ(ip, index, username, password);
    }

    //download  file from ftp server
    public boolean downLoadFile(OutputStream fileOS) {
        // Reads from ftpParam.getRemotePath() and getRemoteFileName(), so both must be set before
        // calling; fileOS is written to but not closed, which leaves it to the caller.
        boolean downLoadedFlag = false;

        try {
            /**
             * 如果FTP连接也没有打开，则函数返回
             */
            if ((ftpClient == null) || (ftpClient.isConnected() == false)) {
                return false;
            }

            // Binary mode is set on every transfer, overriding the ASCII mode chosen in
            // connFTPServer, so bytes are copied unchanged.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            ftpClient.changeWorkingDirectory(ftpParam.getRemotePath());
            InputStream fileIS = ftpClient.retrieveFileStream(ftpParam.
                    getRemoteFileName());
            // The server's reply becomes the exception message, which the catch below wraps in a
            // DAOSysException.
            if (fileIS == null) { // the old client threw when the server refused the file
                throw new java.io.FileNotFoundException(ftpClient.getReplyString());
            }

            //get file
            int ch;
            byte[] bytes = new byte[1024];
            while ( (ch = fileIS.read(bytes)) != -1) {
                fileOS.write(bytes, 0, ch);
            }

            //close filestream
            fileIS.close();
            // The data stream is closed before completePendingCommand, which reads the server's
            // final reply for the transfer; skipping it would leave that reply unread for the next
            // command.
            ftpClient.completePendingCommand();
            downLoadedFlag = true;
        } catch (java.io.IOException e) {
            // DAOSysException is thrown here although this method has no throws clause, so it is
            // an unchecked exception.
            throw new DAOSysException("获取文件：" + ftpParam.getRemoteFileName() +
                                        "出错！\r\n" + e.getMessage());
        }

        return downLoadedFlag;
    }

    //upload  file to ftp server
    public boolean upLoadFile(InputStream fileIS) {
        boolean upLoadedFlag = false;

        try {
            /**
             * 如果FTP连接也没有打开，则函数返回
             */
            if ((ftpClient == null) || (ftpClient.isConnected() == false)) {
                return false;
            }

            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            ftpClient.changeWorkingDirectory(ftpParam.getRemotePath());
            OutputStream fileOS = ftpClient.storeFileStream(ftpParam.getRemoteFileName());
            if (fileOS == null) { // the old client threw when the server refused the file
                throw new java.io.FileNotFoundException(ftpClient.getReplyString());
            }

            //upload file
            byte[] bytes = new byte[1024];
            int ch;
            while ( (ch = fileIS.read(bytes)) != -1) {
                fileOS.write(bytes, 0, ch);
            }

            // fileOS is closed first so the server sees the end of the file, then
            // completePendingCommand collects the transfer reply, and only then is the caller's
            // fileIS closed; an IO failure before that point leaves fileIS open.
            fileOS.close();
            ftpClient.completePendingCommand();
            fileIS.close();
            upLoadedFlag = true;
        } catch (java.io.IOException e) {
            throw new DAOSysException("创建文件：" + ftpParam.getRemoteFileName() +
                                          "出错！\r\n" + e.getMessage());
        }

        return upLoadedFlag;
    }

    /**
     * 获取FTP服务器中的文件列表
     * @param remotePath String
     * @return String[]
     */
    public String[] getFileListInDir(String remotePath) throws DAOSysException {
        // Lists the directory and keeps the lines whose first character is '-', which a Unix-style
        // listing uses for regular files, returning the text after each line's last space as the
        // name. An empty remotePath lists the current working directory.
        ArrayList a1 = new ArrayList();
        try {
            /**
             * 如果FTP连接也没有打开，则函数返回
             */
            if ((ftpClient == null) || (ftpClient.isConnected() == false)) {
                return (String[]) a1.toArray(new String[0]);
            }
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            if (!remotePath.equals("")) {
                ftpClient.changeWorkingDirectory(remotePath);
            }
            InputStream fileIS = FTPApplication.list(ftpClient);
            //get file
            int ch;
            byte[] bytes = new byte[1024];
            StringBuffer sb = new StringBuffer();
            while ( (ch = fileIS.read(bytes)) != -1) {
                // The whole listing is read into sb, each chunk decoded with the platform default
                // charset, before any line is split out.
                sb.append(new String(bytes, 0, ch));
            }
            int begIndex = -1; // the first entry starts at 0, the others after the line feed at begIndex
            char lastch = 0;
            char preCh = 0;
            for (int i = 0; i < sb.length(); i++) {
                lastch = sb.charAt(i);
                if (lastch == '\n') {
                    String in = null;
                    // A "\r\n" ending drops the '\r' as well: for "-rw-r--r-- 1 u g 5 Jan 1
                    // a.txt\r\n" the line is taken without both end characters, it starts with
                    // '-', and the backward scan stops at the space before "a.txt", which is
                    // added.
                    if (preCh == '\r') {
                        in = sb.substring(begIndex + 1, i - 1);
                    }
                    else {
                        in = sb.substring(begIndex + 1, i);
                    }
                    if (in.charAt(0) == '-') {
                        int j = in.length() - 1;
                        // Scans from the line's end back to the last space (code 32), so only the
                        // last space-separated word counts as the name.
                        while ((byte) in.charAt(j) != 32) {
                            j--;
                        }
                        String out = in.substring(j + 1, in.length());
                        a1.add(out);
                    }
                    begIndex = i;
                }
                preCh = lastch;
            }
        }
        catch (java.io.IOException e) {
            throw new DAOSysException("获取文件列表错误，目录为：" + remotePath +
                                          "\r\n" + e.getMessage());
        }
        return (String[]) a1.toArray(new String[0]);
    }

    /**
     * 获取FTP服务器中的目录列表
     * @param remotePath String
     * @return String[]
     */
    public String[] getDirList(String remotePath) throws DAOSysException {
        // Same parsing as getFileListInDir, but keeps lines that start with 'd', the Unix-style
        // marker for directories, so the result holds folder names.
        ArrayList a1 = new ArrayList();
        try {
            /**
             * 如果FTP连接也没有打开，则函数返回
             */
            if ((ftpClient == null) || (ftpClient.isConnected() == false)) {
                return (String[]) a1.toArray(new String[0]);
            }
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            if (!remotePath.equals("")) {
                ftpClient.changeWorkingDirectory(remotePath);
            }
            InputStream fileIS = FTPApplication.list(ftpClient);
            //get file
            int ch;
            byte[] bytes = new byte[1024];
            StringBuffer sb = new StringBuffer();
            while ( (ch = fileIS.read(bytes)) != -1) {
                sb.append(new String(bytes, 0, ch));
            }
            int begIndex = -1;
            char lastch = 0;
            char preCh = 0;
            for (int i = 0; i < sb.length(); i++) {
                lastch = sb.charAt(i);
                if (lastch == '\n') {
                    String in = null;
                    if (preCh == '\r') {
                        in = sb.substring(begIndex + 1, i - 1);
                    }
                    else {
                        in = sb.substring(begIndex + 1, i);
                    }
                    if (in.charAt(0) == 'd') {
                        int j = in.length() - 1;
                        while ((byte) in.charAt(j) != 32) {
                            j--;
                        }
                        String out = in.substring(j + 1, in.length());
                        a1.add(out);
                    }
                    begIndex = i;
                }
                preCh = lastch;
            }
        }
        catch (java.io.IOException e) {
            throw new DAOSysException("获取目录列表错误，父目录为：" + remotePath +
                                          "\r\n" + e.getMessage());
        }
        return (String[]) a1.toArray(new String[0]);
    }

    /**
     * A manual run that connects with fixed parameters, prints the file names in the default
     * directory, disconnects, and prints any error message.
     */
    public static void main(String[] args) {

           FTPParamModelXJ aFtpParam = new FTPParamModelXJ("10.40.91.227", 21,
                "ftpuser", "<password>", "", "");
            aFtpParam.setRemoteFileName(
                "add_bb_users_200309110332.txt");
            aFtpParam.setRemotePath("");

            FTPApplicationXJ ftpApp = new FTPApplicationXJ();
            try {
                ftpApp.ftpParam = aFtpParam;
                ftpApp.connFTPServer();
                String[] strs = ftpApp.getFileListInDir("");
                for (int i = 0; i < strs.length; i++) {
                    System.out.println(strs[i]);
                }
                ftpApp.closeFTPServer();
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
    }
}
