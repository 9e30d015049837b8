package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.GetNameByID;
import com.talletia.resmaster.pipeline.connection.ResObject;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ResCuteDAO extends BasicDAO implements PipeLineConstants
{

    /**
     * Walks the cable sections from a start section, going from end to begin while the end type
     * equals endTypeID. It adds one ResObject per section to res and moves pair and terminal
     * numbers by relates and relateT. It returns res, which is created if null.
     */
    public java.util.Vector queryCBLSect(String sectID, String endTypeID, String beginID, java.util
            .Vector res, String sectTargetID, String cntBoxID, String cblID,
            java.util.Vector vRelation, java.util.Vector vRelationT, boolean make_relation, int relates, int relateT)
            throws java.lang.Exception
    {
        // the flag as passed in applies to every row of this level; only deeper levels get the cleared flag
        boolean relateRows = make_relation;
        if (res == null)
            res = new java.util.Vector();
        java.sql.PreparedStatement st = null;
        java.sql.ResultSet rs = null;

        int TotalCapacity = 0;

        // An empty beginID marks the first level, which loads the start section itself. Deeper
        // levels load the sections that start at beginID and leave out sectID, the section just
        // walked, so the walk does not step back along it.
        if ((beginID.equals("")))
            sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=? AND DELETE_STATE='0'";
        else
            sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE (BEGIN_ID=?) AND DELETE_STATE='0' AND " +
                    "CBL_SECT_ID<>?";
        // The connection is opened once and kept in conn, so all recursion levels share it. It is
        // not closed here.
        if (conn == null)
            conn = getConnection();

        st = conn.prepareStatement(sqlStr);
        if ((beginID.equals("")))
            bindStrings(st, new String[]{sectID});
        else
            bindStrings(st, new String[]{beginID, sectID});

        rs = st.executeQuery();

        while (rs.next())
        {
            String begintypeid = rs.getString("BEGIN_TYPE_ID");
            String beginid = rs.getString("BEGIN_ID");
            String endtypeid = rs.getString("END_TYPE_ID");
            String endid = rs.getString("END_ID");
            String resid = rs.getString("CBL_SECT_ID");
            String cableno = rs.getString("CBL_SECT_NO");

            System.out.println("resno is:" + cableno);

            System.out.println("BEGINCABLENO is:" + rs.getString("BEGINCABLENO"));
            int Bc = getFirstNum(rs.getString("BEGINCABLENO"));
            System.out.println("BEGINTERMINALNO is:" + rs.getString("BEGINTERMINALNO"));
            int Bt = getFirstNum(rs.getString("BEGINTERMINALNO"));
            TotalCapacity = TotalCapacity + rs.getInt("CAPACITY");

            System.out.println("res is:" + resid + ":" + cableno);

            ResObject obj = new ResObject();
            obj.addField("Begin_Type", begintypeid, outdoors_error54, "");
            obj.addField("Begin_ID", beginid, outdoors_error55, "");
            obj.addField("Begin_NO", this.getNameByTypeAndID(begintypeid, beginid), outdoors_error57, "");
            obj.addField("BeginTermNO", rs.getString("BEGINTERMINALNO"), outdoors_error56, "");
            obj.addField("ENDTermNO", rs.getString("ENDTERMINALNO"), outdoors_error58, "");
            obj.addField("LINE_NO", cableno, outdoors_error59, "");
            obj.addField("CAPACITY", rs.getString("CAPACITY"), outdoors_error60, "");
            obj.addField("BeginPairNO", rs.getString("BEGINCABLENO"), outdoors_error61, "");
            obj.addField("ENDTermNO", rs.getString("ENDCABLENO"), outdoors_error62, "");
            obj.addField("END_TYPE", endtypeid, outdoors_error63, "");
            obj.addField("END_ID", endid, outdoors_error64, "");
            obj.addField("END_NO", this.getNameByTypeAndID(endtypeid, endid), outdoors_error65, "");
            obj.addField("Sect_ID", resid, outdoors_error66, "");

            res.add(obj);
            // On the first level nothing is renumbered and no offsets are looked up. make_relation
            // reaches the second level unchanged, so the offsets come from the first sections
            // after the start.
            if (!beginID.equals(""))
            {
                if (relateRows)
                {
                    String[] s1 = (String[]) vRelation.get(0);
                    String[] s2 = (String[]) vRelationT.get(0);
                    int copies[] = (int[]) vRelation.get(1);
                    int copiesT[] = (int[]) vRelationT.get(1);
                    int bbegins[] = (int[]) vRelation.get(2);
                    int bbeginsT[] = (int[]) vRelationT.get(2);
                    for (int i = 0; i < bbegins.length; i++)
                    {
                        // Range i covers the numbers s1[i] to s1[i]+copies[i]-1. The first range
                        // whose last number reaches Bc wins, so the ranges must be listed in
                        // ascending order. Example: s1={"1","51"}, copies={50,50},
                        // bbegins={100,200} and Bc=60 give relates=200. If no range matches,
                        // relates keeps the value from the previous row or from the caller. A
                        // non-numeric entry in s1 throws NumberFormatException.
                        if (Bc <= Integer.parseInt(s1[i]) + copies[i] - 1)
                        {
                            relates = bbegins[i];
                            break;
                        }
                    }
                    for (int i = 0; i < bbeginsT.length; i++)
                    {
                        // This is the same lookup for the terminals. Bt is checked against s2 and
                        // copiesT, and relateT is taken from bbeginsT.
                        if (Bt <= Integer.parseInt(s2[i]) + copiesT[i] - 1)
                        {
                            relateT = bbeginsT[i];
                            break;
                        }
                    }
                    // Only the recursive calls below see the cleared flag. The other rows of this
                    // level still test relateRows, so each of them looks up its own offsets.
                    make_relation = false;
                }
                sqlStr = "UPDATE CBL_CABLE_SECT SET " +
                        "BEGINCABLENO=?" +
                        ",ENDCABLENO=?" +
                        ",BEGINTERMINALNO=?" +
                        ",ENDTERMINALNO=?" +
                        ",CBL_ID=?" +
                        " WHERE CBL_SECT_ID=?";
                runUpdate(sqlStr, new String[]{
                        addNo(relates, rs.getString("BEGINCABLENO")),
                        addNo(relates, rs.getString("ENDCABLENO")),
                        addNo(relateT, rs.getString("BEGINTERMINALNO")),
                        addNo(relateT, rs.getString("ENDTERMINALNO")),
                        cblID,
                        resid});
            }

            if (endtypeid.equals(endTypeID))
            {
                // A section that ends at the node the walk came from is not followed.
                if (!endid.equals(beginID))
                {
                    if (cblID != null)
                        if (sectTargetID != null)
                        {
                            sqlStr = "UPDATE CBL_TIE_IN SET CABLE_ID=?,CABLE_SECT_ID=? WHERE TIE_IN_ID=?";
                            runUpdate(sqlStr, new String[]{cblID, sectTargetID, endid});
                        }

                    // Only ints are joined into this text. The offsets shift the CBL_PAIR rows of
                    // every live section that begins at endid, which is the level the recursive
                    // call walks next.
                    sqlStr = "UPDATE CBL_PAIR SET CableNO=CableNO+" + relates + ",TerminalNO=TerminalNO+" + relateT +
                            " WHERE CABLE_SECT_ID IN (SELECT CBL_SECT_ID FROM CBL_CABLE_SECT WHERE (BEGIN_ID=" +
                            "?) AND DELETE_STATE='0')";
                    runUpdate(sqlStr, new String[]{endid});

                    // This recurses from the far end: resid becomes the section to skip and endid
                    // the new begin. sqlStr is a shared field that the recursion overwrites, so
                    // every statement sets it again right before use. rs and st stay open on conn
                    // while the deeper levels run.
                    res = queryCBLSect(resid, endTypeID, endid, res, sectTargetID, cntBoxID, cblID, vRelation, vRelationT, make_relation, relates, relateT);
                }
            } else if (cntBoxID != null)
            {
                if (endtypeid.equals("804"))
                {
                    sqlStr = "UPDATE CBL_JNT_BOX SET CNT_BOX_ID=?,BEGINCABLENO=?" +
                            ",ENDCABLENO=?" +
                            ",BEGINTERMINALNO=?" +
                            ",ENDTERMINALNO=?" +
                            " WHERE JNT_BOX_ID=?";
                    Debug.println(sqlStr);
                    runUpdate(sqlStr, new String[]{
                            cntBoxID,
                            addNo(relates, rs.getString("BEGINCABLENO")),
                            addNo(relates, rs.getString("ENDCABLENO")),
                            addNo(relateT, rs.getString("BEGINTERMINALNO")),
                            addNo(relateT, rs.getString("ENDTERMINALNO")),
                            endid});

                } else if (endtypeid.equals("803"))
                {

                }
            }

        }
        rs.close();
        st.close();
        return res;
    }

    // Builds the section number from the begin and end pair numbers, replacing the part in brackets.
    public String genSectNO(String beginPair, String endPair, String old)throws java.lang.Exception {
        // Example: beginPair "1,51", endPair "50,100" and old "C1(1-10)" give "C1(1-50,51-100)".
        // Tokens are paired by position, and extra end tokens are ignored. Fewer end tokens than
        // begin tokens throw NoSuchElementException.
        String newNo = old;
        String pairNo="";
        if(beginPair==null || endPair==null)
            return newNo;
        else {
            StringTokenizer stBegin = new StringTokenizer(beginPair,",");
            StringTokenizer stEnd = new StringTokenizer(endPair,",");
            while(stBegin.hasMoreTokens()) {
                pairNo += stBegin.nextToken()+"-"+stEnd.nextToken()+",";
            }
            // Drops the trailing comma. beginPair needs at least one token; otherwise pairNo is
            // empty and this throws StringIndexOutOfBoundsException.
            pairNo = pairNo.substring(0,pairNo.length()-1);
            int left = old.indexOf("(");
            int right = old.indexOf(")");
            // Only the first "(" and the first ")" count. A "(" at index 0 or a missing bracket
            // leaves old unchanged.
            if(left>0 && right>0 )
            newNo = old.substring(0,left+1)+pairNo + old.substring(right);
            return newNo;
        }

    }


    /**
     * Works like queryCBLSect, but the targets are read from mp (newCBLID, newSectID, newBeginID,
     * newRegionID, newStationID); a missing key or a null mp leaves the target null. The section
     * number is rebuilt with genSectNO, and connection boxes at the far end are collected as well.
     */
    public java.util.Vector queryCBLSectNew
                                        (String sectID,String endTypeID,String beginID,
                                        java.util.Vector res,HashMap mp,
                                        java.util.Vector vRelation,java.util.Vector vRelationT,
                                        boolean make_relation, int relates,
                                        int relateT)throws java.lang.Exception
    {
        // vRelation: [String[] first numbers, int[] pair counts, int[] new begin numbers] for the cable pairs
        // vRelationT: the same for the terminals
        // relates/relateT: offsets added to the cable numbers / terminal numbers
        // the flag as passed in applies to every row of this level; only deeper levels get the cleared flag
        boolean relateRows = make_relation;
        String cbltargetID = null;
        String cbssTargetID = null;
        String bxtargetID = null;
        String regionid = null;
        String stationid = null;
        if(mp != null){
           if(mp.get("newCBLID")!=null)
              cbltargetID = (String)mp.get("newCBLID");
           if(mp.get("newSectID")!=null)
              cbssTargetID = (String)mp.get("newSectID");
           if(mp.get("newBeginID")!=null)
              bxtargetID = (String)mp.get("newBeginID");
           if(mp.get("newRegionID")!=null)
              regionid = (String)mp.get("newRegionID");
           if(mp.get("newStationID")!=null){
              stationid = (String)mp.get("newStationID");
              System.out.println("newStationID is:"+stationid);
           }            
        }
        if(res==null)
            res = new java.util.Vector();
        java.sql.PreparedStatement st = null;
        java.sql.ResultSet rs = null;

        int TotalCapacity=0;

        if((beginID.equals("")))
            sqlStr = "SELECT * FROM CBL_CABLE_SECT "
                    +"WHERE CBL_SECT_ID=?"
                    +" AND DELETE_STATE='0'";
        else
            sqlStr = "SELECT * FROM CBL_CABLE_SECT "
                    +"WHERE (BEGIN_ID=?)"
                    +" AND DELETE_STATE='0'"
                    +" AND CBL_SECT_ID<>?";
        if(conn==null)
            conn = getConnection();

        st = conn.prepareStatement(sqlStr);
        if((beginID.equals("")))
            bindStrings(st, new String[]{sectID});
        else
            bindStrings(st, new String[]{beginID, sectID});

        rs = st.executeQuery();

        while(rs.next())
        {
            String begintypeid = rs.getString("BEGIN_TYPE_ID");
            String beginid = rs.getString("BEGIN_ID");
            String endtypeid = rs.getString("END_TYPE_ID");
            String endid = rs.getString("END_ID");
            String resid = rs.getString("CBL_SECT_ID");
            String line_no = rs.getString("CBL_SECT_NO");

            int Bc = getFirstNum(rs.getString("BEGINCABLENO"));
            int Bt = getFirstNum(rs.getString("BEGINTERMINALNO"));
            TotalCapacity = TotalCapacity + rs.getInt("CAPACITY");

            System.out.println("res is:"+resid+":"+line_no);

            ResObject obj = new ResObject();
            obj.addField("Begin_Type",begintypeid,outdoors_error54,"");
            obj.addField("Begin_ID",beginid,outdoors_error55,"");
            obj.addField("Begin_NO",this.getNameByTypeAndID(begintypeid,beginid),outdoors_error57,"");
            obj.addField("BeginTermNO",rs.getString("BEGINTERMINALNO"),outdoors_error56,"");
            obj.addField("ENDTermNO",rs.getString("ENDTERMINALNO"),outdoors_error58,"");
            obj.addField("LINE_NO",line_no,outdoors_error59,"");
            obj.addField("CAPACITY",rs.getString("CAPACITY"),outdoors_error60,"");
            obj.addField("BeginPairNO",rs.getString("BEGINCABLENO"),outdoors_error61,"");
            obj.addField("ENDTermNO",rs.getString("ENDCABLENO"),outdoors_error62,"");
            obj.addField("END_TYPE",endtypeid,outdoors_error63,"");
            obj.addField("END_ID",endid,outdoors_error64,"");
            obj.addField("END_NO",this.getNameByTypeAndID(endtypeid,endid),outdoors_error65,"");
            obj.addField("Sect_ID",resid,outdoors_error66,"");

            res.add(obj);
            if(!beginID.equals(""))
            {
                if(relateRows)
                {
                    String[] s1 = (String[])vRelation.get(0);
                    String[] s2 = (String[])vRelationT.get(0);
                    int copies[] = (int[])vRelation.get(1);
                    int copiesT[] = (int[])vRelationT.get(1);
                    int bbegins[] = (int[])vRelation.get(2);
                    int bbeginsT[] = (int[])vRelationT.get(2);
                    for (int i=0;i<bbegins.length;i++)
                    {
                        if (Bc<=Integer.parseInt(s1[i])+copies[i]-1)
                        {
                            relates=bbegins[i];
                            break;
                        }
                    }
                    for (int i=0;i<bbeginsT.length;i++)
                    {
                        if (Bt<=Integer.parseInt(s2[i])+copiesT[i]-1)
                        {
                            relateT=bbeginsT[i];
                            break;
                        }
                    }
                    make_relation = false;
                }
                // The shifted numbers are computed once, so the stored columns and the rebuilt
                // section number agree.
                String s_BeginNew = addNo(relates,rs.getString("BEGINCABLENO"));
                String s_EndNew = addNo(relates,rs.getString("ENDCABLENO"));
                genSectNO(s_BeginNew,s_EndNew,line_no);
                
                java.util.Vector sectParams = new java.util.Vector();
                // Columns are appended in the same order as their values go into sectParams. The
                // WHERE id must stay last to match its placeholder.
                sqlStr = "UPDATE CBL_CABLE_SECT SET "
                       +"BEGINCABLENO=?,"
                       +"ENDCABLENO=?,"
                       +"BEGINTERMINALNO=?,"
                       +"ENDTERMINALNO=?"
                       +",CBL_SECT_NO=?";
                sectParams.add(s_BeginNew);
                sectParams.add(s_EndNew);
                sectParams.add(addNo(relateT,rs.getString("BEGINTERMINALNO")));
                sectParams.add(addNo(relateT,rs.getString("ENDTERMINALNO")));
                sectParams.add(genSectNO(s_BeginNew,s_EndNew,line_no));
                if (cbltargetID !=null){
                    sqlStr = sqlStr + ",CBL_ID=?";
                    sectParams.add(cbltargetID);
                }
                if (regionid != null){
                   sqlStr = sqlStr + ",REGION_ID=?";
                   sectParams.add(regionid);
                }
                sqlStr += " WHERE CBL_SECT_ID=?";
                sectParams.add(resid);
                Debug.println(sqlStr);
                runUpdate(sqlStr, (String[]) sectParams.toArray(new String[sectParams.size()]));
            }

            if(endtypeid.equals(endTypeID))
            {
                if(!endid.equals(beginID))
                {
                    // The tie-in is moved only when both a new cable and a new section are given.
                    if(cbltargetID !=null && cbssTargetID != null)
                    {
                        java.util.Vector tieParams = new java.util.Vector();
                        sqlStr = "UPDATE CBL_TIE_IN SET CABLE_ID=?,CABLE_SECT_ID=?";
                        tieParams.add(cbltargetID);
                        tieParams.add(cbssTargetID);
                        if (regionid != null){
                            sqlStr += ",REGION_ID=?";
                            tieParams.add(regionid);
                        }
                        sqlStr += " WHERE TIE_IN_ID=?";
                        tieParams.add(endid);
                        Debug.println(sqlStr);
                        runUpdate(sqlStr, (String[]) tieParams.toArray(new String[tieParams.size()]));
                    }

                    sqlStr = "UPDATE CBL_PAIR SET CableNO=CableNO+"+ relates
                            +",TerminalNO=TerminalNO+"+ relateT
                            + " WHERE CABLE_SECT_ID IN (SELECT CBL_SECT_ID FROM CBL_CABLE_SECT"
                            + " WHERE (BEGIN_ID=?)" + " AND DELETE_STATE='0'"
                            + ")";
                    runUpdate(sqlStr, new String[]{endid});

                    res = queryCBLSectNew(resid,endTypeID,endid,res,mp,vRelation,vRelationT,make_relation,relates,relateT);
                }
            }
            else if(bxtargetID != null)
            {
                //deal with junction box.
                if(endtypeid.equals("804"))//junction box(804)
                {
                    // Only whether newBeginID is present decides this branch; its value is not
                    // written. Junction boxes get stationid in CNT_BOX_ID.
                    java.util.Vector boxParams = new java.util.Vector();
                    sqlStr = "UPDATE CBL_JNT_BOX SET BEGINCABLENO=?,"
                            + "ENDCABLENO=?"
                            + ",BEGINTERMINALNO=?"
                            + ",ENDTERMINALNO=?";
                    boxParams.add(addNo(relates,rs.getString("BEGINCABLENO")));
                    boxParams.add(addNo(relates,rs.getString("ENDCABLENO")));
                    boxParams.add(addNo(relateT,rs.getString("BEGINTERMINALNO")));
                    boxParams.add(addNo(relateT,rs.getString("ENDTERMINALNO")));
                    if (regionid != null)
                    {
                        sqlStr += ",REGION_ID=?";
                        boxParams.add(regionid);
                    }
                    if(stationid != null)
                    {
                        sqlStr += ",CNT_BOX_ID=?";
                        boxParams.add(stationid);
                    }
                    sqlStr += " WHERE JNT_BOX_ID=?";
                    boxParams.add(endid);
                    Debug.println(sqlStr);
                    runUpdate(sqlStr, (String[]) boxParams.toArray(new String[boxParams.size()]));
                }
                else if(endtypeid.equals("803"))//connection box(803): collect its cables and those of the connection boxes after it
                {
                    // Collects the box at endid first, then each connection box one section after
                    // it. This loop does not reach boxes further along.
                    res = dealWithCntBox(endid,regionid,stationid,res);
                    sqlStr = "SELECT END_ID FROM CBL_CABLE_SECT WHERE BEGIN_ID=? AND END_TYPE_ID='803'" + " AND DELETE_STATE='0'";
                    // This runs on the same conn while rs of this method is still open.
                    PreparedStatement st2 = conn.prepareStatement(sqlStr);
                    bindStrings(st2, new String[]{endid});
                    ResultSet res2 = st2.executeQuery();
                    while(res2.next()){
                        res = dealWithCntBox(res2.getString("END_ID"),regionid,stationid,res);
                    }
                    res2.close();
                    st2.close();
                }
            }
        }
        rs.close();
        st.close();
        return res;
    }

    // Collects the sections of the cables starting at a connection box and moves those cables to the new region/station.
    public java.util.Vector dealWithCntBox(String beginID,String regionid,String stationid,java.util.Vector res)throws java.lang.Exception{

        // conn must already be open, as queryCBLSectNew leaves it. Each cable is moved with
        // updateAreaByCBL before its sections are read.
        sqlStr = "SELECT CBL_ID FROM CBL_CABLE WHERE BEGIN_ID=?" + " AND DELETE_STATE='0'";
        PreparedStatement st = conn.prepareStatement(sqlStr);
        bindStrings(st, new String[]{beginID});
        ResultSet rs2=st.executeQuery();
        while(rs2.next()){
            String cblID = rs2.getString("CBL_ID");
            //start to update the cable's region_id
            updateAreaByCBL(cblID,regionid,stationid,2);
            sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE CBL_ID=?" + " AND DELETE_STATE='0'";
            PreparedStatement st3 = conn.prepareStatement(sqlStr);
            bindStrings(st3, new String[]{cblID});
            ResultSet rs3 = st3.executeQuery();
            while(rs3.next()){
               String begintypeid = rs3.getString("BEGIN_TYPE_ID");
               String beginid = rs3.getString("BEGIN_ID");
               String endtypeid = rs3.getString("END_TYPE_ID");
               String endid = rs3.getString("END_ID");
               String resid1 = rs3.getString("CBL_SECT_ID");
               String line_no = rs3.getString("CBL_SECT_NO");

               System.out.println("res is:"+resid1+":"+line_no);

               ResObject obj = new ResObject();
               obj.addField("Begin_Type",begintypeid,outdoors_error54,"");
               obj.addField("Begin_ID",beginid,outdoors_error55,"");
               obj.addField("Begin_NO",this.getNameByTypeAndID(begintypeid,beginid),outdoors_error57,"");
               obj.addField("BeginTermNO",rs3.getString("BEGINTERMINALNO"),outdoors_error56,"");
               obj.addField("ENDTermNO",rs3.getString("ENDTERMINALNO"),outdoors_error58,"");
               obj.addField("LINE_NO",line_no,outdoors_error59,"");
               obj.addField("CAPACITY",rs3.getString("CAPACITY"),outdoors_error60,"");
               obj.addField("BeginPairNO",rs3.getString("BEGINCABLENO"),outdoors_error61,"");
               obj.addField("ENDTermNO",rs3.getString("ENDCABLENO"),outdoors_error62,"");
               obj.addField("END_TYPE",endtypeid,outdoors_error63,"");
               obj.addField("END_ID",endid,outdoors_error64,"");
               obj.addField("END_NO",this.getNameByTypeAndID(endtypeid,endid),outdoors_error65,"");
               obj.addField("Sect_ID",resid1,outdoors_error66,"");
               // Only sections gathered here carry CBL_SECT_TYPE "S", which tells them apart from
               // the sections walked directly.
               obj.addField("CBL_SECT_TYPE","S",outdoors_error67,"");

               res.add(obj);
            }
            rs3.close();
            st3.close();
        }
        rs2.close();
        st.close();
        return res;
    }

    // Binds the values in order; a null value is bound as the text "null", as the statements always stored it.
    private void bindStrings(PreparedStatement ps, String[] params) throws java.sql.SQLException {
        for (int i = 0; i < params.length; i++)
            ps.setString(i + 1, String.valueOf(params[i]));
    }

    /**
     * Prepares, binds and runs one update and returns the row count. The statement is closed even
     * when binding or execution throws.
     */
    private int runUpdate(String sql, String[] params) throws java.sql.SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            bindStrings(ps, params);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Maps the type codes 803, 804, 808 and 302 to a table and two columns. Any other code passes
     * empty table and column names to GetName. ResClassID must not be null.
     */
    public String getNameByTypeAndID(String ResClassID,String ResID)
    {
        String ret = "";
        String TableName = "";
        String getCol = "";
        String whereCol = "";
        if (ResClassID.equals("803"))
        {
            TableName = "CBL_CONNECT_BOX";
            getCol="CNT_BOX_ID";
            whereCol="CNT_BOX_NO";
         }
        if (ResClassID.equals("804"))
        {
            TableName = "CBL_JNT_BOX";
            getCol="JNT_BOX_ID";
            whereCol="JNT_BOX_NO";
        }
        if (ResClassID.equals("808"))
        {
            TableName = "CBL_TIE_IN";
            getCol="TIE_IN_ID";
            whereCol="TIE_IN_NO";
        }
        if (ResClassID.equals("302")){
            TableName = "RME_RACK";
            getCol ="RACK_ID";
            whereCol = "RACK_NO";
        }
        ret = GetNameByID.GetName(TableName,whereCol,getCol,ResID);
        return ret;
    }
	
}
