/*
 * Describes one product item in a room and region: room and region ids, names, grades and moduli,
 * product identity, code, alias, type and description, item name and prices, PROPERTY,
 * REGION_NAME1, AGIO_PER_CENTUM and PRICE_FLOATING_RATE, as twenty-two String fields with plain
 * accessors. The class computes nothing: no price is adjusted by the rate fields and no field is
 * filled from another. An object therefore reads back exactly what its setters received, with null
 * for anything never set.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class IDCProdItemRoomVO {
    private String ROOM_ID;
    private String ROOM_NAME;
    private String ROOM_GRADE;
    private String ROOM_MODULUS;
    private String REGION_NAME;
    private String REGION_GRADE;
    private String REGION_MODULUS;
    private String PROD_ID;
    private String PROD_NAME;
    private String PROD_CODE;
    private String PROD_ALIAS;
    /**
     * PROD_TYPE_ID and PROD_TYPE are independent fields; setting one does not update the other, so
     * a caller that needs both must set both.
     */
    private String PROD_TYPE_ID;
    private String PROD_DESCRIPTION;
    private String IDC_PROD_ITEM_ID;
    private String ITEM_NAME;
    /**
     * ITEM_PRICE and ITEM_PROVINCE_PRICE are two separate text prices; neither is derived from the
     * other here, and both accept any string, including one that is not a number.
     */
    private String ITEM_PRICE;
    private String PROPERTY;
    private String PROD_TYPE;
    /**
     * REGION_NAME1 is a field apart from REGION_NAME; the two can hold different text and the
     * class does not keep them in step.
     */
    private String REGION_NAME1;
    /**
     * AGIO_PER_CENTUM and PRICE_FLOATING_RATE are stored as text and not applied to ITEM_PRICE
     * here; for example, setting a rate leaves getITEM_PRICE returning the same string as before.
     */
    private String AGIO_PER_CENTUM;
    private String PRICE_FLOATING_RATE;
    private String ITEM_PROVINCE_PRICE;

    public String getROOM_ID() {
        return ROOM_ID;
    }

    public void setROOM_ID(String value) {
        ROOM_ID = value;
    }

    public String getROOM_NAME() {
        return ROOM_NAME;
    }

    public void setROOM_NAME(String value) {
        ROOM_NAME = value;
    }

    public String getROOM_GRADE() {
        return ROOM_GRADE;
    }

    public void setROOM_GRADE(String value) {
        ROOM_GRADE = value;
    }

    public String getROOM_MODULUS() {
        return ROOM_MODULUS;
    }

    public void setROOM_MODULUS(String value) {
        ROOM_MODULUS = value;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String value) {
        REGION_NAME = value;
    }

    public String getREGION_GRADE() {
        return REGION_GRADE;
    }

    public void setREGION_GRADE(String value) {
        REGION_GRADE = value;
    }

    public String getREGION_MODULUS() {
        return REGION_MODULUS;
    }

    public void setREGION_MODULUS(String value) {
        REGION_MODULUS = value;
    }

    public String getPROD_ID() {
        return PROD_ID;
    }

    public void setPROD_ID(String value) {
        PROD_ID = value;
    }

    public String getPROD_NAME() {
        return PROD_NAME;
    }

    public void setPROD_NAME(String value) {
        PROD_NAME = value;
    }

    public String getPROD_CODE() {
        return PROD_CODE;
    }

    public void setPROD_CODE(String value) {
        PROD_CODE = value;
    }

    public String getPROD_ALIAS() {
        return PROD_ALIAS;
    }

    public void setPROD_ALIAS(String value) {
        PROD_ALIAS = value;
    }

    public String getPROD_TYPE_ID() {
        return PROD_TYPE_ID;
    }

    public void setPROD_TYPE_ID(String value) {
        PROD_TYPE_ID = value;
    }

    public String getPROD_DESCRIPTION() {
        return PROD_DESCRIPTION;
    }

    public void setPROD_DESCRIPTION(String value) {
        PROD_DESCRIPTION = value;
    }

    public String getIDC_PROD_ITEM_ID() {
        return IDC_PROD_ITEM_ID;
    }

    public void setIDC_PROD_ITEM_ID(String value) {
        IDC_PROD_ITEM_ID = value;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String value) {
        ITEM_NAME = value;
    }

    public String getITEM_PRICE() {
        return ITEM_PRICE;
    }

    public void setITEM_PRICE(String value) {
        ITEM_PRICE = value;
    }

    public String getPROPERTY() {
        return PROPERTY;
    }

    public void setPROPERTY(String value) {
        PROPERTY = value;
    }

    public String getPROD_TYPE() {
        return PROD_TYPE;
    }

    public void setPROD_TYPE(String value) {
        PROD_TYPE = value;
    }

	/**
	 * The last four pairs list the setter before the getter; they behave like the pairs above,
	 * assigning and returning the field directly.
	 */
	public void setREGION_NAME1(String rEGION_NAME1) {
		REGION_NAME1 = rEGION_NAME1;
	}

	public String getREGION_NAME1() {
		return REGION_NAME1;
	}

	public void setAGIO_PER_CENTUM(String aGIO_PER_CENTUM) {
		AGIO_PER_CENTUM = aGIO_PER_CENTUM;
	}

	public String getAGIO_PER_CENTUM() {
		return AGIO_PER_CENTUM;
	}

	public void setPRICE_FLOATING_RATE(String pRICE_FLOATING_RATE) {
		PRICE_FLOATING_RATE = pRICE_FLOATING_RATE;
	}

	public String getPRICE_FLOATING_RATE() {
		return PRICE_FLOATING_RATE;
	}

	public void setITEM_PROVINCE_PRICE(String iTEM_PROVINCE_PRICE) {
		ITEM_PROVINCE_PRICE = iTEM_PROVINCE_PRICE;
	}

	public String getITEM_PROVINCE_PRICE() {
		return ITEM_PROVINCE_PRICE;
	}
}
