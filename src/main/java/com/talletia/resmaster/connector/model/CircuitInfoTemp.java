/*
 * Holds one circuit record as plain public fields, all text except CUST_M, which links the record
 * to a CustInfoModel. The full constructor copies 42 positional arguments into the 42 fields.
 * Nothing is parsed or checked, so numbers, addresses and times stay exactly as the caller passed
 * them. The no-argument constructor leaves every field null, so callers can fill fields one by one
 * instead. Unlike most models here, the class does not implement Serializable.
 */
package com.talletia.resmaster.connector.model;

public class CircuitInfoTemp
{
    /**
     * The 41 String fields below are written directly by callers; no field has a default value or
     * a format rule.
     */
    public String CIRCUIT_ID;
    public String CIRCUIT_NO;
    public String CONTRACT_NO;
    public String SERVICE_TYPE;
    public String PRODUCT_NAME;
    public String BAND_WIDTH;
    public String USER_IP_ADDRESS;
    public String CONN_CNC;
    public String CONN_CUST;
    public String CUST_LINK_IP_ADDRESS;
    public String USER_IP_ADD;
    public String PHONENUMBER;

    public String CUST_ACC_ADDRESS;
    public String ACC_NODE_CNC;
    public String ACC_DESC;
    public String CUST_LINK_MAN;
    public String TECH_LINK_MAN;
    public String CUST_LINK_TEL;
    public String TECH_LINK_TEL;

    public String CUST_LINK_FAX;
    public String TECH_LINK_FAX;

    public String CUST_LINK_MAIL;
    public String TECH_LINK_MAIL;
    public String CUST_PACT_ADDR;
    public String SIGNATORY;
    public String SIGN_DATE;
    public String CUST_NOTES;
    public String FORMER_CONTRACT_NO;
    public String FORMAL_CIRCUIT_NO;
    public String OPR_ACCEPT_NO;
    public String THIRD_PARTY_NO;
    public String AR_CUST_NO;
    public String OPEN_TIME;
    public String USER_BUILDING;
    public String AGENT;
    public String SALE_TYPE;
    public String OPR_STATE_ID;
    public String SALE_OPEN_TIME;
    public String REQUIRE_OPEN_TIME;
    public String ACTUAL_OPEN_TIME;
    public String CIRCUIT_ROUTER_INFO;

    /**
     * This is a reference to the caller's CustInfoModel, not a copy, so changes made through
     * either reference are seen by both.
     */
    public CustInfoModel CUST_M;



    /**
     * Arguments are positional and almost all are String, so a swapped pair compiles without error
     * and lands in the wrong fields; keep the order in step with the parameter list when adding a
     * field.
     */
    public CircuitInfoTemp(String cIRCUIT_ID, String cIRCUIT_NO,
            String cONTRACT_NO, String sERVICE_TYPE, String pRODUCT_NAME,
            String bAND_WIDTH, String uSER_IP_ADDRESS, String cONN_CNC,
            String cONN_CUST, String cUST_LINK_IP_ADDRESS, String uSER_IP_ADD,
            String pHONENUMBER, String cUST_ACC_ADDRESS, String aCC_NODE_CNC,
            String aCC_DESC, String cUST_LINK_MAN, String tECH_LINK_MAN,
            String cUST_LINK_TEL, String tECH_LINK_TEL, String cUST_LINK_FAX,
            String tECH_LINK_FAX, String cUST_LINK_MAIL,
            String tECH_LINK_MAIL, String cUST_PACT_ADDR, String sIGNATORY,
            String sIGN_DATE, String cUST_NOTES, String fORMER_CONTRACT_NO,
            String fORMAL_CIRCUIT_NO, String oPR_ACCEPT_NO, String tHIRD_PARTY_NO,
            String aR_CUST_NO, String oPEN_TIME, String uSER_BUILDING,
            String aGENT, String sALE_TYPE, String oPR_STATE_ID,
            String sALE_OPEN_TIME, String rEQUIRE_OPEN_TIME,
            String aCTUAL_OPEN_TIME, String cIRCUIT_ROUTER_INFO,
            CustInfoModel cUST_M)
    {
        super();
        CIRCUIT_ID = cIRCUIT_ID;
        CIRCUIT_NO = cIRCUIT_NO;
        CONTRACT_NO = cONTRACT_NO;
        SERVICE_TYPE = sERVICE_TYPE;
        PRODUCT_NAME = pRODUCT_NAME;
        BAND_WIDTH = bAND_WIDTH;
        USER_IP_ADDRESS = uSER_IP_ADDRESS;
        CONN_CNC = cONN_CNC;
        CONN_CUST = cONN_CUST;
        CUST_LINK_IP_ADDRESS = cUST_LINK_IP_ADDRESS;
        USER_IP_ADD = uSER_IP_ADD;
        PHONENUMBER = pHONENUMBER;
        CUST_ACC_ADDRESS = cUST_ACC_ADDRESS;
        ACC_NODE_CNC = aCC_NODE_CNC;
        ACC_DESC = aCC_DESC;
        CUST_LINK_MAN = cUST_LINK_MAN;
        TECH_LINK_MAN = tECH_LINK_MAN;
        CUST_LINK_TEL = cUST_LINK_TEL;
        TECH_LINK_TEL = tECH_LINK_TEL;
        CUST_LINK_FAX = cUST_LINK_FAX;
        TECH_LINK_FAX = tECH_LINK_FAX;
        CUST_LINK_MAIL = cUST_LINK_MAIL;
        TECH_LINK_MAIL = tECH_LINK_MAIL;
        CUST_PACT_ADDR = cUST_PACT_ADDR;
        SIGNATORY = sIGNATORY;
        SIGN_DATE = sIGN_DATE;
        CUST_NOTES = cUST_NOTES;
        FORMER_CONTRACT_NO = fORMER_CONTRACT_NO;
        // This field is assigned earlier than its place in the parameter list, but each of the 42
        // fields is still assigned exactly once.
        CIRCUIT_ROUTER_INFO = cIRCUIT_ROUTER_INFO;
        FORMAL_CIRCUIT_NO = fORMAL_CIRCUIT_NO;
        OPR_ACCEPT_NO = oPR_ACCEPT_NO;
        THIRD_PARTY_NO = tHIRD_PARTY_NO;
        AR_CUST_NO = aR_CUST_NO;
        OPEN_TIME = oPEN_TIME;
        USER_BUILDING = uSER_BUILDING;
        AGENT = aGENT;
        SALE_TYPE = sALE_TYPE;
        OPR_STATE_ID = oPR_STATE_ID;
        SALE_OPEN_TIME = sALE_OPEN_TIME;
        REQUIRE_OPEN_TIME = rEQUIRE_OPEN_TIME;
        ACTUAL_OPEN_TIME = aCTUAL_OPEN_TIME;
        CUST_M = cUST_M;
    }

    /**
     * Leaves all fields null, including CUST_M.
     */
    public CircuitInfoTemp()
    {
        
    }
}
