/*
 * Moves a slot's jump records onto the ports of a new card, and removes or restores the port
 * relations of an old card. ChangOldCardToNew uses a stored procedure called once per
 * terminal-slot relation of the slot. ChangOldCardToNew_Java and InsertNewCardWithoutOld take a
 * Java path instead: for each relation it walks the new card's ports in the relation's
 * port-position range, gives each one the next consecutive terminal ID, and finally marks the card
 * occupied. The two ChangOldCardToNew entry points first resolve an empty slot ID from the old
 * card's slot. Old-card cleanup is done either by stored procedures or port by port through
 * RmePortDao.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.PortModel;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.TermSlotModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChangeToNewCardDao extends AbstractDAOImpl {

    public ChangeToNewCardDao() {}

    //PL/SQL version
    private Boolean BuildJumpInfWithCard(String strSlotID, String strNewCardID) throws DAOSysException {
        // Calls up_buildJumpInfWithNewCard once per terminal-slot relation of the slot. Each call
        // passes the new card, slot, terminal type, start and end terminal IDs, and start and end
        // port positions.
        Connection conn = null;
        CallableStatement objCs = null;
        try
        {
            conn = getConnection();
            List TermSlotInf = (new TermSlotRelationDao()).getTermSlotInfBySlotID(strSlotID);
            for(Iterator it=TermSlotInf.iterator();it.hasNext();)
            {
                TermSlotModel model=(TermSlotModel)it.next();
                objCs = conn.prepareCall(" begin up_buildJumpInfWithNewCard(?,?,?,?,?,?,?,?); end;");
                objCs.setString(1, strNewCardID);
                objCs.setString(2, model.getSlotID());
                objCs.setInt(3, model.getTermTypeID());
                objCs.setString(4, model.getStrTermID());
                objCs.setString(5, model.getEndTermID());
                objCs.setInt(6, model.getStrPortPosition());
                objCs.setInt(7, model.getEndPortPosition());
                // JDBC type code 1 is java.sql.Types.CHAR; parameter 8 returns the procedure's
                // status text.
                objCs.registerOutParameter(8, 1);
                objCs.executeUpdate();
                String strErr = objCs.getString(8);
                // A status containing "ERR" anywhere stops the loop, and the exception carries
                // that text. Any other status lets the next relation run.
                if(strErr.indexOf("ERR")>=0)
                {
                    throw new DAOSysException(strErr);
                }
            }
            // An empty relation list also reaches this line, so TRUE comes back without any
            // procedure call.
            return Boolean.TRUE;
        }
        catch(SQLException e)
        {
            // The class tag is appended so the message shows which DAO failed.
            throw new DAOSysException(e.getMessage() + ".OldCardChangeToNewCardDao");
        }
        finally
        {
            try
            {
                cleanUp(conn, objCs, null, null);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //java version
    private Boolean BuildJumpInfWithCard_Java(String strSlotID,String strNewCardID) throws DAOSysException {
       // Java counterpart of BuildJumpInfWithCard. The port DAO is shared by all relations and is
       // released only after the card is occupied.
       RmePortDao  irmePortDao=new RmePortDao();
       RmeElec_Opt_LineDao irmeElec_Opt_LineDao=new RmeElec_Opt_LineDao();
       List TermSlotInf=new LinkedList();
       TermSlotInf = (new TermSlotRelationDao()).getTermSlotInfBySlotID(strSlotID);
       for(Iterator it=TermSlotInf.iterator();it.hasNext();)
       {
          TermSlotModel model=(TermSlotModel)it.next();
          List cardPortList = new LinkedList();
          String strSlot=model.getSlotID();
          String strStartTermID=model.getStrTermID();
          String strEndTermID=model.getEndTermID();
          // The terminal type picks the port lookup mode below and is passed on to each jump.
          int i =model.getTermTypeID();
          // Terminal IDs need at least 24 characters. The first 8 are kept as a prefix, and
          // characters 8 to 23 are the 16-digit serial (a long, as compto16 writes it back).
          String front=strStartTermID.substring(0, 8);
          String end=strEndTermID.substring(0, 8);

          // Example: start serial "0000000000000005" and end serial "0000000000000007" give
          // term1=5 and term2=7, so at most three ports get a jump. Non-digit serials throw
          // NumberFormatException, which the public callers wrap.
          String temp1=strStartTermID.substring(8,24);
          String temp2=strEndTermID.substring(8,24);
          long term1=Long.parseLong(temp1);
          long term2=Long.parseLong(temp2);

          // Type 315 uses mode 1 for the port lookup and the jump, and every other type uses mode
          // 2. Apart from that, the two branches are identical.
          if(i == 315)
          {
          cardPortList = irmePortDao.getPortInfByCard_portPosition(strNewCardID, 1, model.getStrPortPosition(), model.getEndPortPosition());
          // A card with no ports in the position range fails with RME_error127, naming the card
          // and both positions.
          if(cardPortList.size()==0)
          {
              throw new DAOSysException(RMEConstants.RME_error127 + "card:" + strNewCardID+",StrPortPosition:"+model.getStrPortPosition()+",EndPortPosition:"+model.getEndPortPosition());
          }
          Iterator iteratorPort=cardPortList.iterator();
          while(iteratorPort.hasNext())
          {
            // The loop ends at whichever runs out first, terminals or ports. With serials 5..7 and
            // four ports, the fourth port stays untouched; with two ports, terminal 7 gets no
            // jump.
            if(term1>term2) break;
            PortModel pModel=(PortModel)iteratorPort.next();
            String portID=pModel.getPortID();
            int portType=pModel.getRes_type_ID();
            // The port is occupied before its jump is made. A failed jump raises RME_error128 with
            // the port ID and terminal ID.
            irmePortDao.occupyPort(portID);
            if(!irmeElec_Opt_LineDao.jumpOpt_Elec(portType, portID, i, strStartTermID,1))
            {
                throw new DAOSysException(RMEConstants.RME_error128 +portID+":"+strStartTermID);
            }
            term1 += 1;
            // The next ID keeps the start prefix and pads the incremented serial, so 5 becomes
            // "0000000000000006".
            strStartTermID=front+compto16(term1);
          }

          }else{
          
            cardPortList = irmePortDao.getPortInfByCard_portPosition(strNewCardID, 2, model.getStrPortPosition(), model.getEndPortPosition());
          if(cardPortList.size()==0)
          {
              throw new DAOSysException(RMEConstants.RME_error127 + "card:" + strNewCardID+",StrPortPosition:"+model.getStrPortPosition()+",EndPortPosition:"+model.getEndPortPosition());
          }
          Iterator iteratorPort=cardPortList.iterator();
          while(iteratorPort.hasNext())
          {
            if(term1>term2) break;
            PortModel pModel=(PortModel)iteratorPort.next();
            String portID=pModel.getPortID();
            int portType=pModel.getRes_type_ID();
            irmePortDao.occupyPort(portID);
            if(!irmeElec_Opt_LineDao.jumpOpt_Elec(portType, portID, i, strStartTermID,2))
            {
                throw new DAOSysException(RMEConstants.RME_error128 + portID+":"+strStartTermID);
            }
            term1 += 1;
            strStartTermID=front+compto16(term1);
          }
          }
         
       }
       // The card is occupied only after every relation is processed, and occupyCard throws unless
       // exactly one row changes.
       RmeCardDao rme=new RmeCardDao();
       rme.occupyCard(strNewCardID);
       irmePortDao.cleanUp();
        return true;
    }


    /**
     * Runs up_delOldCard_port_relation. It returns true for a trimmed, case-insensitive "OK",
     * false for text containing "ERR", and true for any other text.
     */
    public boolean delOldCard( String strOldCardID)
        throws DAOSysException
    {
         Debug.println("delOldCard......" + strOldCardID + "...................");
        Connection conn = null;
        CallableStatement objCs = null;
        try
        {
            conn = getConnection();
           objCs = conn.prepareCall(" begin  up_delOldCard_port_relation(?,?); end;");
           objCs.setString(1, strOldCardID);
           objCs.registerOutParameter(2, 1);
           objCs.execute();
           String strErr = objCs.getString(2);
            if(strErr.trim().equalsIgnoreCase("OK"))
            {
               return true;
            }
          else
         {
            if(strErr.indexOf("ERR")>=0)
           {
                  return false;
           }
       else return true;
         }
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "begin call up_delOldCard_port_ralation(" + strOldCardID + ",?); end;");
        }
        finally
        {
            try
            {
                cleanUp(conn, objCs, null, null);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs up_Rec_DelOldCard_port_rel, with the same outcome rules as delOldCard. Any status other
     * than "OK" or "ERR" falls through to the final true.
     */
    public boolean Rec_delOldCard(String strOldCardID) throws  DAOSysException {

        Debug.println(" recover delOldCard..." + strOldCardID  + "..............");
        Connection conn = null;
        CallableStatement objCs = null;
        try
        {
            conn = getConnection();
            objCs = conn.prepareCall(" begin  up_Rec_DelOldCard_port_rel(?,?); end;");
            objCs.setString(1, strOldCardID);
            objCs.registerOutParameter(2, 1);
            objCs.execute();
            String strErr = objCs.getString(2);
            if(strErr.trim().equalsIgnoreCase("OK"))
                return true;
            if(strErr.indexOf("ERR")>=0)
                return false;
        }
        catch(SQLException e)
        {
            throw new DAOSysException(e.getMessage() + "begin call up_Rec_DelOldCard_port_rel(" + strOldCardID + ",?); end;");
        }
        finally
        {
            try
            {
                cleanUp(conn, objCs, null, null);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            this.endconn();
        }
       return true;
       
    }

   /**
    * Has an empty body; the finally blocks call it after each operation.
    */
   private void endconn()
    {
    }

    /**
     * Uses the stored-procedure build. Only an exactly empty slot ID triggers the lookup of the
     * old card's slot. Every exception, runtime ones included, is rewrapped with just its message.
     */
    public boolean ChangOldCardToNew(String strSlotID, String strOldCardID, String strNewCardID)
        throws DAOSysException
    {

        try
        {
            if(strSlotID.equalsIgnoreCase(""))
            {
                RmeSlotCardDao irmeSlotCardDao = new RmeSlotCardDao();
                strSlotID = irmeSlotCardDao.getSlotByCard(strOldCardID);
            }
         return  BuildJumpInfWithCard(strSlotID, strNewCardID).booleanValue();
           
        }
        catch(Exception e)
        {
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            this.endconn();
        }
    }


   //java version
    public boolean ChangOldCardToNew_Java(String strSlotID, String strOldCardID, String strNewCardID) throws  DAOSysException {

        try {
            // Same as ChangOldCardToNew, but it builds through the Java path.
            if(strSlotID.equalsIgnoreCase("")) {
                RmeSlotCardDao irmeSlotCardDao = new RmeSlotCardDao();
                strSlotID = irmeSlotCardDao.getSlotByCard(strOldCardID);
            }
            // A card with no slot makes the lookup return "", which is rejected here before any
            // port is touched.
            if(strSlotID.equalsIgnoreCase(""))  throw new DAOSysException("slotID,NULL");
            return  BuildJumpInfWithCard_Java(strSlotID, strNewCardID).booleanValue();
           
        }
        catch(Exception e) {
           throw new DAOSysException(e.getMessage());
        }  
    }

    
    
    /**
     * Builds with the given slot directly: no lookup of an old card and no check for an empty slot
     * ID.
     */
    public boolean InsertNewCardWithoutOld(String strSlotID, String strNewCardID)
        throws DAOSysException {
      
       try {
         return  BuildJumpInfWithCard_Java(strSlotID, strNewCardID).booleanValue();
       }
     catch (Exception e) {
       throw new  DAOSysException(e.getMessage()) ;
     }
     finally {
       this.endconn();        
     }
    
    }
   /**
    * Deletes the jump of every port on the card, using port ID and port type, then deletes the
    * card's ports. The port DAO is released in finally even on failure.
    */
   public boolean delPortAndJump(String strOldCardID) throws DAOSysException
   {
       Debug.println("delOldCard......" + strOldCardID + "......java........");
       RmePortDao irmePortDao=new RmePortDao();
       try
       {
       List Portlist=irmePortDao.getPortInfByCard(strOldCardID);
       Iterator iter=Portlist.iterator();
       while(iter.hasNext())
       {
           PortModel pModel=(PortModel)iter.next();
           irmePortDao.delPortJump(pModel.getPortID(), pModel.getPort_type_ID());
       }
       irmePortDao.delPortBycardID(strOldCardID);
       return true;
       }
       catch(Exception e){
         throw new DAOSysException(e.getMessage());
       }
       finally
       {
           irmePortDao.cleanUp();
       }

   }
    /**
     * Left-pads the decimal form with zeros to 16 characters; longer numbers are returned
     * unchanged. Example: 14590 becomes "0000000000014590".
     */
    private String compto16(long num)
    {
        String str = String.valueOf(num);
        for(; str.length() < 16; str = "0" + str) { }
        return str;
    }

    /**
     * Prints compto16(14590) as a manual check of the padding.
     */
    public static void main(String arg[])
    { ChangeToNewCardDao dao = new ChangeToNewCardDao();
         try{
         System.out.println(dao.compto16(14590));
       }catch(Exception ex)
       {
        System.out.println(ex.toString());
       }
      System.out.println("-------------------------------------");
    }

}
