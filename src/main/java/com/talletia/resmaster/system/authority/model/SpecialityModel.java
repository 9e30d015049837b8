/*
 * Serializable value for one speciality, built in one of three shapes: with its parent and two
 * resource type ids, with only its parent, or as an id paired with a property value. Equality
 * depends only on the speciality id, and a static helper checks a collection for the unlimited
 * marker id. Only the id, name, parent id and property value have getters.
 */
package com.talletia.resmaster.system.authority.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * 专业定制信息
 */
public class SpecialityModel implements Serializable {

    /**
     * Any speciality with this id makes isUnlimitedSpecialities return true.
     */
    public static final int UNLIMITED_SPECIALITY = -1;

    private int specialityId;

    private String name;

    private int superSpecialtyId;

    /** 专业字段所在主表的标识 */
    private int bResTypeId;

    /** 关联的专业字段的类型标识 */
    private int eResTypeId;
    
    private String propertyValue;

    /**
     * @param specialityId
     * @param name
     * @param superSpecialtyId
     * @param bResTypeId
     * @param eResTypeId
     */
    public SpecialityModel(int specialityId, String name,
            int superSpecialtyId, int bResTypeId, int eResTypeId) {
        this.specialityId = specialityId;
        this.name = name;
        this.superSpecialtyId = superSpecialtyId;
        this.bResTypeId = bResTypeId;
        this.eResTypeId = eResTypeId;
    }
    
    /**
     * @param specialityId
     * @param name
     * @param superSpecialtyId
     */
    public SpecialityModel(int specialityId, String name,
            int superSpecialtyId) {
        // bResTypeId and eResTypeId stay 0 and propertyValue stays null;
        // MutableSpecialityModel.fromDOM builds its models this way.
        this.specialityId = specialityId;
        this.name = name;
        this.superSpecialtyId = superSpecialtyId;
    }
    
    /**
     * 
     * @param specialityId
     * @param propertyValue
     */
    public SpecialityModel(int specialityId, String propertyValue) {
        // name stays null and the parent id stays 0; MutableRouteDetailModel reads only the id and
        // value of these when writing propertyvalue elements.
        this.specialityId = specialityId;
        this.propertyValue = propertyValue;
    }

    public int getSpeclialityId() {
        return specialityId;
    }

    public String getName() {
        return name;
    }

    public int getSuperSpecialityId() {
        return superSpecialtyId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

   
    /**
     * 专业标识
     */
    public boolean equals(Object o) {
        if (o instanceof SpecialityModel) {
            // Compared by id only, so models built by different constructors match when their ids
            // agree; an id-and-value model with id 3 equals a full one with id 3.
            return ((SpecialityModel) o).getSpeclialityId() == specialityId;
        }
        // Objects that are not specialities fall back to Object.equals, which gives false here.
        return super.equals(o);
    }

    /**
     * @param context
     * @return boolean
     */
    public static boolean isUnlimitedSpecialities(Collection context) {
        Collection regions = context;
        boolean unlimited = false;
        for (Iterator it = regions.iterator(); it.hasNext();) {
            SpecialityModel model = (SpecialityModel) it.next();
            // Stops at the first -1 id; an empty collection gives false, and every item must be a
            // SpecialityModel or the cast throws.
            if (model.getSpeclialityId() == SpecialityModel.UNLIMITED_SPECIALITY) {
                unlimited = true;
                break;
            }
        }
        return unlimited;
    }
}
