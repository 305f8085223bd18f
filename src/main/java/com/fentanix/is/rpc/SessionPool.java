package com.fentanix.is.rpc;

import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Contains a pool of RPC services objects.  Provides methods to 
 * access and obtain service objects from the pool.  
 */
class SessionPool implements Serializable
{
  
    // The SessionPool contains one SEC service, maps of ServicePools for
    // CSM/PRI/WQS keyed by pool name, and single ServicePools for DOC/INX
    // and for the unidentified service objects.
    private FN_IS_RPC_SEC_Service 		m_SECObject=null;
    private Map	m_CSMPool = null;
    private Map	m_PRIPool = null;
    private Map	m_WQSPool = null;
    private ServicePool		m_DOCPool = null;
    private ServicePool		m_INXPool = null;
    private ServicePool		m_UnidetifiedINXObjectsPool = null;
    private ServicePool		m_UnidetifiedCSMObjectsPool = null;
    private ServicePool		m_UnidetifiedDOCObjectsPool = null;
    private ServicePool		m_UnidetifiedWQSObjectsPool = null;
    private ServicePool		m_UnidetifiedPRIObjectsPool = null;
	private String serviceName;
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Default SessionPool Constructor
     * @param a_SECObject FN_IS_RPC_SEC_Service a SEC object
     */
    SessionPool(FN_IS_RPC_SEC_Service a_SECObject, FN_IS_MessageInfo a_MessageInfo)
    {
        // This prefix starts every log message written by this class.
        serviceName = "SessionPool::";
        m_MessageInfo = a_MessageInfo;
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
                                serviceName+"Default Constructor ",
                                m_MessageInfo);

        // The SEC service is fixed at construction and never replaced; every pool field starts
        // null and is created by its getter.
        m_SECObject=a_SECObject;

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
                                serviceName+"Default Constructor ",
                                m_MessageInfo);
    }

    /**
     * Returns a ServicePool for a pool represented by the pool name
     * @param pool_name the cluster name this pool is created for
     * @return ServicePool - ServicePool object
     */
    ServicePool getCSMPool(String pool_name)
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
                                serviceName+"SessionPool:getCSMPool()",
                                m_MessageInfo);
        
        //The CSM_Pool is a Map of ServicePool objects, one for every cluster
        //Each ServicePool object holds CSM service objects
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
                                serviceName+"SessionPool:getCSMPool()",
                                m_MessageInfo);

        //if the pool for these parameters does not exist
        if (m_CSMPool == null)
        {    
            // Created on first use rather than in the constructor, so a SessionPool that never
            // asks for a CSM pool holds no map.
            m_CSMPool = Collections.synchronizedMap(new HashMap());
        }
        // Each pool name gets exactly one ServicePool, created on the first request and returned
        // on every later request with the same name. A null name is accepted because the backing
        // map is a HashMap.
        if(m_CSMPool.get(pool_name)==null) 
        {
            ServicePool service_pool = new ServicePool(m_MessageInfo);
            m_CSMPool.put(pool_name,service_pool);

            //Note that the CSMPool is a Map of ServicePool(s)
            // indexed by the pool name
        }
        FN_IS_RPC_Logging.writeLog("CSM Pool Name : ", pool_name,m_MessageInfo);
        return (ServicePool)m_CSMPool.get(pool_name);
    }    
    
    /**
     * Returns the number of CSM pools present in the current session pool 
     * @return integer representing the count of CSM pool.
     */
    int getCSMPoolCount()
    {
        if (m_CSMPool == null)
        {    
            // Creating the map here makes the count 0 for an unused pool kind and lets getCSMKeys
            // be called safely afterwards.
            m_CSMPool = Collections.synchronizedMap(new HashMap());
        }
        
        return m_CSMPool.keySet().size();
    }
    
    /**
     * Returns the number of PRI pools present in the current session pool 
     * @return integer representing the count of PRI pools.
     */
    int getPRIPoolCount()
    {
        if (m_PRIPool == null)
        {    
            // Same lazy creation as getPRIPool; the count is 0 until a PRI pool name has been
            // requested.
            m_PRIPool = Collections.synchronizedMap(new HashMap());
        }
        
        return m_PRIPool.keySet().size();
    }

    /**
     * Returns the number of WQS pools present in the current session pool 
     * @return integer representing the count of WQS pool.
     */
    int getWQSPoolCount()
    {
        if (m_WQSPool == null)
        {    
            // Same lazy creation as getWQSPool; the count is 0 until a WQS pool name has been
            // requested.
            m_WQSPool = Collections.synchronizedMap(new HashMap());
        }
        
        return m_WQSPool.keySet().size();
    }    
    
    /**
     * Returns the list of CSM pool names present in the current session pool as a set
     * @return Set - of pool names
     */
    Set getCSMKeys()
    {
        // m_CSMPool is only created by getCSMPool or getCSMPoolCount, so calling this before
        // either throws NullPointerException. The returned set is a live view of the pool names.
        return m_CSMPool.keySet();
    }    
    
    /**
     * Returns the list of PRI pool names present in the current session pool as a set
     * @return Set - of pool names
     */
    Set getPRIKeys()
    {
        // m_PRIPool is only created by getPRIPool or getPRIPoolCount; calling this first throws
        // NullPointerException.
        return m_PRIPool.keySet();
    } 
       
    /**
     * Returns the list of WQS pool names present in the current session pool as a set
     * @return Set - of pool names
     */
    Set getWQSKeys()
    {
        // m_WQSPool is only created by getWQSPool or getWQSPoolCount; calling this first throws
        // NullPointerException.
        return m_WQSPool.keySet();
    }    
    
    /**
     * Returns the DOC pool object
     * @return ServicePool - ServicePool object
     */
    ServicePool getDOCPool()
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null, 
                                serviceName+"SessionPool:getDOCPool()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null, 
                                serviceName+"SessionPool:getDOCPool()",
                                m_MessageInfo);

        // DOC has a single shared pool, not one per pool name; it is created on the first request
        // and returned on every later one.
        if(m_DOCPool == null)
            m_DOCPool = new ServicePool(m_MessageInfo);		

       return m_DOCPool;    
    }

    /**
     * Returns the INX pool object
     * @return ServicePool - ServicePool object
     */
    ServicePool getINXPool()
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
                                serviceName+"SessionPool:getINXPool()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
                                serviceName+"SessionPool:getINXPool()",
                                m_MessageInfo);

        // INX likewise has one shared pool, created on the first request.
        if(m_INXPool == null)
            m_INXPool = new ServicePool(m_MessageInfo);		

        return m_INXPool; 
    }
    /**
     * Returns a ServicePool for a pool represented by the pool name
     * @return ServicePool - ServicePool object
     */
    
    ServicePool getPRIPool(String pool_name)
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
                                serviceName+"SessionPool:getPRIPool()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
                                serviceName+"SessionPool:getPRIPool()",
                                m_MessageInfo);

        //if the pool does not exist
        if (m_PRIPool == null)
        {    
            m_PRIPool = Collections.synchronizedMap(new HashMap());
        }
        // One ServicePool per PRI pool name, created on the first request and reused afterwards.
        if(m_PRIPool.get(pool_name)==null) 
        {
            ServicePool service_pool = new ServicePool(m_MessageInfo);
            m_PRIPool.put(pool_name, service_pool);

            //Note that the PRIPool is a Map of ServicePool(s)
            // indexed by the pool name
        }
        FN_IS_RPC_Logging.writeLog("CSM Pool Name : ", pool_name,m_MessageInfo);

        return (ServicePool)m_PRIPool.get(pool_name);
    }   
    
    /**
     * Returns a ServicePool for a pool represented by the pool name
     * @return ServicePool - ServicePool object
     */
    ServicePool getWQSPool(String pool_name)
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
                                serviceName+"SessionPool:getWQSPool()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
                                serviceName+"SessionPool:getWQSPool()",
                                m_MessageInfo);

        //if the pool for these parameters does not exist
        if (m_WQSPool == null)
        {    
            m_WQSPool = Collections.synchronizedMap(new HashMap());
        }
        // One ServicePool per WQS pool name, created on the first request and reused afterwards.
        if(m_WQSPool.get(pool_name)==null) 
        {
            ServicePool service_pool = new ServicePool(m_MessageInfo);
            m_WQSPool.put(pool_name, service_pool);

            //Note that the WQSPool is a Map of ServicePool(s)
            // indexed by the pool name
        }
        FN_IS_RPC_Logging.writeLog("WQS Pool Name : ", pool_name,m_MessageInfo);
        return (ServicePool)m_WQSPool.get(pool_name);
    }   
    
    /**
     * Returns a SEC object created for a user
     * @return FN_IS_RPC_SEC_Service - SEC service object
     */
    FN_IS_RPC_SEC_Service getSEC()
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
                                serviceName+"SessionPool:getSEC()",
                                m_MessageInfo);

        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
                                serviceName+"SessionPool:getSEC()",
                                m_MessageInfo);

        // Returns the object given to the constructor, which is null if null was passed.
        return m_SECObject;
    }

    /**
     * Returns the unidentified INX service objects ServicePool. Unidentified services are those
     * which are newly created and not yet associated with a session handle.  The pool is
     * created on first use.
     * @return ServicePool - ServicePool object
     */    
    ServicePool getUnidentifiedINXObjectsPool()
    {
        // A distinct ServicePool from the one getINXPool() returns, so objects reserved or
        // released here do not affect that pool.
        if(m_UnidetifiedINXObjectsPool == null)
            m_UnidetifiedINXObjectsPool = new ServicePool(m_MessageInfo);		

       return m_UnidetifiedINXObjectsPool;    
    }
    
    /**
     * Returns the unidentified CSM services ServicePool.Unidentified services are those
     * which are newly created and not yet associated with a session handle.  The pool is
     * created on first use.
     * @return ServicePool - ServicePool object
     */       
    ServicePool getUnidentifiedCSMObjectsPool()
    {
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1001", null,
                                serviceName+"getUnidentifiedCSMObjectsPool",
                                m_MessageInfo);
        // Unlike the other unidentified pools, this getter logs entry and exit; the creation rule
        // is the same.
        if(m_UnidetifiedCSMObjectsPool == null)
        {
            m_UnidetifiedCSMObjectsPool = new ServicePool(m_MessageInfo);
            
        }
        FN_IS_RPC_Logging.writeLog("FN_IS_RPC_1002", null,
                                serviceName+"getUnidentifiedCSMObjectsPool",
                                m_MessageInfo);
       return m_UnidetifiedCSMObjectsPool;    
    }            
    
    /**
     * Returns the unidentified DOC services ServicePool.Unidentified services are those
     * which are newly created and not yet associated with a session handle.  The pool is
     * created on first use.
     * @return ServicePool - ServicePool object
     */         
    ServicePool getUnidentifiedDOCObjectsPool()
    {
        // Distinct from the pool getDOCPool() returns; created once and reused.
        if(m_UnidetifiedDOCObjectsPool == null)
            m_UnidetifiedDOCObjectsPool = new ServicePool(m_MessageInfo);		

       return m_UnidetifiedDOCObjectsPool;    
    }    
    
    /**
     * Returns the unidentified WQS services ServicePool. Unidentified services are those
     * which are newly created and not yet associated with a session handle.  The pool is
     * created on first use.
     * @return ServicePool - ServicePool object
     */         
    ServicePool getUnidentifiedWQSObjectsPool()
    {
        // Distinct from every pool getWQSPool returns; created once and reused.
        if(m_UnidetifiedWQSObjectsPool == null)
            m_UnidetifiedWQSObjectsPool = new ServicePool(m_MessageInfo);		

       return m_UnidetifiedWQSObjectsPool;    
    }
        
    /**
     * Returns the unidentified PRI services ServicePool.Unidentified services are those
     * which are newly created and not yet associated with a session handle.  The pool is
     * created on first use.
     * @return ServicePool - ServicePool object
     */     
    ServicePool getUnidentifiedPRIObjectsPool()
    {
        // Distinct from every pool getPRIPool returns; created once and reused.
        if(m_UnidetifiedPRIObjectsPool == null)
            m_UnidetifiedPRIObjectsPool = new ServicePool(m_MessageInfo);		

       return m_UnidetifiedPRIObjectsPool;    
    }

    /**
     * Returns the unidentified objects ServicePool of a service type: 0 INX, 1 CSM, 2 DOC, 4 WQS
     * or 5 PRI. SEC (3) has none, and null is returned for it.
     * @return ServicePool - ServicePool object
     */
    ServicePool getUnidentifiedObjectsPool(int type)
    {
        switch (type)
        {
            case 0: return getUnidentifiedINXObjectsPool();
            case 1: return getUnidentifiedCSMObjectsPool();
            case 2: return getUnidentifiedDOCObjectsPool();
            case 4: return getUnidentifiedWQSObjectsPool();
            case 5: return getUnidentifiedPRIObjectsPool();
            default: return null;
        }
    }
}
