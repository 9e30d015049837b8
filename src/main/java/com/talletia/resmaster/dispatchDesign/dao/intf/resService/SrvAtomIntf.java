/*
 * Reads and changes the atom service catalog: the atoms themselves, their specifications,
 * attributes and restrictions, plus lookups by layer, group and port type. Most lookups return raw
 * Collections keyed by a String id. Writes take the matching VO and return nothing. Every method
 * takes a ReturnInfoVO as its last argument.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomSpecification;

import java.util.Collection;

public abstract interface SrvAtomIntf {
    public Collection getAtomList(ReturnInfoVO returnInfo);

    /**
     * Overload of getAtomList that narrows the lookup by a String id. Java picks between the two
     * by argument count, so passing null as the id still selects this one.
     */
    public Collection getAtomList(String id, ReturnInfoVO returnInfo);

    public Collection getSrvAtom(ReturnInfoVO returnInfo);

    public void addSrvAtom(VOSrvAtom vo, ReturnInfoVO callback);

    public void modSrvAtomDesc(VOSrvAtom vo, ReturnInfoVO callback);

    public void delSrvAtom(String id, ReturnInfoVO callback);

    public Collection getAtomSpecification(String id, ReturnInfoVO callback);

    public void addAtomSpecification(VOSrvAtomSpecification vo, ReturnInfoVO callback);

    public void modAtomSpecification(VOSrvAtomSpecification vo, ReturnInfoVO callback);

    public void delAtomSpecification(String id, ReturnInfoVO callback);

    public Collection getAtomAttr(String id, ReturnInfoVO callback);

    public void addAtomAttr(VOSrvAtomAttr vo, ReturnInfoVO callback);

    public void modAtomAttr(VOSrvAtomAttr vo, ReturnInfoVO callback);

    public void delAtomAttr(String id, ReturnInfoVO callback);

    public Collection getRestriction(String id, ReturnInfoVO callback);

    /**
     * Returns a single VOSrvAtom rather than a Collection, chosen by a type string plus a from and
     * a to atom id.
     */
    public VOSrvAtom qryAtomSrvIdBySrvLayer(String type, String fromAtomId, String toAtomId,
            ReturnInfoVO callback);

    /**
     * Takes only the ReturnInfoVO and yields a String, the same shape as releaseGroupCatalog and
     * releaseStrategyCatalog.
     */
    public String releaseAtomCatalog(ReturnInfoVO returnInfo);

    /**
     * getSrvAtomByGroupId:(根据vo_atom_group表的group_id来查找原子id.). <br/>
     */
    public Collection getSrvAtomByGroupId(String id, ReturnInfoVO callback);

    public Collection getAtomEqpPortType(String id, String portRateCap, ReturnInfoVO callback);
}
