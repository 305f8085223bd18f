package com.fentanix.is.rpc;

import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Hashtable to maintain a pool of RPC service object.  Provides methods to 
 * access and obtain service objects from the pool.  Service objects may be
 * reserved or taken out of the pool to be used by a session or associated to 
 * a session handle.  
 */
class ServicePool implements Serializable
{
    /**
     * Objects on this stack are free to hand out; m_reservedServices holds the busy ones keyed by
     * session handle text. getServiceObject() moves one from here to the map and
     * releaseServiceObject(key) moves it back.
     */
    private Stack		m_availableServices = null;
    private Map	m_reservedServices = null;
    /**
     * Prefix placed before the method name in every entry and exit log record.
     */
    private String serviceName = "ServicePool::";
    private FN_IS_MessageInfo m_MessageInfo = null;    
    /**
     * Default Constructor
     */
    ServicePool(FN_IS_MessageInfo a_MessageInfo)
    {
        m_MessageInfo = a_MessageInfo;
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",
                                null,
                                serviceName+"Default Constructor ",
                                m_MessageInfo);

        // Available objects are handed out last-in first-out; the reserved map is wrapped so each
        // single put, get and remove is synchronized.
        m_availableServices = new Stack();
        m_reservedServices = Collections.synchronizedMap(new HashMap());
        
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",
                                null,
                                serviceName+"Default Constructor ",
                                m_MessageInfo);
    }
    
    /**
     * Marks a RPC service object as available or free
     * This method is only used when a service object is associated
     * with a session handle.
     * @param key - String representation of the session handle
     */
    void releaseServiceObject(Object key)
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",
                                null,
                                serviceName+"ServicePool:releaseServiceObject()",
                                m_MessageInfo);

        Object obj=null;
        Object key_obj = null;

        //remove the item from reserved list.
        obj = m_reservedServices.remove(key);

        FN_IS_RPC_Logging.writeLog("releaseServiceObject(Object key) "+key, 
                                m_MessageInfo);
        
        // A key with no reservation leaves both collections unchanged; only an object that was
        // reserved is made available again.
        if (obj != null)
        {
            FN_IS_RPC_Logging.writeLog(
                FN_IS_RPC_LocaleException.findMessage(
                                    "FN_IS_RPC_7206", null, m_MessageInfo)+obj, 
                                m_MessageInfo);

            if (obj instanceof FN_IS_RPC_CSM_Service)
            {
                //make sure that the service object is available only once.
                //otherwise if a service object that is used by multiple csms, will
                //be available multiple times.
                FN_IS_RPC_CSM_Service tempObj=null;
                // The explicit iterator is used so entries can be removed while looping without a
                // ConcurrentModificationException.
                for(Iterator it=m_availableServices.iterator();it.hasNext();)
                {
                    tempObj = (FN_IS_RPC_CSM_Service)it.next();
                    // Every available entry is cast to FN_IS_RPC_CSM_Service here, so when a CSM
                    // service is released the stack must hold only CSM services or the cast throws
                    // ClassCastException. Entries whose session handle text equals the key are
                    // dropped before the push below, so one handle is never offered twice.
                    if(tempObj.getSessionHandle().toString().equals(key.toString()))
                    {
                        it.remove();
                    }
                }
                
                // Pushing after the purge puts the released object on top, so it is the next one
                // handed out by getServiceObject() or removeServiceObject().
                m_availableServices.push(obj);
            }
            else
            {
                m_availableServices.push(obj);
            }
        }
        // The key is cast to String for the log text, so a non-String key with a found object
        // throws ClassCastException after the object has already been pushed back as available.
        if(obj!=null && key!=null)
        {
            FN_IS_RPC_Logging.writeLog("Marked object as free : ",
                                obj.getClass().getName()+":"+(String)key,
                                m_MessageInfo);
        }

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",
                                null,
                                serviceName+"ServicePool:releaseServiceObject()",
                                m_MessageInfo);
    }

    /**
     * Adds a RPC service object to the reserved pool and keys its with 
     * the session handle.
     * @param key - String representation of the session handle
     * @param obj - instance of a RPC service object
     */
    void reserveServiceObject(Object key, Object obj)
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",
                                null,
                                serviceName+"ServicePool:reserveServiceObject()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("reserveServiceObject(Object key, Object obj) ",
                                key +" "+obj,
                                m_MessageInfo);
                                
        m_reservedServices.put(key,obj);
        
        if(obj!=null && key!=null)
        {
            FN_IS_RPC_Logging.writeLog("Marked object as busy : ",
                                obj.getClass().getName()+":"+(String)key,
                                m_MessageInfo);
        }

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",
                                null,
                                serviceName+"ServicePool:reserveServiceObject()",
                                m_MessageInfo);
    }
    
    /**
     * Returns a RPC service object from the pool that is available.
     * The service object is removed and not kept track of further
     * @return Object - instance of a RPC service object
     */
    Object removeServiceObject()
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",
                                null,
                                serviceName+"ServicePool:removeServiceObject()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",
                                null,
                                serviceName+"ServicePool:removeServiceObject()",
                                m_MessageInfo);

        // Returns null when nothing is available instead of letting Stack.pop throw
        // EmptyStackException. The popped object is not reserved, so the pool no longer tracks it.
        if (!m_availableServices.empty())
        {
            //Retrieve the service Object
            return m_availableServices.pop();
        }
        else
        {
            return null;
        }
    }

    /**
     * Removes a service object from the reserved pool based on the session
     * handle or key
     * @param key - String representation of a session handle
     */
    void removeServiceObject(Object key)
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001",
                                null,
                                serviceName+"ServicePool:removeServiceObject()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002",
                                null,
                                serviceName+"ServicePool:removeServiceObject()",
                                m_MessageInfo);

        // Only the reservation is dropped; the object is not pushed back to the available stack,
        // so it leaves the pool entirely. An unknown key is ignored.
        m_reservedServices.remove(key);
    }
    
    /**
     * Returns true if session handle is found in the list of reserved
     * service objects
     * @param key - String representation of session handle
     */
    boolean containsKey(Object key)
    {
        return m_reservedServices.containsKey(key);
    }

    /**
     * Retrieves the service object associated with the session handle
     * @param key - String representation of session handle
     * @return Object - service object
     */
    Object getServiceObject(Object key)
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", 
                                null,
                                serviceName+"ServicePool:getServiceObject(Key)",
                                m_MessageInfo);

        // The cast runs on every call, so a key that is not a String throws ClassCastException
        // before the lookup.
        FN_IS_RPC_Logging.writeLog("getServiceObject()",
                                (String)key,
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", 
                                null,
                                serviceName+"ServicePool:getServiceObject(Key)",
                                m_MessageInfo);
        Object obj = m_reservedServices.get(key);
        
        // The lookup changes no state; the object stays reserved under the same key.
        if(obj!=null && key!=null)
        {
            FN_IS_RPC_Logging.writeLog("Marked object as busy : ",
                                obj.getClass().getName()+":"+(String)key,
                                m_MessageInfo);
        }

        return m_reservedServices.get(key);
    }

    /**
     * Retrieves a service object that is available and removes it from 
     * available service object pool and reserves it for the caller
     * If there are no service objects available, null is returned.
     * @return Object - RPC service instance
     */
    Object getServiceObject()
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", 
                                null,
                                serviceName+"ServicePool:getServiceObject()",
                                m_MessageInfo);

        Object obj=null;
        
        // Stays 0 unless the popped object is one of the five service types tested below.
        long handleId=0;

        if (!m_availableServices.empty())
        {
            //Retrieve the service Object
            obj=m_availableServices.pop();
            Object key_obj = null;
            if(obj instanceof FN_IS_RPC_CSM_Service)
            {
                handleId = ((FN_IS_RPC_CSM_Service)obj).getSessionHandle().getLongCardinal();
                FN_IS_RPC_Logging.writeLog("CSM Session Handle : ",
                                ((FN_IS_RPC_CSM_Service)obj).getSessionHandle(),
                                m_MessageInfo);
            }
            else if (obj instanceof FN_IS_RPC_DOC_Service)
            {
                handleId = ((FN_IS_RPC_DOC_Service)obj).getSessionHandle().getLongCardinal();
                FN_IS_RPC_Logging.writeLog("DOC Session Handle : ",
                                ((FN_IS_RPC_DOC_Service)obj).getSessionHandle(),
                                m_MessageInfo);
            }
            else if (obj instanceof FN_IS_RPC_INX_Service)
            {
                handleId = ((FN_IS_RPC_INX_Service)obj).getSessionHandle().getLongCardinal();
                FN_IS_RPC_Logging.writeLog("INX Session Handle : ",
                                ((FN_IS_RPC_INX_Service)obj).getSessionHandle(),
                                m_MessageInfo);
            }                                
            else if (obj instanceof FN_IS_RPC_WQS_Service)
            {
                handleId = ((FN_IS_RPC_WQS_Service)obj).getSessionHandle().getLongCardinal();
                FN_IS_RPC_Logging.writeLog("WQS Session Handle : ",
                                ((FN_IS_RPC_WQS_Service)obj).getSessionHandle(),
                                m_MessageInfo);
            }                                                                 
            else if (obj instanceof FN_IS_RPC_PRI_Service)
            {
                handleId = ((FN_IS_RPC_PRI_Service)obj).getSessionHandle().getLongCardinal();
                FN_IS_RPC_Logging.writeLog("PRI Session Handle : ",
                                ((FN_IS_RPC_PRI_Service)obj).getSessionHandle(),
                                m_MessageInfo);
            }            
            // The reserved key is the decimal text of the handle's long cardinal; a cardinal of
            // 1234 gives the key "1234". A service of none of the five listed types keeps handleId
            // 0 and is reserved under "0", replacing any object already reserved under that key.
            key_obj = ""+handleId;
            
            //Add the service object to the reserved object Map with the session handle as the key
            reserveServiceObject(key_obj, obj);
            FN_IS_RPC_Logging.writeLog("Marked object as busy : ",
                                obj.getClass().getName()+":"+handleId,
                                m_MessageInfo);
        }
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", 
                                null,
                                serviceName+"ServicePool:getServiceObject()",
                                m_MessageInfo);

        return obj;
    }

    /**
     * Returns the collection of objects from the reserved object pool
     * @return Collection - Objects of the reserved object pool
     */
    Collection getValues()
    {
        // Returns a live view backed by the reserved map, so removing through it drops
        // reservations and later reservations appear in it.
        return m_reservedServices.values();
    }

    /**
     * Returns a set of map keys from the reserved object pool Map.
     * @return Set - key set from the reserved object pool
     */
    Set getKeys()
    {
        // The key set is also a live view: removing a key through it drops that reservation.
        return m_reservedServices.keySet();
    }
}
