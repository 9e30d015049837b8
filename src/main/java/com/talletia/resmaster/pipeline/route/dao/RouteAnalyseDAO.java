/*
 * Orders a set of pipe sections into a route. orderRouter passes type 501 input to orderPipSect,
 * which loads each section's begin point, section and end point from the database and then chains
 * them. FindBeginRouter chooses where a chain starts by finding a section with an end point that
 * no other section shares, and it removes that section from the Vector it is given, so
 * orderPipSect's work list shrinks through that call. SetResNO looks up a display number for
 * points of types 507, 601 and 508 and writes it into the point. The RouterQueryVO objects are
 * changed in place: SEQ is rewritten as points are appended, so the output holds the same objects
 * that were built from the query.
 */
package com.talletia.resmaster.pipeline.route.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.business.RouteInfo;
import com.talletia.resmaster.pipeline.business.RouterQueryVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * 说明: 自动选路
 */
public class RouteAnalyseDAO extends BasicDAO implements PipeLineConstants{

    /* 判断集合的最后一个元素是否为同一路由点*/
    public boolean HasInCollection(Vector rList,RouterQueryVO routervo)
    {
        // A null list or a null point gives false rather than an exception.
        if((rList == null)||(routervo == null))return false;
        if(rList.isEmpty())
        {
            return false;
        }
        else
        {
            // Only the last element is compared, so this tells whether routervo repeats the point
            // just appended, not whether it appears anywhere in the list; both POINT_ID and
            // POINT_TYPE must match.
            RouterQueryVO tempRouter =  (RouterQueryVO)rList.lastElement();
            if((tempRouter.getPOINT_ID().compareTo(routervo.getPOINT_ID())==0)&&(tempRouter.getPOINT_TYPE().compareTo(routervo.getPOINT_TYPE())==0))
            {
                return true;
            }
            else return false;
        }
    }

    //设置资源编号
    public String SetResNO(RouterQueryVO routerVO) {
        String sql = "";
        //获得该路由点的类型
        int pointType = Integer.parseInt(routerVO.getPOINT_TYPE());
       // POINT_TYPE must be numeric, or Integer.parseInt throws NumberFormatException. The type
       // chooses the table: 508 reads pip_hole, 601 pip_staypoint and 507 pip_gate, each limited
       // to rows with delete_state 0.
       if(pointType == 508){
           sql = "select a.hole_no from pip_hole a where a.hole_id = ? and a.delete_state = 0";
       }else if(pointType == 601){
           sql = "select a.staypoint_no from pip_staypoint a where a.staypoint_id = ? and a.delete_state = 0";
       }else if(pointType == 507){
           sql = "select a.gate_no from pip_gate a where a.gate_id = ? and a.delete_state = 0";
       }else{
           // Any other type returns an empty string without a query and leaves POINT_CODE as it
           // was.
           return "";
       }
       // Stays empty when no row matches, and that empty value is still written into POINT_CODE
       // below.
       String ResNO = "";
       Connection dbConn = null;
       PreparedStatement psQuery = null;
       ResultSet rsQuery = null;
       try {
           // Each call takes its own connection; orderPipSect calls this while its own connection
           // and result set are still open.
           dbConn = this.getConnection();
           psQuery = dbConn.prepareStatement(sql);
           psQuery.setString(1, routerVO.getPOINT_ID());
           rsQuery = psQuery.executeQuery();
           // If several rows match, the last row read wins.
           while (rsQuery.next()) {
               ResNO = rsQuery.getString(1);
           }
        } catch (SQLException se) {
            // The SQL text is added to the message to show which lookup failed.
            throw new DAOSysException(se.getMessage() + "." + outdoors_error16 +
            ":" + sql);
        }finally {
           // Statement, result set and connection are released even when the query throws.
           cleanUp(dbConn,null,psQuery,rsQuery);
        }
       // The number is written into the passed point, so a caller can ignore the return value, as
       // orderPipSect does.
       routerVO.setPOINT_CODE(ResNO);
       return ResNO;
   }

    /**
     *
     * @param queryCollection Vector
     * @return RouteInfo
     */
    public RouteInfo FindBeginRouter(Vector queryCollection)
	{
        // Takes a Vector of RouteInfo, each holding a section and its two end points in stored
        // direction. Example: A(h1→h2) and B(h2→h3); A's begin h1 and B's end h3 are unshared, and
        // if h1's code sorts before h3's, A is returned forward as h1=1, A=2, h2=3 and removed
        // from queryCollection.
        RouteInfo tempRouterInfo = new RouteInfo();
        Vector collection = new Vector();
        Iterator it = queryCollection.iterator();
        it = queryCollection.iterator();
        int count = queryCollection.size();
        int index = 0;
        //寻找起点
        RouteInfo tempBeginRes = new RouteInfo();
        RouteInfo templeftInfo = new RouteInfo();
        while(it.hasNext())
        {
            RouteInfo rinfo = (RouteInfo)it.next();
            // index counts elements checked before a match; reaching count means the inner loop
            // ran through every element without a break, so no other section touches this begin
            // point.
            index = 0;
            Iterator et = queryCollection.iterator();
            while(et.hasNext())
            {
                RouteInfo comRInfo = (RouteInfo)et.next();
                // A section is not compared with itself (by equals), so a point counts as shared
                // only through a different element.
                if(!rinfo.equals(comRInfo))
                {
                	//如果起点 == 另一段终点或者起点，则break
                    if(((rinfo.getBeginRes().getPOINT_ID().compareTo(comRInfo.getEndRes().getPOINT_ID()) == 0)&&(rinfo.getBeginRes().getPOINT_TYPE().compareTo(comRInfo.getEndRes().getPOINT_TYPE()) == 0))
                        ||((rinfo.getBeginRes().getPOINT_ID().compareTo(comRInfo.getBeginRes().getPOINT_ID()) == 0)&&(rinfo.getBeginRes().getPOINT_TYPE().compareTo(comRInfo.getBeginRes().getPOINT_TYPE()) == 0)))
                    {
                        // A match means this begin point joins another section and cannot open a
                        // chain; the break leaves index below count.
                        break;
                    }
                }
                index++;
            }
            if(count == index)
            {
                // An empty begin POINT_ID in templeftInfo marks that no candidate is held yet, so
                // the first unshared begin point is taken outright.
                if(templeftInfo.getBeginRes().getPOINT_ID().compareTo(new String("")) == 0)
                {
                    templeftInfo = rinfo;
                }
                else
                {
                    // A later candidate replaces it only when its begin POINT_CODE sorts lower by
                    // String.compareTo, so a tie keeps the earlier section.
                    if(templeftInfo.getBeginRes().getPOINT_CODE().compareTo(rinfo.getBeginRes().getPOINT_CODE())>0)
                    {
                        templeftInfo = rinfo;
                    }
                }
            }
         }
         //寻找终点
        it = queryCollection.iterator();
        index = 0;
        count = queryCollection.size();
        RouteInfo tempendInfo = new RouteInfo();
        // Same scan for end points: a section whose end point touches no other section's begin or
        // end is a candidate, and the lowest end POINT_CODE wins.
        while(it.hasNext())
        {
            RouteInfo rinfo = (RouteInfo)it.next();
            index = 0;
            Iterator et = queryCollection.iterator();
            while(et.hasNext())
            {
                RouteInfo comRInfo = (RouteInfo)et.next();
                if(!rinfo.equals(comRInfo))
                {
                	//如果终点 == 另一段终点或者起点，则break
                    if(((rinfo.getEndRes().getPOINT_ID().compareTo(comRInfo.getEndRes().getPOINT_ID()) == 0)&&(rinfo.getEndRes().getPOINT_TYPE().compareTo(comRInfo.getEndRes().getPOINT_TYPE()) == 0))
                       ||((rinfo.getEndRes().getPOINT_ID().compareTo(comRInfo.getBeginRes().getPOINT_ID()) == 0)&&(rinfo.getEndRes().getPOINT_TYPE().compareTo(comRInfo.getBeginRes().getPOINT_TYPE()) == 0)))
                    {
                        break;
                    }
                }
                index++;
            }
            if(count == index)
            {
                // Here an empty end POINT_CODE marks that no candidate is held yet.
                if(tempendInfo.getEndRes().getPOINT_CODE().compareTo(new String("")) == 0)
                {
                    tempendInfo = rinfo;
                }
                else
                {
                    if(tempendInfo.getEndRes().getPOINT_CODE().compareTo(rinfo.getEndRes().getPOINT_CODE())>0)
                    {
                        tempendInfo = rinfo;
                    }
                }
            }
         }

        RouteInfo tempInfo = new RouteInfo();
        int orderType = -1;
        // A non-empty pipe POINT_ID shows that a scan found a candidate. When both scans found
        // one, the lower of the two point codes decides: a lower end code makes the walk start at
        // that section's end (orderType 0).
        if((templeftInfo.getPipeRes().getPOINT_ID().compareTo(new String(""))!=0)&&(tempendInfo.getPipeRes().getPOINT_ID().compareTo(new String(""))!=0))
        {
            // Example: begin code "H1" against end code "H3" gives a negative compareTo, so
            // templeftInfo is used forward with orderType 1.
            if(templeftInfo.getBeginRes().getPOINT_CODE().compareTo(tempendInfo.getEndRes().getPOINT_CODE())>0)
            {
                tempInfo = tempendInfo;
                orderType = 0;//表示起点为该管段的终点
            }
            else
            {
                tempInfo = templeftInfo;
                orderType = 1;//表示起点为该管段的起点
            }
        }
        else if((templeftInfo.getPipeRes().getPOINT_ID().compareTo(new String(""))!=0)&&(tempendInfo.getPipeRes().getPOINT_ID().compareTo(new String(""))==0))
        {
            tempInfo = templeftInfo;
            orderType = 1;//表示起点为该管段的起点
        }
        else if((templeftInfo.getPipeRes().getPOINT_ID().compareTo(new String(""))==0)&&(tempendInfo.getPipeRes().getPOINT_ID().compareTo(new String(""))!=0))
        {
            tempInfo = tempendInfo;
            orderType = 0;//表示起点为该管段的终点
        }
        // orderType stays -1 when neither scan found a candidate, as in a closed loop where every
        // point is shared; then the returned RouteInfo keeps its initial values and
        // queryCollection is not changed.
        if(orderType == 1)//表示起点为该管段的起点
        {
            RouterQueryVO templeftRes = tempInfo.getBeginRes();
            // SEQ is set on the point objects held by the chosen section, so the same objects
            // change inside the caller's data too.
            templeftRes.setSEQ("1");
            tempRouterInfo.SetBeginRes(templeftRes);
            RouterQueryVO tempPipeRes = tempInfo.getPipeRes();
            tempPipeRes.setSEQ("2");
            tempRouterInfo.SetPipeRes(tempPipeRes);
            RouterQueryVO tempendRes = tempInfo.getEndRes();
            tempendRes.setSEQ("3");
            tempRouterInfo.SetEndRes(tempendRes);
            // Removing the chosen section from the caller's Vector is relied on by orderPipSect to
            // shrink its work list.
            queryCollection.remove(tempInfo);
        }
        else if(orderType == 0)//表示起点为该管段的终点
        {
            // Reversed: the section's end point takes position 1 and its begin point position 3,
            // so the walk starts from the lower-coded end.
            RouterQueryVO templeftRes = tempInfo.getEndRes();
            templeftRes.setSEQ("1");
            tempRouterInfo.SetBeginRes(templeftRes);
            RouterQueryVO tempPipeRes = tempInfo.getPipeRes();
            tempPipeRes.setSEQ("2");
            tempRouterInfo.SetPipeRes(tempPipeRes);
            RouterQueryVO tempendRes = tempInfo.getBeginRes();
            tempendRes.setSEQ("3");
            tempRouterInfo.SetEndRes(tempendRes);
            queryCollection.remove(tempInfo);
        }
        return tempRouterInfo;
    }

    //给路由排序：管段
    public Collection orderPipSect(Collection inputCollection) throws Exception{
        //管段是否链接
        if (inputCollection == null)
            return null;
        // Empty input is returned as the same object.
        if (inputCollection.isEmpty())
            return inputCollection;
        // Each element's POINT_ID holds a pipe section id; only POINT_ID and ID are read here, and
        // the other fields are ignored.
        Iterator it = inputCollection.iterator();
        String ids = new String();
        String id = "";
        RouterQueryVO querryvo;
        Vector pointIds = new Vector();
        while (it.hasNext()) {
            querryvo = (RouterQueryVO) it.next();
            // One placeholder per element; for three elements ids ends as "?,?,?" once the
            // trailing comma is cut.
            ids += "?,";
            pointIds.addElement(querryvo.getPOINT_ID());
            // The route ID comes from the first element and is replaced only while it is still the
            // empty string; it is stamped onto every point built below.
            if("".equals(id)){
                id = querryvo.getID();
            }
        }

        // Input is non-empty here, so at least one "?," exists and cutting the last character
        // leaves a well-formed list.
        ids = ids.substring(0, ids.length() - 1);

        // Oracle (+) outer joins to pip_hole keep sections whose ends are not holes, with a null
        // hole number for them; rows come ordered by section number, which decides which section
        // is first for the fallback start below.
        String sql =
                "select a.pipe_sect_id, a.pipe_sect_no, a.begin_type_id, " +
                "a.begin_id, a.end_type_id, a.end_id, b_hole.hole_no b_hole_no, " +
                "e_hole.hole_no e_hole_no " + "from pip_pipe_sect a, pip_hole b_hole, " +
                "pip_hole e_hole " +
                "where a.begin_id = b_hole.hole_id(+) and a.end_id = e_hole.hole_id(+) " +
                "and a.pipe_sect_id in (" + ids + ") " +
                "and a.delete_state = 0 order by a.pipe_sect_no";

        Connection dbConn = null;
        PreparedStatement psQuery = null;
        ResultSet rsQuery = null;
        Vector result = new Vector();
        try {
            dbConn = this.getConnection();
            psQuery = dbConn.prepareStatement(sql);
            // Ids are bound in input order, one per placeholder.
            for (int i = 0; i < pointIds.size(); i++) {
                psQuery.setString(i + 1, (String) pointIds.elementAt(i));
            }
            rsQuery = psQuery.executeQuery();
            // increase hands out provisional SEQ values, 1,2,3 for the first row and 4,5,6 for the
            // second; the ordering pass below reassigns SEQ on every point it appends.
            Integer increase = new Integer(1);
            while (rsQuery.next()) {
				RouterQueryVO pivolvo = new RouterQueryVO();
				RouterQueryVO summitvo = new RouterQueryVO();
				RouteInfo rinfo = new RouteInfo();

				//起点资源
				RouterQueryVO beginres = new RouterQueryVO();
				beginres.setID(id);
				beginres.setPOINT_CODE(rsQuery.getString("b_hole_no"));
				beginres.setPOINT_ID(rsQuery.getString("begin_id"));
				beginres.setPOINT_TYPE(rsQuery.getString("begin_type_id"));
				beginres.setSEQ(increase.toString());
                // For holes (508) the joined hole number is already the code; other types go
                // through SetResNO, which for types other than 507 and 601 leaves the null join
                // value in place.
                if(Integer.parseInt(beginres.getPOINT_TYPE())!=508){
                    this.SetResNO(beginres);
                }
				rinfo.SetBeginRes(beginres);

				increase = new Integer(Integer.parseInt(increase.toString()) +
									   1);
				//管段
				pivolvo.setID(id);
                pivolvo.setPOINT_CODE(rsQuery.getString("pipe_sect_no"));
				pivolvo.setPOINT_ID(rsQuery.getString("pipe_sect_id"));
				// Every section point gets type 501.
				pivolvo.setPOINT_TYPE("501");
				pivolvo.setSEQ(increase.toString());
				rinfo.SetPipeRes(pivolvo);

				increase = new Integer(Integer.parseInt(increase.toString()) +
									   1);
				//终点资源
				summitvo.setID(id);
                summitvo.setPOINT_CODE(rsQuery.getString("e_hole_no"));
				summitvo.setPOINT_ID(rsQuery.getString("end_id"));
				summitvo.setPOINT_TYPE(rsQuery.getString("end_type_id"));
				summitvo.setSEQ(increase.toString());
                if(Integer.parseInt(summitvo.getPOINT_TYPE())!=508){
                    this.SetResNO(summitvo);
                }
				rinfo.SetEndRes(summitvo);

                increase = new Integer(Integer.parseInt(increase.toString()) +
                                   1);
                result.addElement(rinfo);

            }
        } catch (SQLException se) {
            // The SQL text is added to the message to show which query failed.
            throw new DAOSysException(se.getMessage() + "." +
                                      outdoors_error231 + ":" + sql);
        } finally {
            cleanUp(dbConn, null, psQuery, rsQuery);
        }

		Vector retCollection = new Vector();
        Collection tempCollection = result;
        int pointIndex = 1;
		RouterQueryVO firstVo;
		// FindBeginRouter removes the section it chooses from result, so tempCollection then holds
		// only sections not yet placed.
		RouteInfo tempInfo = this.FindBeginRouter((Vector)tempCollection);
        if(tempInfo.getPipeRes().getPOINT_ID().compareTo(new String("")) != 0)
        {
            retCollection.addElement(tempInfo.getBeginRes());
            retCollection.addElement(tempInfo.getPipeRes());
            retCollection.addElement(tempInfo.getEndRes());
        }

		// With no open end, as in a closed loop, the first row by section number starts the chain
		// in stored direction.
		if(retCollection.isEmpty())
		{
            RouteInfo rtInfo = (RouteInfo) ((Vector)tempCollection).firstElement();
			RouterQueryVO res = rtInfo.getBeginRes();
			res.setSEQ("1");
			retCollection.addElement(res);
			RouterQueryVO temppipeVO = rtInfo.getPipeRes();
			temppipeVO.setSEQ("2");
			retCollection.addElement(temppipeVO);
			RouterQueryVO endRes = rtInfo.getEndRes();
			endRes.setSEQ("3");
			retCollection.addElement(endRes);
            ((Vector)tempCollection).remove(rtInfo);
		}

		// firstVo is the last appended point, where the next section must attach; pointIndex
		// continues after it, so it is 4 after the first section.
		firstVo = (RouterQueryVO)retCollection.lastElement();
        pointIndex = Integer.parseInt(firstVo.getSEQ()) + 1;
		String tempSeq = new String("");
		boolean breaks = false;
        // Each pass removes exactly one section, either a matched one or one chosen as a new
        // start, so the loop ends.
        while(!((Vector)tempCollection).isEmpty())
        {
			breaks = false;
            Iterator et = ((Vector)tempCollection).iterator();
			for(; et.hasNext();)
			{
                RouteInfo weinfo = (RouteInfo)et.next();
                RouterQueryVO we = weinfo.getBeginRes();
                RouterQueryVO pievo = weinfo.getEndRes();
				// The section is stored in walking direction: its begin is the current point, so
				// its pipe and its end point are appended and the shared point is not repeated.
				// Example: after h1=1, A=2, h2=3, section B(h2→h3) gives B=4, h3=5 and pointIndex
				// 6.
				if((firstVo.getPOINT_ID().compareTo(we.getPOINT_ID()) == 0)&&(firstVo.getPOINT_TYPE().compareTo(we.getPOINT_TYPE()) == 0))
				{
					tempSeq = new Integer(pointIndex).toString();
                    RouterQueryVO pipeVO = weinfo.getPipeRes();
					pipeVO.setSEQ(tempSeq);
					retCollection.addElement(pipeVO);

					pointIndex = pointIndex + 1;
					tempSeq = new Integer(pointIndex).toString();
                    RouterQueryVO seenVO = weinfo.getEndRes();
					seenVO.setSEQ(tempSeq);
					retCollection.addElement(seenVO);
					pointIndex = pointIndex + 1;
					firstVo = (RouterQueryVO)retCollection.lastElement();
                    ((Vector)tempCollection).remove(weinfo);
					breaks = true;
					break;
				}
				else if((firstVo.getPOINT_ID().compareTo(pievo.getPOINT_ID()) == 0)&&(firstVo.getPOINT_TYPE().compareTo(pievo.getPOINT_TYPE()) == 0))
				{
					tempSeq = new Integer(pointIndex).toString();
                    RouterQueryVO pipeVO = weinfo.getPipeRes();
					pipeVO.setSEQ(tempSeq);
					retCollection.addElement(pipeVO);
					pointIndex = pointIndex + 1;
					tempSeq = new Integer(pointIndex).toString();
                    RouterQueryVO seenVO = weinfo.getBeginRes();
					seenVO.setSEQ(tempSeq);
					retCollection.addElement(seenVO);
					pointIndex = pointIndex + 1;
					firstVo = (RouterQueryVO)retCollection.lastElement();
                    ((Vector)tempCollection).remove(weinfo);
					breaks = true;
					break;
				}
			}
			// No remaining section touches the current point, so the route breaks here and a new
			// chain starts; its begin point is appended as well, taking three new positions.
			if(breaks == false)
			{
                if(!((Vector)tempCollection).isEmpty())
                {
					// The section returned here has already been removed by FindBeginRouter, and
					// the SEQ values 1 to 3 it set are overwritten below with pointIndex values.
					RouteInfo rinfo = FindBeginRouter((Vector)tempCollection);
					if(rinfo.getPipeRes().getPOINT_ID().compareTo(new String("")) != 0)
					{
						tempSeq = new Integer(pointIndex).toString();
						RouterQueryVO res = rinfo.getBeginRes();
						res.setSEQ(tempSeq);
						retCollection.addElement(res);
						pointIndex = pointIndex + 1;

						Integer tempId = new Integer(pointIndex);
						tempSeq = tempId.toString();
						RouterQueryVO temppipeVO = rinfo.getPipeRes();
						temppipeVO.setSEQ(tempSeq);
						retCollection.addElement(temppipeVO);
						pointIndex = pointIndex + 1;

                        tempId = new Integer(pointIndex);
						tempSeq = tempId.toString();
						RouterQueryVO endRes = rinfo.getEndRes();
						endRes.setSEQ(tempSeq);
						retCollection.addElement(endRes);
						pointIndex = pointIndex + 1;
						firstVo = (RouterQueryVO)retCollection.lastElement();
					}
					else //即选取一个开始点
					{
						tempSeq = new Integer(pointIndex).toString();

						// With no open end among the rest, the first remaining section is used in
						// stored direction and removed explicitly.
						RouteInfo rtInfo = (RouteInfo) ((Vector)tempCollection).firstElement();

						RouterQueryVO res = rtInfo.getBeginRes();
						res.setSEQ(tempSeq);
						retCollection.addElement(res);
						pointIndex = pointIndex + 1;

                        Integer tempId = new Integer(pointIndex);
                        tempSeq = tempId.toString();
                        RouterQueryVO temppipeVO = rtInfo.getPipeRes();
						temppipeVO.setSEQ(tempSeq);
						retCollection.addElement(temppipeVO);
						pointIndex = pointIndex + 1;

						tempId = new Integer(pointIndex);
                        tempSeq = tempId.toString();
						RouterQueryVO endRes = rtInfo.getEndRes();
						endRes.setSEQ(tempSeq);
						retCollection.addElement(endRes);
						pointIndex = pointIndex + 1;
                        ((Vector)tempCollection).remove(rtInfo);
						firstVo = (RouterQueryVO)retCollection.lastElement();
					}
				}
			}
        }

        return retCollection;
    }

    public Collection orderRouter(Collection inputCollection,int resType) throws Exception
    {
		// Only resType 501 is reordered; any other type returns the input collection itself,
		// unchanged.
		Collection retCollection = inputCollection;
		//处理管段
		if(resType == 501)
		{
			retCollection = this.orderPipSect(inputCollection);
		}

		return retCollection;
    }


  /**
   * Runs the ordering on five pipe-section ids and logs each resulting point code; it needs a
   * working connection from getConnection. Only POINT_ID and ID of these values affect the result,
   * since orderPipSect does not read the POINT_CODE and SEQ set here.
   */
  public static void main(String[] args) {
      RouteAnalyseDAO dao = new RouteAnalyseDAO();
      Vector inputCollection = new Vector();

      RouterQueryVO vo1 = new RouterQueryVO();
      vo1.setID("9999");
      vo1.setPOINT_CODE("752BL#3502-752BL#3503");
      vo1.setPOINT_ID("000105010000000000008287");
      vo1.setPOINT_TYPE("501");
      vo1.setSEQ("1");
      inputCollection.addElement(vo1);

      RouterQueryVO vo2 = new RouterQueryVO();
      vo2.setID("9999");
      vo2.setPOINT_CODE("752BL#3502-752BL.JTJ00GDZ2");
      vo2.setPOINT_ID("000105010000000000008286");
      vo2.setPOINT_TYPE("501");
      vo2.setSEQ("2");
      inputCollection.addElement(vo2);

      RouterQueryVO vo3 = new RouterQueryVO();
      vo3.setID("9999");
      vo3.setPOINT_CODE("752BL#3503-752BL#3505");
      vo3.setPOINT_ID("000105010000000000008288");
      vo3.setPOINT_TYPE("501");
      vo3.setSEQ("3");
      inputCollection.addElement(vo3);

      RouterQueryVO vo4 = new RouterQueryVO();
      vo4.setID("9999");
      vo4.setPOINT_CODE("752BL#3505-752BL#3506");
      vo4.setPOINT_ID("000105010000000000008291");
      vo4.setPOINT_TYPE("501");
      vo4.setSEQ("4");
      inputCollection.addElement(vo4);

      RouterQueryVO vo5 = new RouterQueryVO();
      vo5.setID("9999");
      vo5.setPOINT_CODE("752BL#3532-752BL#3533");
      vo5.setPOINT_ID("000105010000000000008761");
      vo5.setPOINT_TYPE("501");
      vo5.setSEQ("5");
      inputCollection.addElement(vo5);
      try {
          Collection collection = dao.orderRouter(inputCollection, 501);
          Iterator it = collection.iterator();
          while(it.hasNext()){
              RouterQueryVO rquery = (RouterQueryVO)it.next();
              // The logged codes are the ones loaded from the database, in route order.
              Utility.log(rquery.getPOINT_CODE());
          }
      }
      catch (Exception e) {
          // Any failure, including one already wrapped as a DAOSysException, is rethrown carrying
          // only its message.
          throw new DAOSysException(e.getMessage());

      }

  }

}
