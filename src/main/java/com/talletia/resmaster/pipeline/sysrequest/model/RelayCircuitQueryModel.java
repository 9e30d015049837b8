/*
 * Holds one relay circuit record as 47 public string fields, filled in a single call by the
 * constructor, which takes them in the order the fields are declared. The fields cover the
 * circuit's id, name and number; an A end and a Z end, each with port, exchange module, alias,
 * node and station; rate and interface style; numbering, product, user and grade; operation and
 * route codes, some with a Z_ prefix; operational and maintenance states; A and Z telephone and
 * principle fields; and flags, purpose and notes. Nothing is computed or checked, and callers read
 * the fields directly.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class RelayCircuitQueryModel {
    /**
     * Every argument is a String, so the compiler cannot catch two swapped neighbours. Callers
     * must pass all 47 values in exactly this order. No field has an initializer, so a null
     * argument is stored as null.
     */
    public RelayCircuitQueryModel(String CIRCUIT_ID,
        String CIRCUIT_NAME,
        String CIRCUIT_NO,
        String A_PORT_NO,
        String A_EXCHANGE_MODULE_NO,
        String A_ALIAS,
        String A_NODE_NAME,
        String A_NODE_NO,
        String A_STATION_NAME,
        String A_STATION_NO,
        String Z_PORT_NO,
        String Z_EXCHANGE_MODULE_NO,
        String Z_ALIAS,
        String Z_NODE_NAME,
        String Z_NODE_NO,
        String Z_STATION_NAME,
        String Z_STATION_NO,
        String Interface_style,
        String Circuit_rate,
        String TELE_NUM,
        String SIGNAL_NUM ,
        String PRODUCT_NO,
        String CIRCUIT_USER,
        String CUST_CIRCUIT_GRADE,
        String USE_TIME,
        String Operation_type,
        String Circuit_type,
        String OPERA_ROUTE,
        String ROUTE_CODE_COME,
        String ROUTE_CODE,
        String Z_OPERA_ROUTE,
        String Z_ROUTE_CODE,
        String Z_ROUTE_CODE_COME,
        String Circuit_level,
        String OPR_state,
        String MNT_state,
        String A_PRINCIPLE,
        String A_TELEPHONE,
        String Z_TELEPHONE,
        String Z_PRINCIPLE,
        String ALIAS,
        String IF_SYNCH,
        String TRS_CIRCUIT_NO,
        String IF_SIGNAL,
        String PURPOSE,
        String DIS_NO,
        String NOTES
        )
    {
        this.CIRCUIT_ID = CIRCUIT_ID;
        this.CIRCUIT_NAME = CIRCUIT_NAME;
        this.CIRCUIT_NO = CIRCUIT_NO;
        this.A_PORT_NO = A_PORT_NO;
        this.A_EXCHANGE_MODULE_NO = A_EXCHANGE_MODULE_NO;
        this.A_ALIAS = A_ALIAS;
        this.A_NODE_NAME = A_NODE_NAME;
        this.A_NODE_NO = A_NODE_NO;
        this.A_STATION_NAME = A_STATION_NAME;
        this.A_STATION_NO = A_STATION_NO;
        this.Z_PORT_NO = Z_PORT_NO;
        this.Z_EXCHANGE_MODULE_NO = Z_EXCHANGE_MODULE_NO;
        this.Z_ALIAS = Z_ALIAS;
        this.Z_NODE_NAME = Z_NODE_NAME;
        this.Z_NODE_NO = Z_NODE_NO;
        this.Z_STATION_NAME = Z_STATION_NAME;
        this.Z_STATION_NO = Z_STATION_NO;
        // Parameters such as Interface_style and Circuit_rate share their names with the fields
        // they fill. Each assignment therefore needs the this prefix, or it would assign the
        // parameter to itself.
        this.Interface_style = Interface_style;
        this.Circuit_rate = Circuit_rate;
        this.TELE_NUM = TELE_NUM;
        this.TELE_NUM = TELE_NUM;
        this.SIGNAL_NUM = SIGNAL_NUM;
        this.PRODUCT_NO = PRODUCT_NO;
        this.CIRCUIT_USER = CIRCUIT_USER;
        this.CUST_CIRCUIT_GRADE = CUST_CIRCUIT_GRADE;
        this.USE_TIME = USE_TIME;
        this.Operation_type = Operation_type;
        this.Circuit_type = Circuit_type;
        this.OPERA_ROUTE = OPERA_ROUTE;
        // Parameter order puts ROUTE_CODE_COME before ROUTE_CODE, but Z_ROUTE_CODE_COME after
        // Z_ROUTE_CODE. Positional callers must follow this asymmetry.
        this.ROUTE_CODE_COME = ROUTE_CODE_COME;
        this.ROUTE_CODE = ROUTE_CODE;
        this.Z_OPERA_ROUTE = Z_OPERA_ROUTE;
        this.Z_ROUTE_CODE = Z_ROUTE_CODE;
        this.Z_ROUTE_CODE_COME = Z_ROUTE_CODE_COME;
        this.Circuit_level = Circuit_level;
        this.OPR_state = OPR_state;
        this.MNT_state = MNT_state;
        this.A_PRINCIPLE = A_PRINCIPLE;
        this.A_TELEPHONE = A_TELEPHONE;
        this.Z_TELEPHONE = Z_TELEPHONE;
        this.Z_PRINCIPLE = Z_PRINCIPLE;
        this.ALIAS = ALIAS;
        this.IF_SYNCH = IF_SYNCH;
        this.TRS_CIRCUIT_NO = TRS_CIRCUIT_NO;
        this.IF_SIGNAL = IF_SIGNAL;
        this.PURPOSE = PURPOSE;
        this.DIS_NO = DIS_NO;
        this.NOTES = NOTES;
    }
    /**
     * The fields are declared after the constructor but are ordinary public members. There are no
     * getters, so callers access them directly and may overwrite them at any time.
     */
    public String CIRCUIT_ID;
    public String CIRCUIT_NAME;
    public String CIRCUIT_NO;
    public String A_PORT_NO;
    public String A_EXCHANGE_MODULE_NO;
    public String A_ALIAS;
    public String A_NODE_NAME;
    public String A_NODE_NO;
    public String A_STATION_NAME;
    public String A_STATION_NO;
    public String Z_PORT_NO;
    public String Z_EXCHANGE_MODULE_NO;
    public String Z_ALIAS;
    public String Z_NODE_NAME;
    public String Z_NODE_NO;
    public String Z_STATION_NAME;
    public String Z_STATION_NO;
    public String Interface_style;
    public String Circuit_rate;
    public String TELE_NUM;
    public String SIGNAL_NUM ;
    public String PRODUCT_NO;
    public String CIRCUIT_USER;
    public String CUST_CIRCUIT_GRADE;
    public String USE_TIME;
    public String Operation_type;
    public String Circuit_type;
    public String OPERA_ROUTE;
    public String ROUTE_CODE_COME;
    public String ROUTE_CODE;
    public String Z_OPERA_ROUTE;
    public String Z_ROUTE_CODE;
    public String Z_ROUTE_CODE_COME;
    public String Circuit_level;
    public String OPR_state;
    public String MNT_state;
    public String A_PRINCIPLE;
    public String A_TELEPHONE;
    public String Z_TELEPHONE;
    public String Z_PRINCIPLE;
    public String ALIAS;
    public String IF_SYNCH;
    public String TRS_CIRCUIT_NO;
    public String IF_SIGNAL;
    public String PURPOSE;
    public String DIS_NO;
    public String NOTES;
}
