package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Pairs a product's code and name with an out code and name under one map_id. Fields are stored as
 * given, with no checks.
 */
public class VOprodMap {

    /**
     * The underscore names carry into the accessors, so bean property names are map_id, prod_code
     * and so on, not camel case.
     */
    private String map_id;
    private String prod_code;
    private String prod_name;
    private String out_prod_code;
    private String out_prod_name;
    /**
     * prod_id is set on its own and is not derived from prod_code.
     */
    private String prod_id;

    /**
     * @param map_id
     *            the map_id to set
     */
    public void setMap_id(String map_id) {
        this.map_id = map_id;
    }

    /**
     * @param prod_code
     *            the prod_code to set
     */
    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    /**
     * @param prod_name
     *            the prod_name to set
     */
    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    /**
     * @param out_prod_code
     *            the out_prod_code to set
     */
    public void setOut_prod_code(String out_prod_code) {
        this.out_prod_code = out_prod_code;
    }

    /**
     * @param out_prod_name
     *            the out_prod_name to set
     */
    public void setOut_prod_name(String out_prod_name) {
        this.out_prod_name = out_prod_name;
    }

    /**
     * @param prod_id
     *            the prod_id to set
     */
    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    /**
     * @return the map_id
     */
    public String getMap_id() {
        return map_id;
    }

    /**
     * @return the prod_code
     */
    public String getProd_code() {
        return prod_code;
    }

    /**
     * @return the prod_name
     */
    public String getProd_name() {
        return prod_name;
    }

    /**
     * @return the out_prod_code
     */
    public String getOut_prod_code() {
        return out_prod_code;
    }

    /**
     * @return the out_prod_name
     */
    public String getOut_prod_name() {
        return out_prod_name;
    }

    /**
     * @return the prod_id
     */
    public String getProd_id() {
        return prod_id;
    }

}
