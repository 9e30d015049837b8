package com.talletia.resmaster.logic.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.optroad.vo.OptPairRouteVo;

public class OptRoadDaoOracle extends AbstractDAOImpl implements OptRoadDao {
	int g_iFlag=0;
	/**
	 * This method only appends to this text and never clears it, so messages pile up across calls
	 * on the same instance.
	 */
	public String g_sErroInfo="";
	//跨设备且不在同一机房时置为"0"
	public String g_sRouteConnFlag="";
	
	//根据之前和之后的资源，判断局向光纤从哪一端走出去
	OptPairRouteVo getNextResByLogicPairOld(OptPairRouteVo pre,OptPairRouteVo last,OptPairRouteVo next,boolean bConnect,
			boolean bStation,boolean bNoPort,int iMode){
		// Returns the end the route leaves from after pre. Null covers incomplete ends, shared
		// endpoints and a successful match against next, so null alone does not tell them apart;
		// g_iFlag and g_sErroInfo do. The flag is reset here and set to 1 only once a next
		// terminal, port or pair is examined.
		g_iFlag=0;
		String sCurrResID = pre.getSEptID();
		// Ends are loaded only when absent; SetLogicPairTerms returning -1 means they could not be
		// filled.
		if(pre.getATermVo()==null&&SetLogicPairTerms(pre)==-1){
			// This method only ever sets this flag to "0" and never back, so one failed step marks
			// the whole route.
			g_sRouteConnFlag="0";
			g_sErroInfo=g_sErroInfo+"局向光纤两端端子信息不全:"+getResNo("731",sCurrResID);
			return null;
		}
		OptPairRouteVo aterm= pre.getATermVo();
		OptPairRouteVo zterm= pre.getZTermVo();
		String sATermID = aterm.getSEptID();
		String sZTermID = zterm.getSEptID();
		String sAPID = aterm.getSParentID();//a端的父亲端子
		String sZPID = zterm.getSParentID();
		String sRoomA = aterm.getSRoomID();
		String sroomz = zterm.getSRoomID();
		String sstationa = aterm.getSStationID();
		String sStationZ = zterm.getSStationID();
		if(last!=null&&last.getIEptTypeID()==317){ //之前是端子
			String sLastTid = last.getSEptID();
			if(sATermID.equals(sLastTid)){
				return zterm;
			}
			if(sZTermID.equals(sLastTid)){
				return aterm;
			}
			// Rules run from strongest to weakest: existing connection (only when iMode is 0),
			// shared parent, same room, then same station when bStation is set. The first hit
			// wins, and with bConnect it is written through Connect, so reordering changes which
			// end gets connected.
			if(iMode==0&&IsConnect(sATermID,sLastTid,2)>0){
				return zterm;
			}
			if(iMode==0&&IsConnect(sZTermID,sLastTid,2)>0){
				return aterm;
			}
			// 找父亲
			OptPairRouteVo plast = getParentByTerm(last,2);
			// An empty ID never counts as a match, so two resources with unknown parent, room or
			// station are not joined.
			if(!plast.getSParentID().equals("")&&plast.getSParentID().equals(sAPID)){
				if(bConnect){
					Connect("317",sATermID,"317",sLastTid,2);
				}
				return zterm;
			}
			if(!plast.getSParentID().equals("")&&plast.getSParentID().equals(sZPID)){
				if(bConnect){
					Connect("317",sZTermID,"317",sLastTid,2);
				}
				return aterm;
			}
			if(!plast.getSRoomID().equals("")&&plast.getSRoomID().equals(aterm.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sATermID,"317",sLastTid,2);
				}
				return zterm;
			}
			if(!plast.getSRoomID().equals("")&&plast.getSRoomID().equals(zterm.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sZTermID,"317",sLastTid,2);
				}
				return aterm;
			}
			if(bStation&&!plast.getSStationID().equals("")&&plast.getSStationID().equals(aterm.getSStationID())){//局站内
				if(bConnect){
					Connect("317",sATermID,"317",sLastTid,2);
				}
				return zterm;
			}
			if(bStation&&!plast.getSStationID().equals("")&&plast.getSStationID().equals(zterm.getSStationID())){//局站内
				if(bConnect){
					Connect("317",sZTermID,"317",sLastTid,2);
				}
				return aterm;
			}
			// In iMode 1 with bConnect, an unmatched pair is still joined at the A end and the
			// route continues from Z, but the failure is recorded anyway.
			if(iMode==1&&bConnect){
				Connect("317",sATermID,"317",sLastTid,2);
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之前的端子"+getResNo("317",sLastTid) +"为跨设备且不在同一机房";
				System.out.println("yb:dao 580");
				if(bStation)
					g_sErroInfo=g_sErroInfo+"/局站";
				return zterm;
			}
			g_sRouteConnFlag="0";
			g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之前的端子"+getResNo("317",sLastTid) +"为跨设备且不在同一机房";
			System.out.println("yb:dao 589");
			if(bStation)
				g_sErroInfo=g_sErroInfo+"/局站";
			// No rule matched the previous terminal, so pre itself is returned instead of one of
			// its ends, after the route flag and error text are set.
			return pre;
		}
		if(last!=null&&last.getIEptTypeID()==731){ //之前是局向光纤
			String sLastTid = last.getSEptID();
			if(last.getATermVo()==null&&SetLogicPairTerms(last)==-1){
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"局向光纤两端端子信息不全:"+getResNo("731",sLastTid);
				return null;
			}
			OptPairRouteVo lastaterm = last.getATermVo();
			OptPairRouteVo lastzterm = last.getZTermVo();
			String lastsATermID = lastaterm.getSEptID();
			String lastsZTermID = lastzterm.getSEptID();
			// If any end is shared, the two pairs cannot be ordered, and control falls through to
			// the shared-endpoint error and null below.
			if(!sATermID.equals(lastsATermID)&&!sATermID.equals(lastsZTermID)&&!sZTermID.equals(lastsATermID)
					&&!sZTermID.equals(lastsZTermID)){
				if(iMode==0&&IsConnect(sATermID,lastsATermID,2)>0){
					return zterm;
				}
				if(iMode==0&&IsConnect(sATermID,lastsZTermID,2)>0){
					return zterm;
				}
				if(iMode==0&&IsConnect(sZTermID,lastsATermID,2)>0){
					return aterm;
				}
				if(iMode==0&&IsConnect(sZTermID,lastsZTermID,2)>0){
					return aterm;
				}
				// 找父亲
				String lastsAPID = lastaterm.getSParentID();
				String lastsZPID = lastzterm.getSParentID();
				// Pre's Z end is compared first at every level, so when both ends qualify, the Z
				// end is connected and aterm returned.
				if(!sZPID.equals("")&&sZPID.equals(lastsAPID)){
					if(bConnect){
						Connect("317",sZTermID,"317",lastsATermID,2);
					}
					return aterm;
				}
				if(!sZPID.equals("")&&sZPID.equals(lastsZPID)){
					if(bConnect){
						Connect("317",sZTermID,"317",lastsZTermID,2);
					}
					return aterm;
				}
				if(!sAPID.equals("")&&sAPID.equals(lastsAPID)){
					if(bConnect){
						Connect("317",sATermID,"317",lastsATermID,2);
					}
					return zterm;
				}
				if(!sAPID.equals("")&&sAPID.equals(lastsZPID)){
					if(bConnect){
						Connect("317",sATermID,"317",lastsZTermID,2);
					}
					return zterm;
				}
				// 找机房
				String lastsRoomA = lastaterm.getSRoomID();
				String lastsRoomZ = lastzterm.getSRoomID();
				if(!sroomz.equals("")&&sroomz.equals(lastsRoomA)){//在机房内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsATermID,2);
					}
					return aterm;
				}
				if(!sroomz.equals("")&&sroomz.equals(lastsRoomZ)){//在机房内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsZTermID,2);
					}
					return aterm;
				}
				if(!sRoomA.equals("")&&sRoomA.equals(lastsRoomA)){//在机房内
					if(bConnect){
						Connect("317",sATermID,"317",lastsATermID,2);
					}
					return zterm;
				}
				if(!sRoomA.equals("")&&sRoomA.equals(lastsRoomZ)){//在机房内
					if(bConnect){
						Connect("317",sATermID,"317",lastsZTermID,2);
					}
					return zterm;
				}
				String lastsStationA = lastaterm.getSStationID();
				String lastsStationZ = lastzterm.getSStationID();
				if(bStation&&!sStationZ.equals("")&&sStationZ.equals(lastsStationA)){//局站内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsATermID,2);
					}
					return aterm;
				}
				if(bStation&&!sStationZ.equals("")&&sStationZ.equals(lastsStationZ)){//局站内
					if(bConnect){
						Connect("317",sZTermID,"317",lastsZTermID,2);
					}
					return aterm;
				}
				if(bStation&&!sstationa.equals("")&&sstationa.equals(lastsStationA)){//局站内
					if(bConnect){
						Connect("317",sATermID,"317",lastsATermID,2);
					}
					return zterm;
				}
				if(bStation&&!sstationa.equals("")&&sstationa.equals(lastsStationZ)){//局站内
					if(bConnect){
						Connect("317",sATermID,"317",lastsZTermID,2);
					}
					return zterm;
				}
				if(iMode==1&&bConnect){
					// Unlike the terminal case, the forced join here uses pre's Z end and the
					// previous pair's A end.
					Connect("317",sZTermID,"317",lastsATermID,2);
					g_sRouteConnFlag="0";
					g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sLastTid)+"与之后的局向光纤"+getResNo("731",sCurrResID) +"为跨设备且不在同一机房";
					if(bStation)
						g_sErroInfo=g_sErroInfo+"/局站";
					return aterm;
				}
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sLastTid)+"与之后的局向光纤"+getResNo("731",sCurrResID) +"为跨设备且不在同一机房";
				if(bStation)
					g_sErroInfo=g_sErroInfo+"/局站";
				return pre;
			}
			g_sRouteConnFlag="0";
			g_sErroInfo=g_sErroInfo+"\r\n两条局向光纤存在相同的端点:"+getResNo("731",sCurrResID)+"<->"+getResNo("731",sLastTid);
			return null;
		}
		// Any type other than 317, 702, 731 or 1023 is taken as a port. Types 702 and 1023, or a
		// port when bNoPort is set, fall through to the next-side checks.
		if(!bNoPort&&last!=null&&last.getIEptTypeID()!=317&&last.getIEptTypeID()!=702&&last.getIEptTypeID()!=731
				&&last.getIEptTypeID()!=1023){ //之前是端口
			int iLastType = last.getIEptTypeID();
			String sLastTid=last.getSEptID();
			OptPairRouteVo retRoomNo=getParentByPort(last);
			if(!aterm.getSRoomID().equals("")&&aterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sATermID,String.valueOf(iLastType),sLastTid,2);
				}
				return zterm;
			}
			if(!zterm.getSRoomID().equals("")&&zterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
				if(bConnect){
					Connect("317",sZTermID,String.valueOf(iLastType),sLastTid,2);
				}
				return aterm;
			}
			String sCableNo = retRoomNo.getSEptNo();
			// The error text is always added, but the route flag is cleared only when the port's
			// parent is not type 310.
			if(retRoomNo.getIEptTypeID()!=310){
				g_sRouteConnFlag="0";
			}
			g_sErroInfo=g_sErroInfo+"\r\n"+sCableNo+"与之后的局向光纤"+getResNo("731",sCurrResID)+"为跨设备且不在同一机房";
			return pre;
		}
		// Next is consulted only when last is null, or of a type that gave no decision above.
		if(next!=null){
			int iNextType = next.getIEptTypeID();
			String nextTid = next.getSEptID();
			if(iNextType==317){ //之后是端子
				g_iFlag=1;
				if(!sATermID.equals(nextTid)&&!sZTermID.equals(nextTid)){
					if(iMode==0&&IsConnect(sATermID,nextTid,2)>0){
						return null;
					}
					if(iMode==0&&IsConnect(sZTermID,nextTid,2)>0){
						return null;
					}
					// 找父亲
					OptPairRouteVo panext = getParentByTerm(next,2);
					if(!panext.getSParentID().equals("")&&panext.getSParentID().equals(sAPID)){
						if(bConnect){
							Connect("317",sATermID,"317",nextTid,2);
						}
						return null;
					}
					if(!panext.getSParentID().equals("")&&panext.getSParentID().equals(sZPID)){
						if(bConnect){
							Connect("317",sZTermID,"317",nextTid,2);
						}
						return null;
					}
					if(!panext.getSRoomID().equals("")&&panext.getSRoomID().equals(aterm.getSRoomID())){//在机房内
						if(bConnect){
							Connect("317",sATermID,"317",nextTid,2);
						}
						return null;
					}
					if(!panext.getSRoomID().equals("")&&panext.getSRoomID().equals(zterm.getSRoomID())){//在机房内
						if(bConnect){
							Connect("317",sZTermID,"317",nextTid,2);
						}
						return null;
					}
					if(bStation&&!panext.getSStationID().equals("")&&panext.getSStationID().equals(aterm.getSStationID())){//局站内
						if(bConnect){
							Connect("317",sATermID,"317",nextTid,2);
						}
						return null;
					}
					if(bStation&&!panext.getSStationID().equals("")&&panext.getSStationID().equals(zterm.getSStationID())){//局站内
						if(bConnect){
							Connect("317",sZTermID,"317",nextTid,2);
						}
						return null;
					}
					if(iMode==1&&bConnect){
						Connect("317",sZTermID,"317",nextTid,2);
						g_sRouteConnFlag="0";
						g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的端子"+next.getSEptNo() +"为跨设备且不在同一机房";
						if(bStation)
							g_sErroInfo=g_sErroInfo+"/局站";
						return null;
					}
					g_sRouteConnFlag="0";
					g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的端子"+next.getSEptNo() +"为跨设备且不在同一机房";
					if(bStation)
						g_sErroInfo=g_sErroInfo+"/局站";
					// An unmatched next terminal returns next, while a match returns null. A next
					// that is already one of pre's own ends also returns next, below.
					return next;
				}
				return next;
			}
			if(!bNoPort&&iNextType!=317&&iNextType!=702&&iNextType!=731&&iNextType!=1023){ //之后是端口
				g_iFlag=1;
				OptPairRouteVo retRoomNo=getParentByPort(next);
				if(!aterm.getSRoomID().equals("")&&aterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
					if(bConnect){
						Connect("317",sATermID,String.valueOf(iNextType),nextTid,2);
					}
					return null;
				}
				if(!zterm.getSRoomID().equals("")&&zterm.getSRoomID().equals(retRoomNo.getSRoomID())){//在机房内
					if(bConnect){
						Connect("317",sZTermID,String.valueOf(iNextType),nextTid,2);
					}
					return null;
				}
				retRoomNo.getSEptNo();
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的端口"+next.getSEptNo()+"为跨设备且不在同一机房";
				return next;
			}
			if(iNextType==731){ //之后是局向光纤
				g_iFlag=1;
				String[] as=GetLogicPairTerms(nextTid);
				String aterms=as[0];
				String zterms=as[1];
				// An end counts as missing when null, empty or the literal text "null".
				if(aterms!=null&&!aterms.equals("")&&!aterms.equals("null")&&zterms!=null&&!zterms.equals("")
						&&!zterms.equals("null")){
					if(!sATermID.equals(aterms)&&!sATermID.equals(zterms)&&!sZTermID.equals(aterms)&&!sZTermID.equals(zterms)){ //相互对端也不是自己直接的对端
						OptPairRouteVo paterm = getParentByTerm(aterms,2);
						OptPairRouteVo pzterm = getParentByTerm(zterms,2);
						// Side effect: next gets its ends replaced by these parent lookups, so the
						// paterm or pzterm returned below is the object now held by next.
						next.setATermVo(paterm);
						next.setZTermVo(pzterm);
						if(iMode==0&&IsConnect(sATermID,aterms,2)>0){
							return pzterm;
						}
						if(iMode==0&&IsConnect(sATermID,zterms,2)>0){
							return paterm;
						}
						if(iMode==0&&IsConnect(sZTermID,aterms,2)>0){
							return pzterm;
						}
						if(iMode==0&&IsConnect(sZTermID,zterms,2)>0){
							return paterm;
						}
						// 找父亲
						String nextsAPID = paterm.getSParentID();
						String nextsZPID = pzterm.getSParentID();
						if(!sZPID.equals("")&&sZPID.equals(nextsAPID)){
							if(bConnect){
								Connect("317",sZTermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sZPID.equals("")&&sZPID.equals(nextsZPID)){
							if(bConnect){
								Connect("317",sZTermID,"317",zterms,2);
							}
							return paterm;
						}
						if(!sAPID.equals("")&&sAPID.equals(nextsAPID)){
							if(bConnect){
								Connect("317",sATermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sAPID.equals("")&&sAPID.equals(nextsZPID)){
							if(bConnect){
								Connect("317",sATermID,"317",zterms,2);
							}
							return paterm;
						}
						// 找机房
						String nextsRoomA = paterm.getSRoomID();
						String nextsRoomZ = pzterm.getSRoomID();
						if(!sroomz.equals("")&&sroomz.equals(nextsRoomA)){//在机房内
							if(bConnect){
								Connect("317",sZTermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sroomz.equals("")&&sroomz.equals(nextsRoomZ)){//在机房内
							if(bConnect){
								Connect("317",sZTermID,"317",zterms,2);
							}
							return paterm;
						}
						if(!sRoomA.equals("")&&sRoomA.equals(nextsRoomA)){//在机房内
							if(bConnect){
								Connect("317",sATermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(!sRoomA.equals("")&&sRoomA.equals(nextsRoomZ)){//在机房内
							if(bConnect){
								Connect("317",sATermID,"317",zterms,2);
							}
							return paterm;
						}
						String nextsStationA = paterm.getSStationID();
						String nextsStationZ = pzterm.getSStationID();
						if(bStation&&!sStationZ.equals("")&&sStationZ.equals(nextsStationA)){//局站内
							if(bConnect){
								Connect("317",sZTermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(bStation&&!sStationZ.equals("")&&sStationZ.equals(nextsStationZ)){//局站内
							if(bConnect){
								Connect("317",sZTermID,"317",zterms,2);
							}
							return paterm;
						}
						if(bStation&&!sstationa.equals("")&&sstationa.equals(nextsStationA)){//局站内
							if(bConnect){
								Connect("317",sATermID,"317",aterms,2);
							}
							return pzterm;
						}
						if(bStation&&!sstationa.equals("")&&sstationa.equals(nextsStationZ)){//局站内
							if(bConnect){
								Connect("317",sATermID,"317",zterms,2);
							}
							return paterm;
						}
						if(iMode==1&&bConnect){
							Connect("317",sZTermID,"317",aterms,2);
							g_sRouteConnFlag="0";
							g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的局向光纤"+getResNo("731",nextTid) +"为跨设备且不在同一机房";
							if(bStation)
								g_sErroInfo=g_sErroInfo+"/局站";
							return pzterm;
						}
						g_sRouteConnFlag="0";
						g_sErroInfo=g_sErroInfo+"\r\n局向光纤"+getResNo("731",sCurrResID)+"与之后的局向光纤"+getResNo("731",nextTid) +"为跨设备且不在同一机房";
						if(bStation)
							g_sErroInfo=g_sErroInfo+"/局站";
						return next;
					}
					g_sRouteConnFlag="0";
					g_sErroInfo=g_sErroInfo+"\r\n两条局向光纤存在相同的端点:"+getResNo("731",sCurrResID)+"<->"+getResNo("731",nextTid);
					return null;
				}
				g_sRouteConnFlag="0";
				g_sErroInfo=g_sErroInfo+"\r\n局向光纤两端端子信息不全:"+getResNo("731",nextTid);
				return null;
			}
		}
		// Reached when next is null or of a type not handled above.
		return null;
	}
}
