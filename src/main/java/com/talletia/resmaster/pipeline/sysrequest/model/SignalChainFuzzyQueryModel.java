/*
 * Holds 19 public string fields: a TS_ id, name, code and type; a route, number, notes, modifier
 * and modification date; then a circuit name and number and the A and Z node and station names and
 * numbers. Each field is initialised to an empty string. The only constructor then overwrites
 * every one with its argument, so a null argument still ends up stored as null.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class SignalChainFuzzyQueryModel {
    /**
     * The node arguments come as A name, Z name, A number, Z number, while the station arguments
     * come as A name, A number, Z name, Z number. Positional callers must follow this interleaving
     * exactly.
     */
    public SignalChainFuzzyQueryModel(String TS_ID,
                               String TS_NAME ,
                               String TS_CODE ,
                               String OPERA_ROUTE,
                               String DIS_NO ,
                               String NOTES ,
                               String MODIFY_OP,
                               String MODIRY_DATE,
                               String TS_TYPE ,
                               String CIRCUIT_NAME ,
                               String CIRCUIT_NO ,
                               String A_NODE_NAME ,
                               String Z_NODE_NAME ,
                               String A_NODE_NO ,
                               String Z_NODE_NO,
                               String A_STATION_NAME,
                               String A_STATION_NO,
                               String Z_STATION_NAME,
                               String Z_STATION_NO
                               )
    {
        this.TS_ID = TS_ID;
        this.TS_NAME = TS_NAME;
        this.TS_CODE = TS_CODE;
        this.OPERA_ROUTE = OPERA_ROUTE;
        this.DIS_NO = DIS_NO;
        this.NOTES = NOTES;
        this.MODIFY_OP = MODIFY_OP;
        // The field is spelled MODIRY_DATE in both the parameter and the declaration, so code
        // reading it must use that name.
        this.MODIRY_DATE = MODIRY_DATE;
        this.TS_TYPE = TS_TYPE;
        this.CIRCUIT_NAME = CIRCUIT_NAME;
        this.CIRCUIT_NO = CIRCUIT_NO;
        this.A_NODE_NAME = A_NODE_NAME ;
        this.Z_NODE_NAME = Z_NODE_NAME;
        this.A_NODE_NO = A_NODE_NO;
        this.Z_NODE_NO = Z_NODE_NO;
        this.A_STATION_NAME = A_STATION_NAME;
        this.A_STATION_NO = A_STATION_NO;
        this.Z_STATION_NAME = Z_STATION_NAME;
        this.Z_STATION_NO = Z_STATION_NO;
    }

    /**
     * These empty-string initializers run before the constructor body. They therefore never
     * survive construction, since the body assigns every field.
     */
    public String TS_ID ="";
    public String TS_NAME ="";
    public String TS_CODE ="";
    public String OPERA_ROUTE ="";
    public String DIS_NO ="";
    public String NOTES ="";
    public String MODIFY_OP ="";
    public String MODIRY_DATE ="";
    public String TS_TYPE="";
    public String CIRCUIT_NAME="";

    public String CIRCUIT_NO ="";
    public String A_NODE_NAME ="";
    public String Z_NODE_NAME="";
    public String A_NODE_NO="";
    public String Z_NODE_NO ="";
    public String A_STATION_NAME ="";
    public String A_STATION_NO ="";
    public String Z_STATION_NAME="";
    public String Z_STATION_NO ="";
}
