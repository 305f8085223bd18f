package com.fentanix.is.ra.spi;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * <p>Creates an object from a Reference that holds the serialized object
 * under the "ISRACF" address type.</p>
 * 
 */
public class FN_IS_ObjectFactory implements ObjectFactory 
{
    /**
     * The name of this class to be used in all logging messages.
     */
    private final String m_className = "FN_IS_ObjectFactory";	

    /**
     * This will return the object deserialized from the Reference.
     * 
     * @param obj A Reference object.
     * @param n Not used.
     * @param c Not used.
     * @param h Not used.
     * 
     * @return the deserialized object, or null if the Reference has no
     * "ISRACF" address.
     * @throws Exception
     */
    public Object getObjectInstance(
        Object obj, 
        Name n, 
		Context c, 
		Hashtable h)
		throws Exception 
    {
        Object rtnval = null;
        
        Reference refObj = null;
        try
        {
            refObj = (Reference)obj;
        }
        catch (Exception e)
        {
            throw e;
        }
        
        RefAddr addr = refObj.get("ISRACF");
        if (addr != null)
        {
            try
            {
                ByteArrayInputStream bin = new ByteArrayInputStream((byte[])addr.getContent());
                ObjectInputStream oin= new ObjectInputStream(bin);
                rtnval = oin.readObject();
            }
            catch (Exception e)
            {
                throw e;
            }
        }
        return rtnval;
    }	// getObjectInstance
}
