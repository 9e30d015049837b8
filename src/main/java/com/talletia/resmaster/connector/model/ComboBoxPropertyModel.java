/*
 * Pairs a PropertyModel with a flag that the class names a request for a default value, and prints
 * both through Debug.
 */
package com.talletia.resmaster.connector.model;

import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.util.tracer.Debug;

public class ComboBoxPropertyModel
{
    public boolean isRequestDefaultValue;

    public PropertyModel Property;
    
    public ComboBoxPropertyModel()
    {
    };

    /**
     * Stores the given model by reference, not a copy.
     */
    public ComboBoxPropertyModel(boolean reqDefaultValue,PropertyModel model)
    {
        isRequestDefaultValue = reqDefaultValue; 
        Property = model;
    }
    
    public void print()
    {
        // Property must be set first; on a default-constructed instance Property is null and this
        // line throws NullPointerException.
        Debug.println(Property.getPropertyId()+":"+Property.getTableFieldName()+":"+Property.getPropertyValue()+"   ReqDefaultValue:"+String.valueOf(isRequestDefaultValue));
    }
    
    public static void main (String[] arg0)
    {
        ComboBoxPropertyModel comboBoxPropertyModel=new ComboBoxPropertyModel();
        
    }
    

}
