/*
 * Builds the ordered route of sections and points that a pipeline's occupancy records pass
 * through, and also offers two small lookups for cable-section ends and pipe-section length.
 * GetOptCblMapRoute reads the records through GetOptCblSubHole and turns each one into section or
 * point items using the hole, section, line and seat lookups. It then splices those items into one
 * list, using QueryAdjoinRes and ValueInAray to find neighbours that are already placed. Inside
 * that list, an entry's start and end type fields are reused as 0/1 marks for whether its start or
 * end side is already linked. Each query helper takes its own connection from getConnection,
 * releases it through cleanUp, and reports SQL failures as DAOSysException.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The CONST_OBJECT_* case labels and the outdoors_error texts are used unqualified, so they come
 * from PipeLineConstants or the base class.
 */
public class QueryOptCblDao extends AbstractDAOImpl implements PipeLineConstants
{
    /**
     * Has an empty body. Every query method below opens its own connection through getConnection,
     * so calling this beforehand changes nothing.
     */
    public void ConnectToDB() throws java.sql.SQLException
    {
    }
    
    /**
     * Empty counterpart of ConnectToDB; connections are released per query in cleanUp instead.
     */
    public void DisConnectToDB() throws java.sql.SQLException
    {
    }
    
    /**
     * Closes the result set, then the statement, then the connection, skipping any that is null.
     * Callers can therefore pass whatever they managed to open, even all three null when a query
     * never started.
     */
    protected void cleanUp( Connection conn, Statement stmt, ResultSet rset )
            throws DAOSysException
    {
        try
        {
            // Each close sits in a try whose finally runs the next close, so a failure closing the
            // result set still lets the statement and connection close. If more than one close
            // throws, the exception from the later close is the one that reaches the catch.
            try
            {
                if ( rset != null )
                {
                    rset.close( );
                }
            }
            finally
            {
                try
                {
                    if ( stmt != null )
                    {
                        stmt.close( );
                    }
                }
                finally
                {
                    if ( conn != null )
                    {
                        conn.close( );
                    }
                }
            }
        }
        catch ( SQLException ex )
        {
            ex.printStackTrace( );
            // Because cleanUp runs from finally blocks below, an exception thrown here replaces
            // any exception that was already leaving the caller's try block.
            throw new DAOSysException( "clean database resource error:" + ex.getMessage( ) );
        }
    }
    
    /**
     * 查询管道占用的管孔的映射路由
     * 
     * @param pipelineTypeId
     *            管道类型
     * @param pipelineId
     *            管道id
     * @return 映射路由
     */
    public Collection GetOptCblMapRoute( String pipelineTypeId, String pipelineId )
    {
        Iterator iter = null;
        ResObjectModel resObjectModel = null;
        ResObjectModel objectModel = null;
        ResObjectModel tmpModel = null;
        ResObjectModel item = null;
        // 最近一次放入的管段对象
        ResObjectModel sectModel = null;
        String resId = "";
        ArrayList resultArray = null;
        // 每次循环开始时映射路由的副本,出错时用于恢复
        ArrayList backupArray = null;
        int typeId = 0;
        String objectId = "";
        String subHoleSeq = "";
        String pipe_hole_seq = "";
        int iStartType = 0;
        int iEndType = 0;
        String startObjectId = "";
        String endObjectId = "";
        Collection mapRouteCollection = null;
        // Phase one fills mapRouteCollection with zero, one or two items per occupancy record, in
        // record order. Phase two, after this loop, places those items into the ordered
        // resultArray.
        try
        {
            // 获取占用记录
            iter = GetOptCblSubHole( pipelineTypeId, pipelineId ).iterator( );
            mapRouteCollection = new ArrayList( );
            // 获取占用信息
            while ( iter.hasNext( ) )
            {
                resObjectModel = (ResObjectModel) iter.next( );
                // pipe_hole_seq and subHoleSeq hold whatever GetOptCblSubHole put in the record.
                // Only a type 503 record has the first set and only a type 505 record has the
                // second; otherwise they stay empty.
                typeId = resObjectModel.GetTypeId( );
                objectId = resObjectModel.GetObjectId( );
                pipe_hole_seq = resObjectModel.GetPipeHoleSeq( );
                subHoleSeq = resObjectModel.GetSubHoleSeq( );
                
                switch ( typeId )
                {
                    // 管孔
                    case CONST_OBJECT_PIPEHOLE:
                    {
                        // Resolves the hole to its section, then reads the section's begin and end
                        // separately. GetPipeSectStartEnd puts the begin pair in the start fields
                        // for 1 and the end pair in the end fields for 2, so the two results are
                        // combined into one item.
                        String pipeSectId = GetPipeSectByHole( objectId );
                        objectModel = null;
                        tmpModel = null;
                        if ( pipeSectId != "" )
                        {
                            objectModel = GetPipeSectStartEnd( pipeSectId, 1 );
                            tmpModel = GetPipeSectStartEnd( pipeSectId, 2 );
                        }
                        
                        // A hole whose section is missing or deleted adds nothing.
                        if ( objectModel != null && tmpModel != null )
                        {
                            // The section item carries type 501, the section id, the hole
                            // sequences, and the real begin and end types and ids. In this
                            // collection those four fields are data, not the 0/1 marks they become
                            // in resultArray.
                            mapRouteCollection.add( new ResObjectModel( 501, pipeSectId, pipe_hole_seq,
                                    subHoleSeq, objectModel.GetStartTypeId( ), objectModel
                                            .GetStartObjectId( ), tmpModel.GetEndTypeId( ), tmpModel
                                            .GetEndObjectId( ) ) );
                        }
                        break;
                    }
                    // 子管孔
                    case CONST_OBJECT_SUBHOLE:
                    {
                        // A sub-hole record is lifted two levels: GetHoleBySubHole gives the
                        // parent hole and GetPipeSectByHole gives that hole's section. An empty
                        // hole id leaves pipeSectId empty, and then no section is read.
                        String pipeHoleId = GetHoleBySubHole( objectId );
                        String pipeSectId = "";
                        if ( pipeHoleId != "" )
                        {
                            pipeSectId = GetPipeSectByHole( pipeHoleId );
                        }
                        
                        objectModel = null;
                        tmpModel = null;
                        if ( pipeSectId != "" )
                        {
                            objectModel = GetPipeSectStartEnd( pipeSectId, 1 );
                            tmpModel = GetPipeSectStartEnd( pipeSectId, 2 );
                        }
                        
                        // The hole sequence comes from the parent hole, looked up as type 503, and
                        // is also written back into the occupancy record. It is computed even when
                        // no section was found.
                        String holeSeq = GetObjectSeq( 503, pipeHoleId );
                        resObjectModel.SetPipeHoleSeq( holeSeq );
                        if ( objectModel != null && tmpModel != null )
                        {
                            mapRouteCollection.add( new ResObjectModel( 501, pipeSectId, holeSeq,
                                    subHoleSeq, objectModel.GetStartTypeId( ),
                                    objectModel.GetStartObjectId( ), tmpModel.GetEndTypeId( ),
                                    tmpModel.GetEndObjectId( ) ) );
                        }
                        break;
                    }
                    // 管线
                    case CONST_OBJECT_PIP_LINE:
                        // GetLineStartEnd puts the line's begin or end object in the item's own
                        // type and id fields. These two items are therefore plain points that
                        // phase two places through its non-section branch; a missing end is
                        // skipped.
                        objectModel = GetLineStartEnd( objectId, 1 );
                        tmpModel = GetLineStartEnd( objectId, 2 );
                        if ( objectModel != null )
                        {
                            mapRouteCollection.add( objectModel );
                        }
                        if ( tmpModel != null )
                        {
                            mapRouteCollection.add( tmpModel );
                        }
                        break;
                    // 坐席
                    case CONST_OBJECT_LINESEAT:
                        // The seat contributes its stay point as a type 601 point. If no seat row
                        // is found, the id stays empty and phase two skips the item, because
                        // placing a point needs a non-empty id.
                        resId = GetStayPointByLineSeat( objectId );
                        mapRouteCollection.add( new ResObjectModel( 601, resId, "", "", 0, "", 0, "" ) );
                        break;
                    default:
                        // Records of any other type are logged with the outdoors_error248 text and
                        // add nothing to the route.
                        Debug.println( outdoors_error248 );
                        break;
                }
            }
            
            // 生成映射路由
            resultArray = new ArrayList( );
            // Phase two walks the items in collection order and builds resultArray. Once an entry
            // is in resultArray, its start and end type fields are 0/1 marks telling whether
            // something is already linked before or after it in the chain.
            iter = mapRouteCollection.iterator( );
            sectModel = null;
            while ( iter.hasNext( ) )
            {
                // The copy is taken before each item is placed, each entry copied with its flags.
                // Every rejection below (a neighbour with both sides linked, or too many sections
                // at one stay point) assigns it back, so the list holds exactly the entries and
                // flags it had when this item started.
                backupArray = new ArrayList( );// 此次循环的当前标记
                // Each entry is rebuilt rather than the list being cloned, because later steps set
                // flags on the live entries and on the entries returned by QueryAdjoinRes. A
                // shallow clone would share those objects, and a restore would keep the changes.
                for ( int i = 0; i < resultArray.size( ); i++ )
                {
                    tmpModel = (ResObjectModel) resultArray.get( i );
                    ResObjectModel copyModel = new ResObjectModel( tmpModel.GetTypeId( ),
                            tmpModel.GetObjectId( ), tmpModel.GetPipeHoleSeq( ),
                            tmpModel.GetSubHoleSeq( ), tmpModel.GetStartTypeId( ),
                            tmpModel.GetStartObjectId( ), tmpModel.GetEndTypeId( ),
                            tmpModel.GetEndObjectId( ) );
                    // The constructor has no slot for the resource number, so it is copied
                    // separately. Without this, a restored entry would lose the number GetResNo
                    // filled in.
                    copyModel.SetObjectNo( tmpModel.GetObjectNo( ) );
                    backupArray.add( copyModel );
                }
                item = (ResObjectModel) iter.next( );
                typeId = item.GetTypeId( );
                objectId = item.GetObjectId( );
                pipe_hole_seq = item.GetPipeHoleSeq( );
                subHoleSeq = item.GetSubHoleSeq( );
                // 相邻对象是否放在管段之前
                int isBefore = 0;
                // 相邻的对象添加到Array的位置
                int pos = -1;
                
                // 当前对象为管段
                if ( typeId == 501 )
                {
                    // 向上找相邻的对象
                    iStartType = item.GetStartTypeId( );
                    startObjectId = item.GetStartObjectId( );
                    // The start fields here still hold the real begin type and id from phase one.
                    // Types 6010101, 6010102 and 6010103 are folded to 601 so they are handled as
                    // one stay point type, the same folding GetResNo and QueryAdjoinRes apply.
                    if ( iStartType <= 0 || startObjectId == "" )
                    {
                        // 起点为空则直接作下一步
                    }
                    else if ( iStartType == 6010101 || iStartType == 6010102
                            || iStartType == 6010103 )
                    {
                        // 驻留点特殊处理
                        iStartType = 601;
                    }
                    // A start is looked up only when it has a positive type and a non-empty id.
                    // Otherwise pos stays -1 and isBefore stays 0, so the section is inserted at
                    // index 0.
                    if ( iStartType > 0 && startObjectId != "" )
                    {
                        // pos ends up as the index beside which the section goes, and isBefore
                        // says on which side. With 0 the section goes after pos; with 1 it goes at
                        // pos, ahead of the start object, which reverses the chain's direction for
                        // this section.
                        pos = ValueInAray( startObjectId, resultArray );
                        if ( pos < 0 )
                        {
                            // 填入并排的杆路
                            if ( iStartType != 601 )
                            {
                                // A start point that is not a stay point and is not yet placed is
                                // appended at the end of the list with only its end side marked,
                                // and the section then follows it. Example: on an empty list,
                                // section S1 from point A to point B, both of non-stay types,
                                // gives A at 0, S1 at 1 and B at 2.
                                resObjectModel = new ResObjectModel( iStartType, startObjectId, "",
                                        "", 0, "", 0, "" );
                                resObjectModel.SetObjectNo( GetResNo( Integer.toString( iStartType ),
                                        startObjectId ) );
                                resultArray.add( resObjectModel );
                                // pos is the index of the new entry and isBefore is 0, so the
                                // section will be inserted right after it.
                                pos = resultArray.size( ) - 1;
                                isBefore = 0;
                                resObjectModel.SetEndTypeId( 1 );
                            }
                            else
                            {
                                // 获取并排的杆路
                                ArrayList reAdjoinRes = QueryAdjoinRes( iStartType, startObjectId,
                                        resultArray );
                                
                                // A null result means QueryAdjoinRes has no case for this type, so
                                // the stay point is treated like any other unplaced start and
                                // appended.
                                if ( reAdjoinRes == null )
                                {
                                    resObjectModel = new ResObjectModel( iStartType, startObjectId,
                                            "", "", 0, "", 0, "" );
                                    resObjectModel.SetObjectNo( GetResNo( Integer
                                            .toString( iStartType ), startObjectId ) );
                                    resultArray.add( resObjectModel );
                                    pos = resultArray.size( ) - 1;
                                    isBefore = 0;
                                    resObjectModel.SetEndTypeId( 1 );
                                }
                                else if ( reAdjoinRes.size( ) > 1 )
                                {
                                    // 不可能并排多个杆路
                                    resultArray = (ArrayList) backupArray.clone( );
                                    // More than one placed neighbour of the stay point rejects
                                    // this section. The list is reset from backupArray and the
                                    // loop moves to the next item, so this section never appears
                                    // in the route.
                                    continue;
                                }
                                else if ( reAdjoinRes.size( ) == 0 )
                                {
                                    // 如果没有相邻对象
                                    resObjectModel = new ResObjectModel( iStartType, startObjectId,
                                            "", "", 0, "", 0, "" );
                                    resObjectModel.SetObjectNo( GetResNo( Integer
                                            .toString( iStartType ), startObjectId ) );
                                    resultArray.add( resObjectModel );
                                    pos = resultArray.size( ) - 1;
                                    isBefore = 0;
                                    resObjectModel.SetEndTypeId( 1 );
                                }
                                else// 有相邻的杆路
                                {
                                    // The single neighbour is a live entry of resultArray, so
                                    // setting its flags below changes the list directly.
                                    objectModel = (ResObjectModel) reAdjoinRes.get( 0 );
                                    
                                    // A neighbour linked on both sides leaves no room beside it
                                    // for the stay point, so the section is rejected and the list
                                    // restored.
                                    if ( objectModel.GetStartTypeId( ) != 0
                                            && objectModel.GetEndTypeId( ) != 0 )
                                    {
                                        // 相邻杆路的起点和终点上有对象
                                        resultArray = (ArrayList) backupArray.clone( );
                                        continue;
                                    }
                                    
                                    resObjectModel = new ResObjectModel( iStartType, startObjectId,
                                            "", "", 0, "", 0, "" );
                                    resObjectModel.SetObjectNo( GetResNo( Integer
                                            .toString( iStartType ), startObjectId ) );
                                    // The new stay point entry goes on the neighbour's free side.
                                    // The neighbour is found again by id because QueryAdjoinRes
                                    // returns only the object, not its index.
                                    pos = ValueInAray( objectModel.GetObjectId( ), resultArray );
                                    // With the neighbour's start free, the stay point is inserted
                                    // at the neighbour's index, ahead of it, and pos now points at
                                    // the stay point. isBefore 1 then puts the section ahead of
                                    // the stay point, giving section, stay point, neighbour.
                                    if ( objectModel.GetStartTypeId( ) == 0 )
                                    {
                                        resultArray.add( pos, resObjectModel );
                                        isBefore = 1;
                                        resObjectModel.SetEndTypeId( 1 );
                                        resObjectModel.SetStartTypeId( 1 );
                                        objectModel.SetStartTypeId( 1 );
                                    }
                                    else
                                    {
                                        // Otherwise the stay point goes right after the neighbour
                                        // and pos moves onto it. The section will follow, giving
                                        // neighbour, stay point, section.
                                        resultArray.add( pos + 1, resObjectModel );
                                        isBefore = 0;
                                        resObjectModel.SetStartTypeId( 1 );
                                        resObjectModel.SetEndTypeId( 1 );
                                        objectModel.SetEndTypeId( 1 );
                                        pos = pos + 1;
                                    }
                                }
                            }
                        }
                        else
                        {
                            // The start object is already in the list, so the section attaches to
                            // whichever of its sides is still free.
                            objectModel = (ResObjectModel) resultArray.get( pos );
                            // 防止环
                            if ( objectModel.GetStartTypeId( ) != 0
                                    && objectModel.GetEndTypeId( ) != 0 )
                            {
                                resultArray = (ArrayList) backupArray.clone( );
                                continue;
                            }
                            // 已有杆路记录则修改其终点(起点)的相邻对象
                            if ( objectModel.GetStartTypeId( ) != 0 )
                            {
                                // The start object's start side is already linked, so the section
                                // joins after it: its end side is marked and isBefore stays 0.
                                objectModel.SetEndTypeId( 1 );
                                isBefore = 0;
                            }
                            else
                            {
                                // The start object's start side is free, so the section goes in
                                // front of it at pos. The chain then runs backwards through this
                                // section, and the end object will be put in front of the section
                                // too.
                                objectModel.SetStartTypeId( 1 );
                                isBefore = 1;
                            }
                        }
                    }
                    // 放入管段对象
                    if ( item.GetObjectId( ) != "" )
                    {
                        // After the insert, pos is the section's own index in both cases:
                        // inserting at pos pushes the start object right, and inserting at pos + 1
                        // is followed by moving pos onto it. If the item's id is empty, no entry
                        // is made and sectModel keeps the one from an earlier item.
                        sectModel = new ResObjectModel( typeId, objectId, pipe_hole_seq,
                                subHoleSeq, 0, "", 0, "" );
                        sectModel.SetObjectNo( GetResNo( Integer.toString( typeId ), objectId ) );
                        
                        if ( isBefore != 0 )
                        {
                            resultArray.add( pos, sectModel );
                        }
                        else
                        {
                            resultArray.add( pos + 1, sectModel );
                            pos = pos + 1;
                        }
                        // Flags are set on the new entry after insertion. A section counts as
                        // linked on both sides even when its start or end is empty.
                        sectModel.SetStartTypeId( 1 );
                        sectModel.SetEndTypeId( 1 );
                    }
                    
                    // 向下找相邻的对象
                    iEndType = item.GetEndTypeId( );
                    endObjectId = item.GetEndObjectId( );
                    // The end fields still hold the section's real end type and id, and the same
                    // stay point folding as for the start applies.
                    if ( iEndType <= 0 || endObjectId == "" )
                    {
                        // 终点为空则直接作下一步
                    }
                    else if ( iEndType == 6010101 || iEndType == 6010102 || iEndType == 6010103 )
                    {
                        // 驻留点特殊处理
                        iEndType = 601;
                    }
                    // Without a positive end type and a non-empty end id, nothing more is placed
                    // for this section.
                    if ( iEndType > 0 && endObjectId != "" )
                    {
                        // endPos is looked up in the list as it now stands, with the section
                        // already inserted.
                        int endPos = ValueInAray( endObjectId, resultArray );
                        if ( endPos < 0 )// 不存在则插入到相应位置
                        {
                            // 填入并排的杆路
                            if ( iEndType != 601 )
                            {
                                // A new end point goes on the far side of the section from the
                                // start. When isBefore is set it goes in front of the section with
                                // its end side marked; otherwise it goes right after the section
                                // with its start side marked.
                                resObjectModel = new ResObjectModel( iEndType, endObjectId, "", "",
                                        0, "", 0, "" );
                                resObjectModel.SetObjectNo( GetResNo( Integer.toString( iEndType ),
                                        endObjectId ) );
                                if ( isBefore != 0 )
                                {
                                    resultArray.add( pos, resObjectModel );
                                    resObjectModel.SetEndTypeId( 1 );
                                }
                                else
                                {
                                    resultArray.add( pos + 1, resObjectModel );
                                    resObjectModel.SetStartTypeId( 1 );
                                }
                            }
                            else
                            { // 获取并排的杆路
                                // For a stay point end, sections next to it that are already
                                // placed may form a chain that has to be joined next to the new
                                // end point.
                                ArrayList reAdjoinRes = QueryAdjoinRes( iEndType, endObjectId,
                                        resultArray );
                                
                                if ( reAdjoinRes == null )
                                {
                                    resObjectModel = new ResObjectModel( iEndType, endObjectId, "",
                                            "", 0, "", 0, "" );
                                    resObjectModel.SetObjectNo( GetResNo( Integer
                                            .toString( iEndType ), endObjectId ) );
                                    if ( isBefore != 0 )
                                    {
                                        resultArray.add( pos, resObjectModel );
                                        resObjectModel.SetEndTypeId( 1 );
                                    }
                                    else
                                    {
                                        resultArray.add( pos + 1, resObjectModel );
                                        resObjectModel.SetStartTypeId( 1 );
                                    }
                                }
                                else if ( reAdjoinRes.size( ) > 2 )
                                {
                                    // 不可能并排大于2个杆路
                                    resultArray = (ArrayList) backupArray.clone( );
                                    // More than two placed neighbours of one stay point rejects
                                    // the section and restores the list.
                                    continue;
                                }
                                else if ( reAdjoinRes.size( ) == 0 )
                                {
                                    // 如果没有相邻对象
                                    resObjectModel = new ResObjectModel( iEndType, endObjectId, "",
                                            "", 0, "", 0, "" );
                                    resObjectModel.SetObjectNo( GetResNo( Integer
                                            .toString( iEndType ), endObjectId ) );
                                    if ( isBefore != 0 )
                                    {
                                        resultArray.add( pos, resObjectModel );
                                        resObjectModel.SetEndTypeId( 1 );
                                    }
                                    else
                                    {
                                        resultArray.add( pos + 1, resObjectModel );
                                        resObjectModel.SetStartTypeId( 1 );
                                    }
                                }
                                else
                                {// 有相邻的杆路
                                    // The end stay point is inserted first, using the same side
                                    // rules as above. Its neighbours are then checked to see
                                    // whether a second chain must be pulled next to it.
                                    resObjectModel = new ResObjectModel( iEndType, endObjectId, "",
                                            "", 0, "", 0, "" );
                                    resObjectModel.SetObjectNo( GetResNo( Integer
                                            .toString( iEndType ), endObjectId ) );
                                    if ( isBefore != 0 )
                                    {
                                        resultArray.add( pos, resObjectModel );
                                        resObjectModel.SetEndTypeId( 1 );
                                    }
                                    else
                                    {
                                        resultArray.add( pos + 1, resObjectModel );
                                        resObjectModel.SetStartTypeId( 1 );
                                    }
                                    
                                    // QueryAdjoinRes looks up neighbours in a list that now
                                    // includes the current section, so the first neighbour can be
                                    // that section itself. Only in that case, and only with a
                                    // second neighbour present, is the other chain moved.
                                    objectModel = (ResObjectModel) reAdjoinRes.get( 0 );
                                    // 如果是正方向，则要考虑反方向的杆路
                                    if ( objectModel.GetObjectId( ).equals( objectId )
                                            && reAdjoinRes.size( ) > 1 )
                                    {
                                        // 把该杆路的反方向的第一个杆路往前移
                                        objectModel = (ResObjectModel) reAdjoinRes.get( 1 );
                                        // The second neighbour's chain is taken out of the list
                                        // piece by piece into vec, starting at the neighbour
                                        // itself, and later reinserted next to the section.
                                        int movePos = ValueInAray( objectModel.GetObjectId( ),
                                                resultArray );
                                        ArrayList vec = new ArrayList( );
                                        tmpModel = (ResObjectModel) resultArray.remove( movePos );
                                        vec.add( tmpModel );
                                        // 从此杆路向下收集相邻的杆路
                                        if ( tmpModel.GetStartTypeId( ) != 0
                                                && tmpModel.GetEndTypeId( ) != 0 )
                                        {
                                            // 相邻杆路的起点和终点上有对象
                                            resultArray = (ArrayList) backupArray.clone( );
                                            // A chain end linked on both sides cannot be detached,
                                            // so everything done for this item, including the
                                            // removal just made, is undone from backupArray.
                                            continue;
                                        }
                                        // The direction of the walk follows the linked side of the
                                        // neighbour: towards lower indexes when its start is
                                        // marked, otherwise towards higher ones.
                                        if ( tmpModel.GetStartTypeId( ) != 0 )// 向起点找
                                        {
                                            // Walking back, each step removes the entry just
                                            // before the last one taken. The walk stops at an
                                            // entry whose start is free, or at the current
                                            // section's start object, which must stay in place.
                                            while ( tmpModel.GetStartTypeId( ) != 0
                                                    && !tmpModel.GetObjectId( ).equals(
                                                            startObjectId ) )
                                            {
                                                movePos = movePos - 1;
                                                tmpModel = (ResObjectModel) resultArray
                                                        .remove( movePos );
                                                vec.add( tmpModel );
                                            }
                                        }
                                        else
                                        // 向终点找
                                        {
                                            // Walking forward, removing at the same index takes
                                            // the following entry each time, because the list
                                            // closes up after every removal.
                                            while ( tmpModel.GetEndTypeId( ) != 0
                                                    && !tmpModel.GetObjectId( ).equals(
                                                            startObjectId ) )
                                            {
                                                tmpModel = (ResObjectModel) resultArray
                                                        .remove( movePos );
                                                vec.add( tmpModel );
                                            }
                                        }
                                        // 把之前获得的杆路添加到管段的前面或后面
                                        if ( isBefore != 0 )
                                        {
                                            // Reinsertion in front: movePos is one before the
                                            // section, the index of the end entry just inserted
                                            // there, and every vec entry is inserted at that same
                                            // index. vec therefore comes out reversed, with its
                                            // first entry next to the end point; the last entry
                                            // has its start cleared because it is now the outer
                                            // end.
                                            movePos = ValueInAray( sectModel.GetObjectId( ),
                                                    resultArray ) - 1;
                                            for ( int i = 0; i < vec.size( ); i++ )
                                            {
                                                tmpModel = (ResObjectModel) vec.get( i );
                                                resultArray.add( movePos, tmpModel );
                                                tmpModel.SetEndTypeId( 1 );
                                                if ( i != vec.size( ) - 1 )
                                                {
                                                    tmpModel.SetStartTypeId( 1 );
                                                }
                                                else
                                                {
                                                    tmpModel.SetStartTypeId( 0 );
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // Reinsertion behind: movePos is one past the section,
                                            // which is the end entry, and vec is inserted from the
                                            // slot after it in its own order. The last entry has
                                            // its end cleared as the outer end.
                                            movePos = ValueInAray( sectModel.GetObjectId( ),
                                                    resultArray ) + 1;
                                            for ( int i = 0; i < vec.size( ); i++ )
                                            {
                                                tmpModel = (ResObjectModel) vec.get( i );
                                                resultArray.add( movePos + 1 + i, tmpModel );
                                                tmpModel.SetStartTypeId( 1 );
                                                if ( i != vec.size( ) - 1 )
                                                {
                                                    tmpModel.SetEndTypeId( 1 );
                                                }
                                                else
                                                {
                                                    tmpModel.SetEndTypeId( 0 );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // The end object is already placed. Rather than linking it in place,
                            // its whole chain is detached and moved beside the section so the
                            // route stays contiguous.
                            objectModel = (ResObjectModel) resultArray.get( endPos );
                            // 防止环
                            if ( objectModel.GetStartTypeId( ) != 0
                                    && objectModel.GetEndTypeId( ) != 0 )
                            {
                                resultArray = (ArrayList) backupArray.clone( );
                                continue;
                            }
                            
                            // 已有杆路记录则把其到另一端之间的对象移到管段的前面或后面
                            ArrayList vec = new ArrayList( );
                            // The walk that follows removes the chain from the end object outward
                            // until it reaches a free side or the current section's start object,
                            // the same way as in the stay point case.
                            tmpModel = (ResObjectModel) resultArray.remove( endPos );
                            vec.add( tmpModel );
                            if ( tmpModel.GetStartTypeId( ) != 0 )// 找发现杆路的起点(杆路)
                            {
                                while ( tmpModel.GetStartTypeId( ) != 0
                                        && !tmpModel.GetObjectId( ).equals( startObjectId ) )
                                {
                                    endPos = endPos - 1;
                                    tmpModel = (ResObjectModel) resultArray.remove( endPos );
                                    vec.add( tmpModel );
                                }
                            }
                            else
                            // 找发现杆路的终点
                            {
                                // Example: the list A, S1, B, S2, C has flags A(0,1), S1(1,1),
                                // B(1,1), S2(1,1), C(1,0), and then comes section S0 from Z to A.
                                // Z is appended and S0 follows it. A is found at 0 with its start
                                // free, so this forward walk removes A, S1, B, S2 and C, stopping
                                // at C, whose end is free.
                                while ( tmpModel.GetEndTypeId( ) != 0
                                        && !tmpModel.GetObjectId( ).equals( startObjectId ) )
                                {
                                    tmpModel = (ResObjectModel) resultArray.remove( endPos );
                                    vec.add( tmpModel );
                                }
                            }
                            // pos is looked up again because the removals shifted indexes.
                            // Continuing the example, the list is now Z, S0, so pos is 1; isBefore
                            // is 0, so vec goes in from index 2, giving Z, S0, A, S1, B, S2, C,
                            // with A's start marked and C's end cleared.
                            pos = ValueInAray( sectModel.GetObjectId( ), resultArray );
                            
                            // In front of the section, each entry is inserted at pos, so vec's
                            // first entry ends up nearest the section. Its last entry becomes the
                            // outer end, with its start cleared.
                            if ( isBefore != 0 )
                            {
                                for ( int i = 0; i < vec.size( ); i++ )
                                {
                                    tmpModel = (ResObjectModel) vec.get( i );
                                    resultArray.add( pos, tmpModel );
                                    tmpModel.SetEndTypeId( 1 );
                                    if ( i != vec.size( ) - 1 )
                                    {
                                        tmpModel.SetStartTypeId( 1 );
                                    }
                                    else
                                    {
                                        tmpModel.SetStartTypeId( 0 );
                                    }
                                }
                            }
                            else
                            {
                                for ( int i = 0; i < vec.size( ); i++ )
                                {
                                    tmpModel = (ResObjectModel) vec.get( i );
                                    resultArray.add( pos + 1 + i, tmpModel );
                                    tmpModel.SetStartTypeId( 1 );
                                    if ( i != vec.size( ) - 1 )
                                    {
                                        tmpModel.SetEndTypeId( 1 );
                                    }
                                    else
                                    {
                                        tmpModel.SetEndTypeId( 0 );
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // 放入其他类型的对象
                    // 先判断记录是否已经存在
                    if ( typeId > 0 && objectId != "" )
                    {
                        // Points from line ends and line seats land here. An id already in the
                        // list is not placed twice.
                        if ( ValueInAray( objectId, resultArray ) < 0 )
                        {
                            if ( typeId == 6010101 || typeId == 6010102 || typeId == 6010103 )
                            {
                                // 驻留点特殊处理
                                typeId = 601;
                            }
                            resObjectModel = new ResObjectModel( typeId, objectId, "", "", 0, "",
                                    0, "" );
                            resObjectModel.SetObjectNo( GetResNo( Integer.toString( typeId ),
                                    objectId ) );
                            // With one neighbour the point attaches to it, and with two it sits
                            // between the two chains. With no neighbours, or a type QueryAdjoinRes
                            // does not handle, the point is appended.
                            ArrayList reAdjoinRes = QueryAdjoinRes( typeId, objectId, resultArray );
                            
                            // An appended point gets no flags, so both of its sides stay free for
                            // later sections.
                            if ( reAdjoinRes == null )
                            {
                                resultArray.add( resObjectModel );
                            }
                            else if ( reAdjoinRes.size( ) > 2 )
                            {
                                // 不可能并排大于2个杆路
                                continue;
                            }
                            else if ( reAdjoinRes.size( ) == 1 )// 只有一个相邻对象
                            {
                                // With one neighbour, the point goes on the neighbour's free side
                                // and both entries are marked. A neighbour with both sides linked
                                // drops the point; nothing has been changed yet, so no restore is
                                // needed.
                                objectModel = (ResObjectModel) reAdjoinRes.get( 0 );
                                pos = ValueInAray( objectModel.GetObjectId( ), resultArray );
                                if ( objectModel.GetStartTypeId( ) != 0
                                        && objectModel.GetEndTypeId( ) != 0 )
                                {
                                    // 相邻杆路的起点和终点上有对象
                                    continue;
                                }
                                if ( objectModel.GetStartTypeId( ) == 0 )
                                {
                                    resultArray.add( pos, resObjectModel );
                                    
                                    objectModel.SetStartTypeId( 1 );
                                    resObjectModel.SetEndTypeId( 1 );
                                }
                                else
                                {
                                    resultArray.add( pos + 1, resObjectModel );
                                    objectModel.SetEndTypeId( 1 );
                                    resObjectModel.SetStartTypeId( 1 );
                                }
                            }
                            else if ( reAdjoinRes.size( ) == 2 )// 有两个相邻对象
                            {
                                // 查找第一个杆路
                                iStartType = 0;
                                // iStartType is reused here as a 0/1 note of where the point went
                                // relative to the first neighbour: 1 for in front of it, 0 for
                                // after it.
                                objectModel = (ResObjectModel) reAdjoinRes.get( 0 );
                                pos = ValueInAray( objectModel.GetObjectId( ), resultArray );
                                if ( objectModel.GetStartTypeId( ) != 0
                                        && objectModel.GetEndTypeId( ) != 0 )
                                {
                                    // 相邻杆路的起点和终点上有对象
                                    continue;
                                }
                                if ( objectModel.GetStartTypeId( ) == 0 )// 起点无相邻对象
                                {
                                    resultArray.add( pos, resObjectModel );
                                    iStartType = 1;
                                    
                                    objectModel.SetStartTypeId( 1 );
                                    resObjectModel.SetEndTypeId( 1 );
                                }
                                else
                                // 终点无相邻对象
                                {
                                    resultArray.add( pos + 1, resObjectModel );
                                    iStartType = 0;
                                    
                                    objectModel.SetEndTypeId( 1 );
                                    resObjectModel.SetStartTypeId( 1 );
                                }
                                // 查找另外一条杆路的位置
                                objectModel = (ResObjectModel) reAdjoinRes.get( 1 );
                                // The second neighbour must also have a free side. At this point
                                // the new point is already inserted, so the list is restored from
                                // backupArray before moving on.
                                if ( objectModel.GetStartTypeId( ) != 0
                                        && objectModel.GetEndTypeId( ) != 0 )
                                {
                                    // 相邻杆路的起点和终点上有对象
                                    resultArray = (ArrayList) backupArray.clone( );
                                    continue;
                                }
                                
                                // 在存在相邻杆路时需要把发现驻留点往前或往后延伸
                                // 找到驻留点相邻的第一个杆路
                                if ( objectModel.GetStartTypeId( ) != 0 )
                                {
                                    // The second neighbour is removed and kept in vec, to be
                                    // reattached on the point's other side.
                                    pos = ValueInAray( objectModel.GetObjectId( ), resultArray );
                                    ArrayList vec = new ArrayList( );
                                    tmpModel = (ResObjectModel) resultArray.remove( pos );
                                    vec.add( tmpModel );
                                    
                                    // 从此杆路向下收集相邻的杆路
                                    while ( tmpModel.GetStartTypeId( ) != 0
                                            && ValueInAray( tmpModel.GetObjectId( ), vec ) < 0 )
                                    {
                                        pos = pos - 1;
                                        tmpModel = (ResObjectModel) resultArray.remove( pos );
                                        vec.add( tmpModel );
                                    }
                                    // pos is the point's index after the removal. The second chain
                                    // goes on the side opposite the first neighbour.
                                    pos = ValueInAray( resObjectModel.GetObjectId( ), resultArray );
                                    // The point sits in front of the first neighbour, so its start
                                    // side is marked and vec is inserted at pos, ahead of it. Each
                                    // vec entry is end-marked, and the last one is made the outer
                                    // end with its start cleared.
                                    if ( iStartType == 1 )// 向起点找
                                    {
                                        resObjectModel.SetStartTypeId( 1 );
                                        for ( int i = 0; i < vec.size( ); i++ )
                                        {
                                            tmpModel = (ResObjectModel) vec.get( i );
                                            
                                            tmpModel.SetEndTypeId( 1 );
                                            if ( i != vec.size( ) - 1 )
                                            {
                                                tmpModel.SetStartTypeId( 1 );
                                            }
                                            else
                                            {
                                                tmpModel.SetStartTypeId( 0 );
                                            }
                                            resultArray.add( pos, tmpModel );
                                        }
                                    }
                                    else
                                    // 向终点找
                                    {
                                        // The point sits after the first neighbour, so its end
                                        // side is marked and vec follows it in order, with the
                                        // last entry getting its end cleared.
                                        resObjectModel.SetEndTypeId( 1 );
                                        for ( int i = 0; i < vec.size( ); i++ )
                                        {
                                            tmpModel = (ResObjectModel) vec.get( i );
                                            
                                            tmpModel.SetStartTypeId( 1 );
                                            if ( i != vec.size( ) - 1 )
                                            {
                                                tmpModel.SetEndTypeId( 1 );
                                            }
                                            else
                                            {
                                                tmpModel.SetEndTypeId( 0 );
                                            }
                                            resultArray.add( pos + 1 + i, tmpModel );
                                        }
                                    }
                                }
                                else
                                // 从终点向下查找
                                {
                                    // A second neighbour whose start is free is removed the same
                                    // way and reattached on the point's far side by the same
                                    // rules.
                                    pos = ValueInAray( objectModel.GetObjectId( ), resultArray );
                                    ArrayList vec = new ArrayList( );
                                    tmpModel = (ResObjectModel) resultArray.remove( pos );
                                    vec.add( tmpModel );
                                    
                                    // 从此杆路向下收集相邻的杆路
                                    while ( tmpModel.GetEndTypeId( ) != 0
                                            && ValueInAray( tmpModel.GetObjectId( ), vec ) < 0 )
                                    {
                                        tmpModel = (ResObjectModel) resultArray.remove( pos );
                                        vec.add( tmpModel );
                                    }
                                    pos = ValueInAray( resObjectModel.GetObjectId( ), resultArray );
                                    if ( iStartType == 1 )// 向起点找
                                    {
                                        resObjectModel.SetStartTypeId( 1 );
                                        for ( int i = 0; i < vec.size( ); i++ )
                                        {
                                            tmpModel = (ResObjectModel) vec.get( i );
                                            
                                            tmpModel.SetEndTypeId( 1 );
                                            if ( i != vec.size( ) - 1 )
                                            {
                                                tmpModel.SetStartTypeId( 1 );
                                            }
                                            else
                                            {
                                                tmpModel.SetStartTypeId( 0 );
                                            }
                                            resultArray.add( pos, tmpModel );
                                        }
                                    }
                                    else
                                    // 向终点找
                                    {
                                        resObjectModel.SetEndTypeId( 1 );
                                        for ( int i = 0; i < vec.size( ); i++ )
                                        {
                                            tmpModel = (ResObjectModel) vec.get( i );
                                            
                                            tmpModel.SetStartTypeId( 1 );
                                            if ( i != vec.size( ) - 1 )
                                            {
                                                tmpModel.SetEndTypeId( 1 );
                                            }
                                            else
                                            {
                                                tmpModel.SetEndTypeId( 0 );
                                            }
                                            resultArray.add( pos + 1 + i, tmpModel );
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // 如果没有相邻对象
                                resultArray.add( resObjectModel );
                            }
                        }
                    }
                }
            }
            // The list is returned in route order, with resource numbers filled by GetResNo and
            // left empty for types it does not map. Its start and end type fields hold 0/1 marks,
            // not types.
            return resultArray;
        }
        catch ( Exception ex )
        {
            // Any failure, including a DAOSysException from the helpers, is logged by its message
            // and rethrown as a new DAOSysException carrying that message only.
            Debug.println( ex.getMessage( ) );
            throw new DAOSysException( ex.getMessage( ) );
        }
    }
    
    /**
     * 查找相邻杆路
     * 
     * @param typeId
     *            对象类型
     * @param objectId
     *            对象ID
     * @param resultArray
     *            已找到的映射路由
     * @return 找到的相邻杆路
     */
    private ArrayList QueryAdjoinRes( int typeId, String objectId, ArrayList resultArray )
    {
        // For a section type, returns the objects at its two ends; for a point type, returns the
        // list entries of sections touching the point. Returns null when the type has no case.
        ArrayList rtnVec = new ArrayList( );
        ResObjectModel resObjectModel = null;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        String sql = "";
        Connection conn1 = null;
        
        // 处理驻留点的情况
        if ( typeId == 6010101 || typeId == 6010102 || typeId == 6010103 )
        {
            // 驻留点特殊处理
            typeId = 601;
        }
        
        try
        {
            // The connection is opened before the type switch, so every path, including the null
            // return, is closed by the finally.
            conn1 = getConnection( );
            int tmpType = 0;
            String tmpId = "";
            switch ( typeId )
            {
            // 查找杆路的相邻杆路的情况(即为相反方向的杆路)
                case CONST_OBJECT_PIPE_SECT:
                case 607:
                    // For a section, its begin and end objects are returned as new models with
                    // type and id only, whether or not they are placed in resultArray.
                    sql = "select begin_type_id,begin_id,end_type_id,end_id from "
                            + "vw_pip_pipe_sect where pipe_sect_id=? and delete_state='0'";
                    stmt1 = conn1.prepareStatement( sql );
                    stmt1.setString( 1, objectId );
                    rset1 = stmt1.executeQuery( );
                    while ( rset1.next( ) )
                    {
                        tmpType = rset1.getInt( "begin_type_id" );
                        tmpId = rset1.getString( "begin_id" );
                        // An end is skipped when its id is the empty string. A null id makes
                        // equals throw, which surfaces as DAOSysException.
                        if ( !tmpId.equals( "" ) )
                        {
                            resObjectModel = new ResObjectModel( tmpType, tmpId, "", "", 0, "", 0,
                                    "" );
                            rtnVec.add( resObjectModel );
                        }
                        tmpType = rset1.getInt( "end_type_id" );
                        tmpId = rset1.getString( "end_id" );
                        if ( !tmpId.equals( "" ) )
                        {
                            resObjectModel = new ResObjectModel( tmpType, tmpId, "", "", 0, "", 0,
                                    "" );
                            rtnVec.add( resObjectModel );
                        }
                    }
                    stmt1.close( );
                    rset1.close( );
                    break;
                // 查找杆的相邻杆的情况(即为相反方向的杆)
                case CONST_OBJECT_PIP_GATE:
                case CONST_OBJECT_MAN_HOLE:
                case CONST_OBJECT_STAYPOINT:
                    // For a point, every undeleted section starting or ending at it is read, and
                    // the section id becomes the candidate neighbour.
                    sql = "select res_type_id,"
                            + "pipe_sect_id,begin_type_id,begin_id,end_type_id,end_id from "
                            + "vw_pip_pipe_sect where (begin_id=? or end_id=?) and delete_state='0'";
                    stmt1 = conn1.prepareStatement( sql );
                    stmt1.setString( 1, objectId );
                    stmt1.setString( 2, objectId );
                    rset1 = stmt1.executeQuery( );
                    int beginTypeId = 0;
                    int endTypeId = 0;
                    String beginId = "";
                    String endId = "";
                    while ( rset1.next( ) )
                    {
                        rset1.getInt( "res_type_id" );
                        tmpId = rset1.getString( "pipe_sect_id" );
                        beginTypeId = rset1.getInt( "begin_type_id" );
                        beginId = rset1.getString( "begin_id" );
                        endId = rset1.getString( "end_id" );
                        
                        // 两端都是驻留点时取另一端的驻留点
                        endTypeId = rset1.getInt( "end_type_id" );
                        // When both ends of the row are type 601, the other stay point's id is
                        // used instead of the section id, so a stay point can find its paired stay
                        // point.
                        if ( endTypeId == 601 && beginTypeId == 601 )
                        {
                            if ( beginId.equals( objectId ) )
                            {
                                tmpId = endId;
                            }
                            else
                            {
                                tmpId = beginId;
                            }
                        }
                        
                        if ( tmpId.equals( "" ) )
                        {
                            continue;
                        }
                        else
                        {
                            // Only candidates already in resultArray count, and the list's own
                            // entry is returned, so flag changes made by callers act on the list.
                            // Example: a point touched by sections S1 and S2, with only S1 placed,
                            // gives a one-entry result.
                            int jj = ValueInAray( tmpId, resultArray );
                            if ( jj < 0 )
                            {
                                continue;
                            }
                            resObjectModel = (ResObjectModel) resultArray.get( jj );
                            rtnVec.add( resObjectModel );
                        }
                    }
                    stmt1.close( );
                    rset1.close( );
                    break;
                default:
                    // Every caller appends the entry unlinked on null, just as it does for an
                    // empty result.
                    return null;
            }
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error248 + ":" + sql );
        }
        finally
        {
            // Runs on both the normal path, where stmt1 and rset1 were already closed, and the
            // error path.
            cleanUp( conn1, stmt1, rset1 );
        }
        return rtnVec;
    }
    
    /**
     * 获取给定对象的占用记录
     * 
     * @param pipelineTypeId
     *            管道类型
     * @param pipelineId
     *            管道ID
     * @return 记录的集合
     */
    private Collection GetOptCblSubHole( String pipelineTypeId, String pipelineId )
    {
        // Reads every undeleted occupancy row of the pipeline, in the order the database returns
        // them, into plain point models. No rows gives an empty collection, not null.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Collection coll = null;
        ResObjectModel objectModel = null;
        int equipmentTypeId = 0;
        String equipmentId = "";
        String seq = "";
        String sql = "SELECT EQUIPMENT_TYPE_ID,EQUIPMENT_ID FROM PIP_OCCUPY "
                + "WHERE PIPELINE_TYPE_ID=? AND PIPELINE_ID=? AND DELETE_STATE='0'";
        try
        {
            conn = getConnection( );
            coll = new ArrayList( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, pipelineTypeId );
            stmt.setString( 2, pipelineId );
            rset = stmt.executeQuery( );
            while ( rset.next( ) )
            {
                equipmentTypeId = rset.getInt( "EQUIPMENT_TYPE_ID" );
                equipmentId = rset.getString( "EQUIPMENT_ID" );
                objectModel = null;
                // GetObjectSeq is called for every row. For types it has no query for, it returns
                // an empty string without touching the database.
                seq = GetObjectSeq( equipmentTypeId, equipmentId );
                // The sequence goes into the pipe-hole slot for type 503 and the sub-hole slot for
                // type 505, and GetOptCblMapRoute copies these into its section items. Other types
                // get neither.
                if ( equipmentTypeId == 503 )
                {
                    objectModel = new ResObjectModel( equipmentTypeId, equipmentId, seq, "", 0, "",
                            0, "" );
                }
                else if ( equipmentTypeId == 505 )
                {
                    objectModel = new ResObjectModel( equipmentTypeId, equipmentId, "", seq, 0, "",
                            0, "" );
                }
                else
                {
                    objectModel = new ResObjectModel( equipmentTypeId, equipmentId, "", "", 0, "",
                            0, "" );
                }
                coll.add( objectModel );
            }
            stmt.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error248 + "." + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return coll;
    }
    
    /**
     * 查询管孔所在的管段
     * 
     * @param pipeHoleId
     *            管孔id
     * @return 所在的管段ID
     */
    private String GetPipeSectByHole( String pipeHoleId )
    {
        // Returns the section of the first matching undeleted hole row, or an empty string when no
        // row exists or the column is null.
        Connection conn = null;
        String pipeSectId = "";
        ResultSet rset = null;
        PreparedStatement stmt = null;
        String sql = "SELECT PIPE_SECT_ID FROM PIP_PIPEHOLE "
                + "WHERE PIPEHOLE_ID=? AND DELETE_STATE='0'";
        try
        {
            conn = getConnection( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, pipeHoleId );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                pipeSectId = rset.getString( "PIPE_SECT_ID" );
                // wasNull is checked so that a null column reaches callers as the empty string
                // they test for.
                if ( rset.wasNull( ) )
                {
                    pipeSectId = "";
                }
            }
            stmt.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return pipeSectId;
    }
    
    /**
     * 根据子管孔ID查询管孔ID
     * 
     * @param subHoleId
     *            子管孔ID
     * @return 管孔ID
     */
    public String GetHoleBySubHole( String subHoleId )
    {
        Connection conn = null;
        String pipeHoleId = "";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Looks up an occupancy row whose pipeline_id is the given sub-hole id and returns its
        // equipment id as the hole. The column is aliased so it can be read back as PIPEHOLE_ID.
        String sql = new StringBuffer( ).append( "select tb.equipment_id as " + "pipehole_id " )
                .append( "from " ).append( "pip_occupy " ).append( "tb " ).append( "where " ).append(
                        "tb.delete_state=0 " ).append( "and " ).append( "tb.pipeline_id=?" )
                .toString( );
        try
        {
            conn = getConnection( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, subHoleId );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                // Only the first row is used. No row leaves the empty string, which
                // GetOptCblMapRoute treats as no parent hole.
                pipeHoleId = rset.getString( "PIPEHOLE_ID" );
            }
            stmt.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return pipeHoleId;
    }
    
    /**
     * 查询坐席(过桥)所在的驻留点
     * 
     * @param lineSeatId
     *            坐席id
     * @return 驻留点ID
     */
    private String GetStayPointByLineSeat( String lineSeatId )
    {
        String retId = "";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Returns the stay point of the first undeleted seat row, or an empty string when none
        // matches.
        String sql = "SELECT STAYPOINT_ID FROM PIP_LINE_SEAT "
                + "WHERE LINE_SEAT_ID=? AND DELETE_STATE='0'";
        try
        {
            conn = getConnection( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, lineSeatId );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                retId = rset.getString( "STAYPOINT_ID" );
            }
            stmt.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return retId;
    }
    
    /**
     * 查询管段的起点或终点对象
     * 
     * @param pipeSectId
     *            管段ID
     * @param pos
     *            起点/终点标记
     * @return 对应的资源对象
     */
    private ResObjectModel GetPipeSectStartEnd( String pipeSectId, int pos )
    {
        ResObjectModel resObjectModel = null;
        Connection conn = null;
        ResultSet rset = null;
        PreparedStatement stmt = null;
        String columnTypeId = "";
        String columnId = "";
        int objTypeId = 0;
        String objId = "";
        // pos selects the column pair: 1 for begin, 2 for end. The result puts the pair in the
        // start fields for 1 and in the end fields for 2, leaving the model's own type and id at 0
        // and empty.
        if ( pos == 1 )
        {
            columnTypeId = "BEGIN_TYPE_ID";
            columnId = "BEGIN_ID";
        }
        else if ( pos == 2 )
        {
            columnTypeId = "END_TYPE_ID";
            columnId = "END_ID";
        }
        String sql = new StringBuffer( ).append( "SELECT " ).append( columnTypeId ).append( "," )
                .append( columnId ).append( " FROM PIP_PIPE_SECT " ).append(
                        "WHERE PIPE_SECT_ID=?" ).append( " AND DELETE_STATE='0'" ).toString( );
        try
        {
            conn = getConnection( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, pipeSectId );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                objTypeId = rset.getInt( columnTypeId );
                objId = rset.getString( columnId );
                if ( pos == 1 )
                {
                    // For a begin or end of type 200, the id is replaced by the section's area
                    // column, read with a second query on the same connection.
                    if ( objTypeId == 200 )
                    {
                        sql = "SELECT BEGIN_AREA FROM PIP_PIPE_SECT "
                                + "WHERE PIPE_SECT_ID=? AND DELETE_STATE='0'";
                        stmt = conn.prepareStatement( sql );
                        stmt.setString( 1, pipeSectId );
                        rset = stmt.executeQuery( );
                        if ( rset.next( ) )
                        {
                            objId = rset.getString( "BEGIN_AREA" );
                        }
                    }
                    // A null result means no undeleted section row was found, and
                    // GetOptCblMapRoute then adds no item for the hole.
                    resObjectModel = new ResObjectModel( 0, "", "", "", objTypeId, objId, 0, "" );
                }
                else if ( pos == 2 )
                {
                    if ( objTypeId == 200 )
                    {
                        sql = "SELECT END_AREA FROM PIP_PIPE_SECT "
                                + "WHERE PIPE_SECT_ID=? AND DELETE_STATE='0'";
                        stmt = conn.prepareStatement( sql );
                        stmt.setString( 1, pipeSectId );
                        rset = stmt.executeQuery( );
                        if ( rset.next( ) )
                        {
                            objId = rset.getString( "END_AREA" );
                        }
                    }
                    resObjectModel = new ResObjectModel( 0, "", "", "", 0, "", objTypeId, objId );
                }
            }
            stmt.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return resObjectModel;
    }
    
    /**
     * 查询路由上的起点或终点对象
     * 
     * @param lineId
     *            管线ID
     * @param pos
     *            起点/终点值
     * @return 对应的资源对象
     */
    private ResObjectModel GetLineStartEnd( String lineId, int pos )
    {
        Connection conn = null;
        ResObjectModel resObjectModel = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String columnTypeId = "";
        String columnId = "";
        int objTypeId = 0;
        String objId = "";
        if ( pos == 1 )
        {
            columnTypeId = "BEGIN_TYPE_ID";
            columnId = "BEGIN_ID";
        }
        else if ( pos == 2 )
        {
            columnTypeId = "END_TYPE_ID";
            columnId = "END_ID";
        }
        String sql = new StringBuffer( ).append( "SELECT " ).append( columnTypeId ).append( "," )
                .append( columnId ).append( " FROM PIP_LINE " ).append( "WHERE LINE_ID=?" )
                .append( " AND DELETE_STATE='0'" ).toString( );
        try
        {
            conn = getConnection( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, lineId );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                objTypeId = rset.getInt( columnTypeId );
                objId = rset.getString( columnId );
                // Unlike the section lookup, the end object is returned as the model's own type
                // and id. It is returned only when the type is positive and the id is not null;
                // otherwise the result is null and the caller adds nothing.
                if ( objTypeId > 0 && objId != null )
                {
                    resObjectModel = new ResObjectModel( objTypeId, objId, "", "", 0, "", 0, "" );
                }
            }
            stmt.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return resObjectModel;
    }
    
    /**
     * 获取资源的编号
     * 
     * @param objectTypeId
     *            对象类型
     * @param objectId
     *            对象ID
     * @return 资源的编号
     */
    private String GetResNo( String objectTypeId, String objectId )
    {
        String tableName = "";
        String columnNo = "";
        String columnId = "";
        String retNo = "";
        String sql = "";
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        Connection conn1 = null;
        // Stay point variants are folded to 601 so they read the stay point table.
        if ( objectTypeId.equals( "6010101" ) || objectTypeId.equals( "6010102" )
                || objectTypeId.equals( "6010103" ) )
        {
            objectTypeId = "601";
        }
        // The type selects the table and its number and id columns. Type 501 reads the section
        // table, 601 the stay point table, 607 the pole section table, 200 the region table, and
        // 508 and 507 their own tables.
        if ( objectTypeId.equals( "501" ) )
        {
            // 管段
            tableName = "PIP_PIPE_SECT";
            columnNo = "PIPE_SECT_NO";
            columnId = "PIPE_SECT_ID";
        }
        else if ( objectTypeId.equals( "508" ) )
        {
            tableName = "PIP_HOLE";
            columnNo = "HOLE_NO";
            columnId = "HOLE_ID";
        }
        else if ( objectTypeId.equals( "507" ) )
        {
            tableName = "PIP_GATE";
            columnNo = "GATE_NO";
            columnId = "GATE_ID";
        }
        else if ( objectTypeId.equals( "601" ) )
        {
            // 驻留点
            tableName = "PIP_STAYPOINT";
            columnNo = "STAYPOINT_NO";
            columnId = "STAYPOINT_ID";
        }
        else if ( objectTypeId.equals( "607" ) )
        {
            // 杆路
            tableName = "PIP_POLESECT";
            columnNo = "POLESECTNO";
            columnId = "POLESECTID";
        }
        else if ( objectTypeId.equals( "200" ) )
        {
            // 区域
            tableName = "SPC_REGION";
            columnNo = "REGION_NO";
            columnId = "REGION_ID";
        }
        else
        {
            // Types without a table return an empty number without a query, so entries of those
            // types carry an empty number in the route.
            return "";
        }
        
        try
        {
            // Only table and column names go into the text, and all of them come from the fixed
            // choices above; the id is bound as a parameter.
            sql = new StringBuffer( ).append( "SELECT " ).append( columnNo ).append( " FROM " )
                    .append( tableName ).append( " WHERE " ).append( columnId ).append( "=?" )
                    .append( " AND DELETE_STATE='0'" ).toString( );
            
            conn1 = getConnection( );
            stmt1 = conn1.prepareStatement( sql );
            stmt1.setString( 1, objectId );
            rset1 = stmt1.executeQuery( );
            if ( rset1.next( ) )
            {
                retNo = rset1.getString( columnNo );
            }
            stmt1.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn1, stmt1, rset1 );
        }
        return retNo;
    }
    
    /**
     * 判断对象是否存在Collection中
     * 
     * @param value
     *            对象ID
     * @param resultArray
     *            Collection
     * @return 找到的位置
     */
    private int ValueInAray( String value, Collection resultArray )
    {
        ResObjectModel resObjectModel = null;
        int flag = -1;
        // A null collection gives -1 without searching.
        if ( resultArray == null )
        {
            return flag;
        }
        try
        {
            Iterator iter = resultArray.iterator( );
            while ( iter.hasNext( ) )
            {
                resObjectModel = (ResObjectModel) iter.next( );
                // Entries are matched by exact object id, and the loop stops at the first entry
                // with that id.
                if ( value.compareTo( resObjectModel.GetObjectId( ) ) == 0 )
                {
                    // The index is taken with indexOf on the matched entry, which needs the
                    // collection to be an ArrayList. Callers pass resultArray or vec, and both are
                    // ArrayLists.
                    flag = ( (ArrayList) resultArray ).indexOf( resObjectModel );
                    break;
                }
            }
        }
        catch ( Exception ex )
        {}
        // Any exception in the search, such as a null value, is swallowed, and -1 is returned.
        return flag;
    }
    
    /**
     * 查询某对象序号
     * 
     * @param typeId
     *            对象类型
     * @param objectId
     *            对象ID
     * @return 某对象序号
     */
    private String GetObjectSeq( int typeId, String objectId )
    {
        String objectSeq = "";
        String sql = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Connection conn1 = null;
        // A null id returns an empty sequence without a query.
        if ( objectId == null )
        {
            return objectSeq;
        }
        
        // Only the pipe-hole and sub-hole types have a query. Any other type leaves sql null, and
        // the method returns an empty string before opening a connection.
        switch ( typeId )
        {
            case CONST_OBJECT_PIPEHOLE:
                sql = "SELECT A_SEQUENCE AS SEQ FROM PIP_PIPEHOLE WHERE PIPEHOLE_ID = ? AND DELETE_STATE='0' ";
                break;
            case CONST_OBJECT_SUBHOLE:
                sql = "SELECT SEQUENCE AS SEQ FROM PIP_SUB_HOLE WHERE SUB_HOLE_ID = ? AND DELETE_STATE='0' ";
                break;
        }
        
        try
        {
            if ( sql == null )
                return objectSeq;
            conn1 = getConnection( );
            stmt = conn1.prepareStatement( sql );
            stmt.setString( 1, objectId );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                // The first row's sequence is returned as text; no row leaves the empty string.
                objectSeq = rset.getString( "SEQ" );
            }
            stmt.close( );
        }
        catch ( SQLException ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn1, stmt, rset );
        }
        return objectSeq;
    }
    
    /**
     * 获取光/电缆段的起点/终点
     * 
     * @param opt_cbl_sect_type_id
     *            光/电缆段类型
     * @param opt_cbl_sect_id
     *            光/电缆段ID
     * @return 光/电缆段的起点/终点
     */
    public ResObjectModel GetBeginEndPoint( int opt_cbl_sect_type_id, String opt_cbl_sect_id )
    {
        ResObjectModel optCblEndsCtrl = null;
        String cblStructName = "";
        String idStructName = "";
        String sql = "";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Connection conn = null;
        // Type 701 reads the optical section table and 801 the cable section table. Any other type
        // returns null without a query.
        if ( opt_cbl_sect_type_id == 701 )
        {
            cblStructName = "OPT_OPTICAL_SECT";
            idStructName = "OPT_SECT_ID";
        }
        else if ( opt_cbl_sect_type_id == 801 )
        {
            cblStructName = "CBL_CABLE_SECT";
            idStructName = "CBL_SECT_ID";
        }
        else
        {
            return null;
        }
        try
        {
            sql = new StringBuffer( ).append(
                    "select BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID " ).append( "from " ).append(
                    cblStructName ).append( " where " ).append( idStructName ).append( " = ?" )
                    .append( " and delete_state = '0'" ).toString( );
            conn = getConnection( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, opt_cbl_sect_id );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                // The ends are copied into the start and end fields. No matching row returns null,
                // so callers must check the result before reading them.
                optCblEndsCtrl = new ResObjectModel( );
                optCblEndsCtrl.SetStartTypeId( rset.getInt( "BEGIN_TYPE_ID" ) );
                optCblEndsCtrl.SetStartObjectId( rset.getString( "BEGIN_ID" ) );
                optCblEndsCtrl.SetEndTypeId( rset.getInt( "END_TYPE_ID" ) );
                optCblEndsCtrl.SetEndObjectId( rset.getString( "END_ID" ) );
            }
        }
        catch ( SQLException ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return optCblEndsCtrl;
    }
    
    /**
     * 获取路由的长度
     * 
     * @param pipeSectTypeId
     *            路由类型
     * @param pipeSectId
     *            路由ID
     * @return 路由的长度
     */
    public double GetPipeSectLength( int pipeSectTypeId, String pipeSectId )
    {
        double dLength = 0; // 初始化
        
        // Only type 501 has a length lookup; any other type returns 0 without a query.
        if ( pipeSectTypeId == 501 )
        {
            // 管段
        }
        else
        {
            return 0;
        }
        ResultSet rset = null;
        PreparedStatement stmt = null;
        Connection conn = null;
        // Unlike the other section queries, this one does not filter on DELETE_STATE, so a deleted
        // section's length is still returned.
        String sql = "SELECT LENGTH FROM " + " PIP_PIPE_SECT " + " WHERE PIPE_SECT_ID=?";
        try
        {
            conn = getConnection( );
            stmt = conn.prepareStatement( sql );
            stmt.setString( 1, pipeSectId );
            rset = stmt.executeQuery( );
            if ( rset.next( ) )
            {
                dLength = rset.getDouble( "LENGTH" );
                // A null LENGTH reads as 0 from getDouble, and wasNull keeps it at 0 explicitly.
                // No row also yields 0.
                if ( rset.wasNull( ) )
                {
                    dLength = 0;
                }
            }
            stmt.close( );
        }
        catch ( Exception ex )
        {
            Debug.println( sql );
            throw new DAOSysException( ex.getMessage( ) + "." + outdoors_error16 + ":" + sql );
        }
        finally
        {
            cleanUp( conn, stmt, rset );
        }
        return dLength;
    }
    
    /**
     * 测试接口
     * 
     * @param args
     *            String[]
     */
    public static void main( String args[] )
    {
        String resTypeId = "701";
        String resId = "000107010000000000000304";
        
        QueryOptCblDao qdao = new QueryOptCblDao( );
        try
        {
            // Runs a single sub-hole lookup between the two empty connect calls; the result and
            // any exception are discarded.
            qdao.ConnectToDB( );
            qdao.GetHoleBySubHole( "000105050000000000005289" );
            qdao.DisConnectToDB( );
        }
        catch ( Exception ex )
        {
        }
    }
}
