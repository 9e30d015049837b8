/*
 * Variant password change that reads staff_id, oldpwd and newpwd from the request's first child
 * element and passes them to RoleDAO_UOS.changePwd exactly as received, with no encryption and no
 * strength rules. The integer result maps to the same changepwd_res/password response as
 * ChangePWD: 1 gives success "0" with login_message001, and 2 gives success "1" with
 * login_message002. The DAO is built on first use and cached in a field. Two private helpers
 * implement a reversible character shift keyed by a fixed string.
 */
package com.talletia.resmaster.system.login.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory_UOS;
import com.talletia.resmaster.system.login.dao.RoleDAO_UOS;
import com.talletia.resmaster.system.login.vo.ChangePwdVO_UOS;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
*
*  用户用户修改密码
*/

public class ChangePWD_UOS extends BuizLogicHandler{
	
	        //Localizing variables
	        /**
	         * 数据操作相关变量
	         */
	        private RoleDAO_UOS roleDAO_UOS;
	       
	    
	        
	/**
	     * 构造方法
	     */
	    public ChangePWD_UOS() {
	        
	    }
	    
	    /**
	     * 处理业务逻辑的方法
	     * @throws AppException
	     * @throws XMLDocException
	     */
	    public void processBuiz() throws AppException, XMLDocException {

	        Debug.println("Login`s processBuiz is beging");
	        //实例化入参的VO
	        ChangePwdVO_UOS password = new ChangePwdVO_UOS();    
	        //获取出参处理DOM
	        Document outDOM = getDOM();
	        Element res = outDOM.createElement("changepwd_res");
	        Element document = outDOM.createElement("password");
	        
	        // - 获得入参的xml文档根节点,如果根节点的名称与格式描述中一致，执行相应的处理
	        Element xml = (Element)getInputContent();
	        NodeList nl = xml.getChildNodes();
	        // As in ChangePWD, the password element must be the root's first child node; a
	        // whitespace text node here breaks the cast.
	        Element child = (Element)nl.item(0);
	        
	        if(child.getTagName().equals("password")){
	            
			      // Uses the overload without a default value, so an absent or blank staff_id is
			      // handled by XMLDocUtils, not here.
			      password.setStaffId(XMLDocUtils.getAttributeAsInt(child,"staff_id",false));
			      password.setOldPassword(XMLDocUtils.getAttribute(child,"oldpwd",false));
			      password.setNewPassword(XMLDocUtils.getAttribute(child,"newpwd",false));
			      
			      //处理业务逻辑的地方
			      RoleDAO_UOS roleDAO_uos= getDAO();
			      int result=roleDAO_uos.changePwd(password);
			      // Results other than 1 and 2 leave the password element with no success or
			      // reason attributes.
			      if(result==1){
			          //把处理结果填入到XML文档中
			          document.setAttribute("success","0");
				      document.setAttribute("reason",MessageManagerImpl.getSystemResource().getMessage("login_message001"));
			      }
			      if(result==2){
	                    document.setAttribute("success","1");
	                    document.setAttribute("reason",MessageManagerImpl.getSystemResource().getMessage("login_message002"));
		              

	              }
	          
	          }else{
		      //把处理结果填入到XML文档中
		      document.setAttribute("success","0");
		      // A wrong tag name means failure with login_message003 and no DAO call.
		      document.setAttribute("reason",MessageManagerImpl.getSystemResource().getMessage("login_message003"));
	      }

	        res.appendChild(document);
	        //         设置出参的DOM实例
	        setOutputContent(res);
	    }

	    /**
	     * 获取数据操作对象
	     * @return RoleDAO_UOS
	     * @throws DAOSysException
	     */
	    private RoleDAO_UOS getDAO() throws DAOSysException {

	        if (roleDAO_UOS == null) {
	        	roleDAO_UOS = RoleDAOFactory_UOS.getDAO();
	        }

	        return roleDAO_UOS;
	    }
	    
	    /**
	     * 解密
	     * @param sAccount String
	     * @return String
	     */
	    private static String decrypt(String sAccount)
	    {
	        // Reverses encrypt one character at a time. Subtracting the key character and adding
	        // 95 keeps the value non-negative for printable input, and a single subtraction of 95
	        // brings it back into 0..94 before the shift up by 32. The input must be no longer
	        // than the key string, because position i indexes the key at the same i.
	        String sDAccount = "";
	        String sUSep = "ZXT10LS";
	        int nDAASCIIValue = 0;
	        for (int i = 0; i < sAccount.length(); i++)
	        {
	            nDAASCIIValue = (int) sAccount.charAt(i) - (int) sUSep.charAt(i) + 95;

	            if (nDAASCIIValue >= 95)
	            {
	                nDAASCIIValue = nDAASCIIValue - 95;
	            }
	            sDAccount += (char) (nDAASCIIValue + 32) + "";
	        }
	        return sDAccount;

	    }
	    
	    /**
	     * 加密
	     * @param sAccount String
	     * @return String
	     */
	    private static String encrypt(String sAccount)
	    {
	        // Each output character is the input character plus the key character at the same
	        // position, minus 64, folded once into 0..94 and shifted up by 32. For printable input
	        // and this key the output therefore stays within ASCII 32..126, and decrypt returns
	        // the original. The same length limit applies as in decrypt.
	        String sDAccount = "";
	        String sUSep = "ZXT10LS";
	        int nDAASCIIValue = 0;
	        for (int i = 0; i < sAccount.length(); i++)
	        {
	            nDAASCIIValue = (int) sAccount.charAt(i) + (int) sUSep.charAt(i) - 64;

	            if (nDAASCIIValue >= 95)
	            {
	                nDAASCIIValue = nDAASCIIValue - 95;
	            }
	            sDAccount += (char) (nDAASCIIValue + 32) + "";
	        }
	        return sDAccount;
	    }
	        
	    /**
	     * Standalone harness: feeds a literal request through init and processBuiz and prints the
	     * resulting DOM.
	     */
	    public static void main(String[] args)
	    {          
	        try
	        {
	            String inputString="<?xml version=\"1.0\" encoding=\"GB2312\"?><changepwd_req><password staff_id=\"11\" oldpwd=\"123\" newpwd=\"{SHA}MTExMQ==\"/></changepwd_req>";               
	            ChangePWD_UOS cw=new ChangePWD_UOS();
	            DOMDataBusImpl busdata = new DOMDataBusImpl(inputString);  
	            cw.init(busdata,null,null);
	            cw.processBuiz();                                                 
	            Debug.println(XMLDocUtils.toXML(busdata.getDOM(),null,null));       
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	       
	    }

}
