/*
 * Maintains service groups and the atom services that belong to them, and finds a group by
 * sequence. Group records travel as VOSrvGroup and membership records as VOSrvGroupRela. Deleting
 * either takes only a String id, and every method takes a ReturnInfoVO last.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroup;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroupRela;

import java.util.Collection;

public abstract interface SrvGroupIntf {
    // 服务群
    public Collection getGroupSrvList(ReturnInfoVO returnInfo);

    public Collection getGroupAttr(String id, ReturnInfoVO returnInfo);

    public void addGroupSrv(VOSrvGroup vo, ReturnInfoVO callback);

    public void modGroupSrv(VOSrvGroup vo, ReturnInfoVO callback);

    public void delGroupSrv(String id, ReturnInfoVO callback);

    // 服务群组成员
    public void includeAtomSrv(VOSrvGroupRela vo, ReturnInfoVO callback);

    public void modGroupSrvAttr(VOSrvGroupRela vo, ReturnInfoVO callback);

    public void removeAtomSrv(String id, ReturnInfoVO callback);

    /**
     * Returns one VOSrvGroup found from a sequence string, not a Collection.
     */
    public VOSrvGroup qrySrvGroupId(String seq, ReturnInfoVO callback);

    public Collection getArchiveAtomSrv(String id, String atomSrvPos, ReturnInfoVO callback);

    public String releaseGroupCatalog(ReturnInfoVO returnInfo);

}
