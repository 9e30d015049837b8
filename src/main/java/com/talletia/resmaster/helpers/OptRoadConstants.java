/*
 * Reads fifty-four messages from the resource returned by MessageManagerImpl.getOptRoadResource()
 * and holds each in an interface constant whose name matches its key. The values are fetched
 * together the first time the interface is initialized and are not refreshed, so a later change to
 * the underlying resource is not seen through these fields. It has the same shape as
 * NumberConstants and PowerConstants but draws from its own resource accessor.
 */
package com.talletia.resmaster.helpers;

/**
 * Names here carry the OPTROAD_ prefix, so a class implementing this interface together with
 * NumberConstants or PowerConstants sees no clash among those three sets. A name also declared in
 * MessageConstants would be hidden by the one declared here.
 */
public interface OptRoadConstants extends MessageConstants
{

/**
 * getOptRoadResource() is called anew for every field, so it runs fifty-four times during
 * initialization. JVM class initialization is synchronized, so a thread that reads a field while
 * another thread is initializing the interface waits until all fifty-four fields are set.
 */
static String OPTROAD_MSG1 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG1");
static String OPTROAD_MSG2 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG2");
static String OPTROAD_MSG3 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG3");
static String OPTROAD_MSG4 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG4");
static String OPTROAD_MSG5 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG5");
static String OPTROAD_MSG6 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG6");
static String OPTROAD_MSG7  = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG7");
static String OPTROAD_MSG8  = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG8");
static String OPTROAD_MSG9  = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG9");
static String OPTROAD_MSG10 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG10");
static String OPTROAD_MSG11 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG11");
static String OPTROAD_MSG12 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG12");
static String OPTROAD_MSG13 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG13");
static String OPTROAD_MSG14 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG14");
static String OPTROAD_MSG15 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG15");
static String OPTROAD_MSG16 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG16");
static String OPTROAD_MSG17 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG17");
static String OPTROAD_MSG18 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG18");
static String OPTROAD_MSG19 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG19");
static String OPTROAD_MSG20 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG20");
static String OPTROAD_MSG21 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG21");
static String OPTROAD_MSG22 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG22");
static String OPTROAD_MSG23 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG23");
static String OPTROAD_MSG24 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG24");
/**
 * The key passed is the field name verbatim; for example, OPTROAD_MSG25 looks up "OPTROAD_MSG25".
 * Keeping the two identical is what ties each field to its text.
 */
static String OPTROAD_MSG25 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG25");
static String OPTROAD_MSG26 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG26");
static String OPTROAD_MSG27 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG27");
static String OPTROAD_MSG28 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG28");
static String OPTROAD_MSG29 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG29");
static String OPTROAD_MSG30 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG30");
static String OPTROAD_MSG31 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG31");
static String OPTROAD_MSG32 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG32");
static String OPTROAD_MSG33 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG33");
static String OPTROAD_MSG34 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG34");
static String OPTROAD_MSG35 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG35");
static String OPTROAD_MSG36 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG36");
static String OPTROAD_MSG37 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG37");
static String OPTROAD_MSG38 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG38");
static String OPTROAD_MSG39 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG39");
static String OPTROAD_MSG40 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG40");
static String OPTROAD_MSG41 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG41");
static String OPTROAD_MSG42 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG42");
static String OPTROAD_MSG43 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG43");
static String OPTROAD_MSG44 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG44");
static String OPTROAD_MSG45 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG45");
static String OPTROAD_MSG46 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG46");
static String OPTROAD_MSG47 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG47");
static String OPTROAD_MSG48 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG48");
static String OPTROAD_MSG49 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG49");
static String OPTROAD_MSG50 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG50");
static String OPTROAD_MSG51 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG51");
static String OPTROAD_MSG52 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG52");
static String OPTROAD_MSG53 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG53");
/**
 * This is the last field initialized, and the interface is not fully initialized until it is
 * assigned. The cost of the whole list is therefore paid on the first read of any single OPTROAD_
 * message.
 */
static String OPTROAD_MSG54 = MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG54");

}
