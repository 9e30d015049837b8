/*
 * String keys for the ParamCode values carried in BizParam elements; every constant's value is
 * spelled exactly as its own name, so ParamConst.CustName is "CustName". Callers match a BizParam
 * by comparing getParamCode() with these using equals. Matching is case-sensitive, so "custname"
 * does not equal CustName. There is no lookup table or validation here. A code with no constant,
 * such as IfReserve in SrvTest's second document, can still travel in the XML; only code that
 * compares against these names will miss it.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class ParamConst {
	
	/**
	 * WorkOrderCode and OrderCode also appear as SysParam elements in SrvTest's second document,
	 * where the same values are repeated as BizParam entries.
	 */
	public static final String WorkOrderCode 		= "WorkOrderCode";
	public static final String OrderCode     		= "OrderCode";
	public static final String RequestTime   		= "RequestTime";
	public static final String AddrId        		= "AddrId";
	public static final String AddrName      		= "AddrName";
	public static final String ExchId        		= "ExchId";
	public static final String ExchName      		= "ExchName";
	public static final String RefTelNbr     		= "RefTelNbr";
	public static final String RefAddrId     		= "RefAddrId";
	public static final String StaffId       		= "StaffId";
	public static final String TeleId        		= "TeleId";
	public static final String TeleType      		= "TeleType";
	public static final String ProductInstance      = "ProductInstance";
	public static final String IndepProdId   		= "IndepProdId";
	public static final String IndepProdName 		= "IndepProdName";
	public static final String OldIndepProdId   	= "OldIndepProdId";
	public static final String OldIndepProdName 	= "OldIndepProdName";
	public static final String ResAssignName 		= "ResAssignName";
	public static final String ResAssign     		= "ResAssign";
	public static final String NetWorkGrade  		= "NetWorkGrade";
	public static final String SlaContent     		= "SlaContent";
	/**
	 * CustId and CustTypeId are the codes SrvTest's first document sends; its second document uses
	 * CustType, which is not equal to CustTypeId and has no constant here.
	 */
	public static final String CustId         		= "CustId";
	public static final String CustCode       		= "CustCode";
	public static final String CustName       		= "CustName";
	public static final String Spell          		= "Spell";
	public static final String CtType         		= "CtType";
	public static final String CtNO           		= "CtNO";
	public static final String Bank           		= "Bank";
	public static final String UserName       		= "UserName";
	public static final String Accounts       		= "Accounts";
	public static final String Notes     			= "Notes";
	public static final String ImpGradeId     		= "ImpGradeId";
	public static final String ImpGradeName   		= "ImpGradeName";
	public static final String CustTypeId     		= "CustTypeId";
	public static final String CustTypeName   		= "CustTypeName";
	public static final String UpCustCode     		= "UpCustCode";
	public static final String RegionId       		= "RegionId";
	public static final String Address        		= "Address";
	public static final String Surname        		= "Surname";
	public static final String Name           		= "Name";
	public static final String LinkSex        		= "LinkSex";
	public static final String OfficePhone    		= "OfficePhone";
	public static final String HomePhone    		= "HomePhone";
	public static final String MobilePhone    		= "MobilePhone";
	public static final String Fax            		= "Fax";
	public static final String ZipCode        		= "ZipCode";
	public static final String MailAddr       		= "MailAddr";
	public static final String Email          		= "Email";
	public static final String MainComm       		= "MainComm";
	public static final String Comments       		= "Comments";
	/**
	 * The Rela-prefixed keys parallel ResAssign and ProductInstance for a related product.
	 */
	public static final String RelaResAssign       	= "RelaResAssign";
	public static final String RelaProductInstance  = "RelaProductInstance";
	public static final String RelaProdId     		= "RelaProdId";
	public static final String RelaProdName   		= "RelaProdName";
	public static final String ProdGroupType        = "ProdGroupType";
	

	
	


}
