/*
 * Authenticates staff against an LDAP directory by binding with their own credentials, and copies
 * directory entries into the uos_staff tables. authStaff and initLDAPConnection bind, look the
 * user up through getStaff and, on success, store a SHA digest of the password with
 * UpdateStaffPassword. LoadUserFromLDAP binds the same way, lists every entry through getStaffList
 * and inserts each one with InertStaffInfo. The ctx and infoModel fields are shared by all
 * methods: the search methods need an open ctx and a loaded infoModel, so they must run after a
 * successful bind. Results are integer codes: 0 success, 1001 empty password, 1000 no usable
 * entry, 100002 rejected credentials, 100001 other naming errors, 100000 anything else.
 */
package com.talletia.resmaster.system.login.dao;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.util.data.Base64;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.vo.StaffVO_UOS;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * 
 * 该类用于对LDAP和系统用户表操作 请各公司根据实际设计，编写相应代码
 */
public class StaffDAOOracle_LDAP extends AbstractDAOImpl {
	/**
	 * Opened by the bind in initLDAPConnection or LoadUserFromLDAP, searched by getStaff and
	 * getStaffList, and released by closeConn; one instance holds at most one bind at a time.
	 */
	private DirContext ctx = null;
	/**
	 * getIP gives host:port for the URL, getMethodName the search base, getDatabaseName the
	 * objectClass used in filters, and getUserName/getPassword the pair CheckIfAdminUser compares
	 * against.
	 */
	private InterfaceModel infoModel = null;

	/**
	 * infoModel is overwritten even when the lookup yields null, and the callers then replace a
	 * null with built-in defaults.
	 */
	public boolean initConnParam() {

		InterfaceInfo ii = new InterfaceInfo();
		infoModel = ii.getInterfaceInfo("ldapconnection");
		if (infoModel != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * If ctx is already null the close call throws, and the exception message is only printed, so
	 * a second call does nothing further.
	 */
	public void closeConn() {
		try {
			ctx.close();
			ctx = null;
		} catch (Exception e) {
			Debug.println(e.getMessage());
		}
	}

	/**
	 * Returns the text "true" or "false", not a boolean; names and passwords both compare ignoring
	 * case, and an unloaded infoModel always gives "false".
	 */
	public String CheckIfAdminUser(String strUserName, String strUserPassword) {
		if (infoModel != null
				&& strUserName.equalsIgnoreCase(infoModel.getUserName())
				&& strUserPassword.equalsIgnoreCase(infoModel.getPassword())) {
			return "true";
		}
		return "false";
	}

	/**
	 * The bind itself is the credential check: constructing the context succeeds only if the
	 * server accepts uid and password. After that, 0 is returned only when getStaff finds an entry
	 * that carries a userpassword attribute.
	 */
	public int initLDAPConnection(String uid, String password) {

		try {
			Debug.println("initLDAPConnection begin");
			// 空密码会被LDAP当作匿名绑定，不能视为认证通过
			if ("".equals(password)) {
				// Rejected before any network call, so no bind is attempted.
				return 1001;
			}
			// env是一个类Hashtable的实例,其类型对于类Hashtable来说是(KEY,VALUE),
			// 每个实例被用来创建各种服务提供者的环境IDirContext.KEY是属性的名字,类型是一个字符串对象
			// VALUE是KEY的值,它的类型可以是*od的一个任意对象

			Hashtable<String, String> env = new Hashtable<String, String>();

			// The uid goes unchanged into the bind principal, so callers must pass the name form
			// the server accepts for a simple bind.
			String adminuid = uid;
			String rootpw = password;
			Debug.println("String rootpw = ****");

			env.put(Context.SECURITY_AUTHENTICATION, "simple");

			env.put(Context.SECURITY_PRINCIPAL, adminuid);
			env.put(Context.SECURITY_CREDENTIALS, rootpw);

			env.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.sun.jndi.ldap.LdapCtxFactory");
			Debug.println("env.put");

			// 读取LDAP连接配置
			initConnParam();
			// 读取失败时使用默认配置
			if (infoModel == null) {

				// The defaults set the host, the search base and the objectClass that getStaff and
				// getStaffList filter on.
				infoModel = new InterfaceModel();
				infoModel.IP = "10.42.34.107:389";
				infoModel.MethodName = "o=exampleorg";
				infoModel.DatabaseName = "inetOrgPerson";
			}

			String ldapurl = "ldap://" + infoModel.getIP();
			Debug.println("ldapurl=" + ldapurl);

			env
					.put(Context.PROVIDER_URL, ldapurl);
			Debug.println("env.put");

			// Wrong credentials surface here as AuthenticationException and end in the 100002
			// branch.
			ctx = new InitialDirContext(env);
			Debug.println("ctx = new InitialDirContext(env)");

			if (ctx == null) {
				return 1000;
			}

			// getStaff returns null only when its search throws; an unmatched uid gives an object
			// whose password is still null.
			StaffVO_UOS suos = getStaff(uid);
			Debug.println("StaffVO_UOS suos = getStaff(uid)");

			// Both a failed search and a missing or unmatched entry map to 1000.
			if ((suos == null) || (suos != null && suos.getPassword() == null)) {
				return 1000;
			}

			else {
				Debug.println(suos.getName() + ":" + suos.getPassword());
				
				// 把用户名和密码同步到UOS_STAFF中
				this.UpdateStaffPassword(uid, password);

				// Reached only after the uos_staff update returned; a DAOSysException from it is
				// unchecked and lands in the generic catch as 100000.
				return 0;

			}

		}

		catch (javax.naming.AuthenticationException e) {
			// This catch must precede the NamingException one because AuthenticationException is
			// its subclass; in the other order rejected credentials would report 100001.
			e.printStackTrace();
			return 100002;
		} catch (javax.naming.NamingException e) {
			e.printStackTrace();
			Debug.println("StaffDAOOracle_LDAP:initLDAPConnection--Auth Failed:"
					+ e.getMessage());
			return 100001;
		} catch (Exception e1) {
			e1.printStackTrace();
			Debug.println("StaffDAOOracle_LDAP:initLDAPConnection--"
					+ e1.getMessage());
			return 100000;
		}
	}

	/**
	 * 功能：从LDAP中取出用户信息
	 * 
	 * @param uid
	 *            要从LDAP中取出用户的用户名
	 * @return 返回到StaffVO_UOS中
	 */
	public StaffVO_UOS getStaff(String uid) {
		// Uses the context bound in initLDAPConnection; calling this before a bind fails on the
		// null ctx and returns null.
		SearchControls sc = new SearchControls();
		StaffVO_UOS suos = new StaffVO_UOS();

		try {

			String strDatabaseName = infoModel.getDatabaseName();
			String strMethodName = infoModel.getMethodName();

			// A count limit of one asks the server for at most the first matching entry under the
			// base.
			sc.setCountLimit(1);
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);

			// 搜索条件串，用户名作为过滤参数传入
			String filter = "(&" + "(objectClass=" + strDatabaseName + ")" + "("
					+ "uid" + "={0})" + ")";
			Debug.println("filter:" + filter);
			// 得到包含所有存取信息的对像的集合
			NamingEnumeration<?> results = ctx.search(strMethodName, filter, new Object[] { uid }, sc);

			if (results.hasMore()) {

				SearchResult sr = (SearchResult) results.next();
				// The name is relative to the search base and is kept as the staff name.
				String dn = sr.getName();
				Attributes attrs = sr.getAttributes();

				Attribute attrcn = attrs.get("cn");
				Attribute attruid = attrs.get("uid");
				Attribute givenName = attrs.get("givenname");
				Attribute password = attrs.get("userpassword");

				suos.setName(dn);
				// A null password here is what initLDAPConnection treats as failure.
				if (password == null) {
					suos.setPassword(null);
				} else {
					suos.setPassword(((byte[]) password.get()).toString());
				}
				// A missing cn attribute throws inside the try, and the method then returns null.
				suos.setSiteName((String) attrcn.get());

			}

			// Returned even when nothing matched, with its fields left unset.
			return suos;
		} catch (Exception e) {
			Debug.println(e.getMessage());
		}

		return null;

	}

	/**
	 * 功能：从LDAP中取出所有用户信息
	 * 
	 * @return 返回到StaffVO_UOS[]中
	 */
	public StaffVO_UOS[] getStaffList() {
		ArrayList<StaffVO_UOS> sa = new ArrayList<StaffVO_UOS>();
		SearchControls sc = new SearchControls();

		try {

			String strDatabaseName = infoModel.getDatabaseName();
			String strMethodName = infoModel.getMethodName();

			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);

			// 搜索条件串
			String filter = "(" + "objectClass=" + strDatabaseName + ")";
			// 得到包含所有存取信息的对像的集合
			NamingEnumeration<?> results = ctx.search(strMethodName, filter, sc);

			while (results != null && results.hasMore()) {
				SearchResult sr = (SearchResult) results.next();
				String dn = sr.getName();
				Attributes attrs = sr.getAttributes();

				Attribute attrcn = attrs.get("cn");
				Attribute attruid = attrs.get("uid");
				Attribute givenName = attrs.get("givenname");
				Attribute password = attrs.get("userpassword");
				Attribute mail = attrs.get("mail");
				Attribute homephone = attrs.get("homephone");

				StaffVO_UOS suos = new StaffVO_UOS();
				suos.setName(dn);
				if (password == null) {
					suos.setPassword(null);
				} else {
					suos.setPassword(((byte[]) password.get()).toString());
				}

				suos.setSiteName((String) attrcn.get());
				// Missing mail or homephone become empty strings, which the insert then stores.
				if (mail == null) {
					suos.setMail("");
				} else {
					suos.setMail((String) mail.get());
				}
				if (homephone == null) {
					suos.setHomephone("");
				} else {
					suos.setHomephone((String) homephone.get());
				}

				sa.add(suos);
			}

			// An empty directory yields a zero-length array; null comes only from an exception,
			// which makes LoadUserFromLDAP fail on suos.length and report 100000.
			return sa.toArray(new StaffVO_UOS[0]);
		} catch (Exception e) {
			Debug.println(e.getMessage());
		}

		return null;

	}

	/**
	 * 功能：将信息插入到员工信息表中 各公司根据实际设计，修改该表操作
	 * 
	 * @param suos
	 *            StaffVO_UOS
	 * @return 成功与“0”，其他失败
	 */
	private int InertStaffInfo(StaffVO_UOS suos) {
		// Returns 0 both after inserting and after skipping a duplicate; failures throw
		// DAOSysException instead.
		int iReturn = 0;
		String strSql = "", strNewStaffID = "";
		Debug.println(strSql);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rstQuery = null;
		int iTmp = -1;

		try {
			conn = getConnection();
			// Duplicates are detected by the entry's cn, the same value later written as username.
			strSql = "select count(*) icount from uos_staff ";
			strSql = strSql + "where username=?";

			try {
				pstmt = conn.prepareStatement(strSql);
				pstmt.setString(1, suos.getSiteName());
				rstQuery = pstmt.executeQuery();
				if (rstQuery.next()) {
					iTmp = rstQuery.getInt("icount");
				}
				if (iTmp > 0) {
					/**
					 * 不允许有两个相同的用户名
					 */
					return 0;
				}
			} finally {
				cleanUp(null, null, pstmt, rstQuery);
			}

			/**
			 * 得到将要插入用户信息表中的新用户ID
			 */
			strSql = "select nvl(max(staff_id),0)+1 new_id from uos_staff";
			// The next id is max plus one with a floor of 100000: an empty table gives 0+1=1,
			// stored as "100000"; a maximum of 100123 gives "100124". The value is concatenated
			// into both inserts below.
			try {
				pstmt = conn.prepareStatement(strSql);
				rstQuery = pstmt.executeQuery();
				if (rstQuery.next()) {
					if (rstQuery.getInt("new_id") < 100000) {
						strNewStaffID = Integer.toString(100000);
					}
					else {
						strNewStaffID = rstQuery.getString("new_id");
					}
				}
			} finally {
				cleanUp(null, null, pstmt, rstQuery);
			}

			/**
			 * 将信息插入到uos_staff表中
			 */
			String strUserName = suos.getSiteName();
			String strPassWord = suos.getSiteName();
			String strMail=suos.getMail();
			String strHomephone=suos.getHomephone();

			// Besides the bound values, each row gets mode '1', the current time as effect date, a
			// fixed expiry and the comment 'LDAP'.
			strSql = "insert into uos_staff(staff_id,username,password,staff_name,VALID_COMM_MODE,EFFECT_DATE,EXPIRE_DATE,COMMENTS,EMAIL,HOME_TEL)";
			strSql = strSql + "values(" + strNewStaffID
					+ ",?,?,?,'1',sysdate,TO_DATE('2030-12-30','yyyy-mm-dd'),'LDAP',?,?)";

			try {
				pstmt = conn.prepareStatement(strSql);
				pstmt.setString(1, strUserName);
				pstmt.setString(2, strPassWord);
				pstmt.setString(3, strUserName);
				pstmt.setString(4, strMail);
				pstmt.setString(5, strHomephone);
				pstmt.execute();
			} finally {
				cleanUp(null, null, pstmt, null);
			}

			/**
			 * 将信息插入到jobstaff表中，给用户分配缺省职务
			 */
			strSql = "insert into uos_job_staff (job_staff_id,job_id,staff_id,state,is_normal,isbasic) ";
			// The job-staff row reuses the new staff id as its own key and links it to a fixed job
			// id.
			strSql = strSql + " values(" + strNewStaffID + ",21490," + strNewStaffID + ",'1','1','1')";
			try {
				pstmt = conn.prepareStatement(strSql);
				pstmt.execute();
			} finally {
				cleanUp(null, null, pstmt, null);
			}

		} catch (Exception e) {
			iTmp = -1;
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + "InertStaffInfo Error:"
					+ strSql);
		} finally {
			// The inner finally blocks already released each statement; this one returns the
			// connection.
			cleanUp(conn, null, pstmt, rstQuery);
		}
		return iReturn;
	}
	
	/**
	 * 功能：更新用户表中的用户密码
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            用户密码
	 * @return 成功与“0”，其他失败
	 */
	private int UpdateStaffPassword(String username, String password) {
		int iReturn = 0;
		String strSql = "", strNewStaffID = "";
		Debug.println(strSql);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rstQuery = null;
		int iTmp = -1;

		try {
			conn = getConnection();

			strSql = "update uos_staff set password=?"
			+ " where username=?";
			
			pstmt = conn.prepareStatement(strSql);
			// "SHA" selects SHA-1; its 20-byte digest of the platform-default password bytes
			// encodes to 28 Base64 characters, stored after the {SHA} prefix.
			MessageDigest md = MessageDigest.getInstance("SHA");
			String strDigest = new String(Base64.encode(md.digest(password.getBytes())));
			pstmt.setString(1, "{SHA}" + strDigest);
			pstmt.setString(2, username);
			// Updates every row with this username; an absent user updates nothing and is not
			// reported.
			pstmt.execute();

		} catch (Exception e) {
			iTmp = -1;
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + "UpdateStaffPassword Error:"
					+ strSql);
		} finally {
			cleanUp(conn, null, pstmt, rstQuery);
		}
		return iReturn;
	}

	/**
	 * 功能：根据所提供的用户名和密码，认真是否为合法用户
	 * 
	 * @param strLoginName
	 *            用户名
	 * @param strPassWord
	 *            用户密码
	 * @return 认证成功与“0”；否则为非零
	 */
	public int authStaff(String strLoginName, String strPassWord) {
		/**
		 * 当调用该方法时，Ldap Context应置为null
		 */
		if (ctx != null) {
			// Dropping the previous context makes each call a fresh bind with the new credentials.
			Debug.println("ctx !=null");
			closeConn();
		}
		return initLDAPConnection(strLoginName, strPassWord);
	}

	/**
	 * 功能：将验证失败的用户的信息插入到日志表中 各公司根据实际设计，修改该表操作或者不做操作
	 * 
	 * @param strResno
	 *            产品号,strHostName:主机名字，strReport：认证失败的详细信息
	 * @return 成功返回true
	 */
	public boolean WriteBillingLog(String strResno, String strHostName,
			String strReport) throws DBFinderException {
		// execute returns false for an insert because it yields no result set, so success leaves
		// this true.
		boolean bResult = true;
		String strProcessName = "NOSS.exe";

		String strSql = " insert into BILLING_LOG(host_name,process_name,operator_id,service_type,time,report,log_type,RES_OBJECT_NO) "
				+ "values(?,'"
				+ strProcessName
				+ "',100000,1,sysdate,?,1,?)";
		Debug.println(strSql);
		Connection conn = null;
		PreparedStatement pstmt = null;

		try {
			conn = getConnection();

			pstmt = conn.prepareStatement(strSql);
			pstmt.setString(1, strHostName);
			pstmt.setString(2, strReport);
			pstmt.setString(3, strResno);
			if (pstmt.execute()) {
				bResult = false;
			} else {
				Debug.println("LOG_OK!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage(
							"common_message001") + strSql);

		} finally {
			cleanUp(conn, null, pstmt, null);
		}
		return bResult;
	}
	
	/**
	 * 功能：将字符串编码为Base64
	 * 
	 * @param step1
	 *            要编码的字符串
	 * @return Base64编码后的字符串
	 */
	private String StrtoBase64(String step1){
		// Encodes the bytes of the platform default charset.
		return new String (
				Base64.encode(step1.getBytes()));	
	}
	
	/**
	 * Binds exactly as initLDAPConnection does, but instead of one lookup it imports every entry
	 * of the configured class; its return codes match, and its log texts still carry the
	 * initLDAPConnection name.
	 */
	public int LoadUserFromLDAP(String strLoginName, String strPassWord){
		try {
			if(strPassWord.equalsIgnoreCase("")){
				return 1001;
			}
			Hashtable<String, String> env = new Hashtable<String, String>();

			String adminuid = strLoginName;
			String rootpw = strPassWord;

			env.put(Context.SECURITY_AUTHENTICATION, "simple");

			env.put(Context.SECURITY_PRINCIPAL, adminuid);
			env.put(Context.SECURITY_CREDENTIALS, rootpw);

			env.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.sun.jndi.ldap.LdapCtxFactory");

			// 读取LDAP连接配置
			initConnParam();
			// 读取失败时使用默认配置
			if (infoModel == null) {

				infoModel = new InterfaceModel();
				infoModel.IP = "10.42.34.107:389";
				infoModel.MethodName = "o=exampleorg";
				infoModel.DatabaseName = "inetOrgPerson";
			}

			String ldapurl = "ldap://" + infoModel.getIP();

			env
					.put(Context.PROVIDER_URL, ldapurl);

			ctx = new InitialDirContext(env);
			Debug.println("ctx = new InitialDirContext(env)");

			if (ctx == null) {
				return 1000;
			}

			// Requires the context just bound; a null array from a failed search ends in the
			// generic catch.
			StaffVO_UOS[] suos = getStaffList();

			for(int i=0;i<suos.length;i++)
			{
				// The insert result is ignored, and a DAOSysException stops the loop with the
				// remaining entries unprocessed and 100000 returned.
				InertStaffInfo(suos[i]);
				Debug.println(suos[i].getSiteName() + ":" + suos[i].getPassword());				
			}
			return 0;
				
			
		}

		catch (javax.naming.AuthenticationException e) {
			e.printStackTrace();
			return 100002;
		} catch (javax.naming.NamingException e) {
			e.printStackTrace();
			Debug.println("StaffDAOOracle_LDAP:initLDAPConnection--Auth Failed:"
					+ e.getMessage());
			return 100001;
		} catch (Exception e1) {
			e1.printStackTrace();
			Debug.println("StaffDAOOracle_LDAP:initLDAPConnection--"
					+ e1.getMessage());
			return 100000;
		}
	}
	
	/**
	 * The hand-built settings are replaced when LoadUserFromLDAP calls initConnParam, so the
	 * stored configuration or the built-in defaults decide where the import connects.
	 */
	public static void main(String args[]){
		StaffDAOOracle_LDAP sLDAP = new StaffDAOOracle_LDAP();
		
		try {
			sLDAP.infoModel = new InterfaceModel();
			sLDAP.infoModel.IP = "10.42.34.107:389";
			sLDAP.infoModel.UserName = "demo_user";
			sLDAP.infoModel.Password = "<ldap-password>";
			sLDAP.infoModel.MethodName = "o=exampleorg";
			sLDAP.infoModel.DatabaseName = "inetOrgPerson";

			if (sLDAP.infoModel != null) {
				String adminuid = sLDAP.infoModel.getUserName();
				String rootpw = sLDAP.infoModel.getPassword();
				sLDAP.LoadUserFromLDAP("demo_user", "<ldap-password>");
				}
		} catch (Exception e1) {
			Debug.println(e1.getMessage());
			
		}

		
	}

	

}
