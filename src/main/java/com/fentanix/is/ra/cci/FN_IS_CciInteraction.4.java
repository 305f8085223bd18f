package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_TransportInputStream;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.resource.ResourceException;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.MappedRecord;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * One interaction per connection. It keeps the IS interface, the session handle and the last
 * transport stream between calls, and passes itself as the callback to each stream it creates.
 */
public class FN_IS_CciInteraction implements Interaction, PCHcallable
{
    FN_IS_CciConnection m_Connection = null;
    private FN_IS_ISInterface m_ISInterface = null;
    /**
     * Outlives a single call. It is closed and replaced at the next getDocContent2.
     */
    private FN_IS_TransportInputStream m_Tis = null;
    /**
     * Passed to every IS call and to every transport stream this class creates.
     */
    private long m_SECSessionHandle = 0L;
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Returns file_name, mime_type and buffer_pages for pages page_number to lastPageNumber of
     * doc_id. Requires a positive Long doc_id and an Integer page_number between 1 and the
     * document's F_PAGES.
     */
    private MappedRecord getDocContent2(InteractionSpec ispec, MappedRecord mrecIn) throws ResourceException { StringBuffer STRB;
    FN_IS_CciMappedRecord mrecOut = new FN_IS_CciMappedRecord();
    Map docProperties = null;
    long docId = 0L;
    int pageNumber = 1;
    int lastPageNumber = 1;
    String pageCacheName = null;
    int prefetchCount = 0;
    // The default is 5000 ms, the upper end of the accepted range.
    int pollingInterval = 5000;
    int executionTimeout = 0;
    byte[] docContent = null;
    byte[] firstPageDoc = null; byte[] pageDoc = null;
    String fileName = null;
    String mimeType = null;
    long cacheHandle = 0L;
    long csmHandle = 0L;
    long cacheObject_length = 0L;
    String cacheObject_name = null;
    String default_ErrorCode = "FN_IS_RA_10363";
    Integer noOfPages = null;
    FN_IS_TransportInputStream fncm_tis = null;
    // Stays 1 unless the request supplies a positive no_of_times_to_poll.
    int noofTimesToPoll = 1 ;
    boolean checkSumEnabled = false;
    long isCheckSumValue = 0 ;
    String LocalCheckSumValue = "";
    boolean checkSumEnabledValue = false ;
    
    try {
        try{
            STRB = new StringBuffer();
            // The entry trace. The matching exit trace is written only when the method returns
            // normally.
            FN_IS_Logging.writeLog(1001,null,STRB.append("FN_IS_CciInteraction").append(" : getDocContent2()").toString(),2,m_MessageInfo);

            // Checking whether doc_id is populated or not.
            
            if(mrecIn.get("doc_id") != null)
            {
                // Only a Long is accepted. An Integer doc_id is rejected with FN_IS_RA_10389.
                if(!(mrecIn.get("doc_id") instanceof Long ))
                {
                    ResourceException docIdInvalid = new ResourceException(FN_IS_LocaleException.findMessage(10389, null, "", m_MessageInfo), "FN_IS_RA_10389");
                    FN_IS_Logging.writeLog(docIdInvalid.toString(),0,m_MessageInfo);
                    throw docIdInvalid;
                }
                
                docId = ((Long)mrecIn.get("doc_id")).longValue();

                // Zero and negative ids are both rejected.
                if(docId <= 0)
                {
                    ResourceException docIdZero = new ResourceException(FN_IS_LocaleException.findMessage(10385, null, "", m_MessageInfo), "FN_IS_RA_10385");
                    FN_IS_Logging.writeLog(docIdZero.toString(),0,m_MessageInfo);
                    throw docIdZero;
                }
            }
            else{
                ResourceException docIdNull = new ResourceException(FN_IS_LocaleException.findMessage(10360, null, "", m_MessageInfo), "FN_IS_RA_10360");
                FN_IS_Logging.writeLog(docIdNull.toString(),0,m_MessageInfo);
                throw docIdNull;
            }


            try {
               // For getting F_PAGES in properties map
                 docProperties = m_ISInterface.getDocProperties(m_SECSessionHandle,docId, false, null);
            } catch(FN_IS_ISException isex) {
                ResourceException getDocProperties = new ResourceException(isex.toString(), default_ErrorCode);
                FN_IS_Logging.writeLog(getDocProperties.toString(), 0, m_MessageInfo);
                throw getDocProperties;
             
            }
            
            // doc_properties is a Vector of maps holding index_name and index_value. F_PAGES is
            // matched ignoring case, and if several entries match, the last one is used.
            Vector vec  = (Vector)docProperties.get("doc_properties");
            
            
            for(int i=0; i<vec.size();i++)
            {
                Map mapObj = (Map)vec.elementAt(i);
                if(((String)mapObj.get("index_name")).equalsIgnoreCase("F_PAGES"))
                {
                    noOfPages = (Integer)mapObj.get("index_value");
                }
            }// end of for

            // page_number is mandatory, but the properties fetch above has already run before its
            // absence is reported as FN_IS_RA_40072.
            if(mrecIn.get("page_number") != null)
            {
                if(!(mrecIn.get("page_number") instanceof Integer ))
                {
                    ResourceException pageNumNotNumber = new ResourceException(FN_IS_LocaleException.findMessage(40071, null, "", m_MessageInfo), "FN_IS_RA_40071");
                    FN_IS_Logging.writeLog(pageNumNotNumber.toString(),0,m_MessageInfo);
                    throw pageNumNotNumber;
                }
                
                pageNumber = ((Integer)mrecIn.get("page_number")).intValue();

                if(pageNumber <= 0)
                {
                    ResourceException pageNumNotValid = new ResourceException(FN_IS_LocaleException.findMessage(40073, null, "", m_MessageInfo), "FN_IS_RA_40073");
                    FN_IS_Logging.writeLog(pageNumNotValid.toString(),0,m_MessageInfo);
                    throw pageNumNotValid;
                }
                
                if(pageNumber > noOfPages.intValue())
                {
                    ResourceException pageNumNotValid = new ResourceException(FN_IS_LocaleException.findMessage(40078, null, "", m_MessageInfo), "FN_IS_RA_40078");
                    FN_IS_Logging.writeLog(pageNumNotValid.toString(),0,m_MessageInfo);
                    throw pageNumNotValid;
                }
                
                // An absent last_page_number means every page from page_number to F_PAGES is
                // returned.
                if(mrecIn.get("last_page_number") != null)
                {
                    if(!(mrecIn.get("last_page_number") instanceof Integer ))
                    {
                        ResourceException lastPageNumNotNumber = new ResourceException(FN_IS_LocaleException.findMessage(40074, null, "", m_MessageInfo), "FN_IS_RA_40074");
                        FN_IS_Logging.writeLog(lastPageNumNotNumber.toString(),0,m_MessageInfo);
                        throw lastPageNumNotNumber;
                    }
                    
                    lastPageNumber = ((Integer)mrecIn.get("last_page_number")).intValue();
                }
                else
                    lastPageNumber = noOfPages.intValue();
                            
                if(lastPageNumber <= 0)
                {
                    ResourceException lastPageNumNotValid = new ResourceException(FN_IS_LocaleException.findMessage(40076, null, "", m_MessageInfo), "FN_IS_RA_40076");
                    FN_IS_Logging.writeLog(lastPageNumNotValid.toString(),0,m_MessageInfo);
                    throw lastPageNumNotValid;
                }
                
                
                // An end page past the document is clamped, not rejected, while a start page past
                // it is an error. With F_PAGES 10, page 3 and last 15 return pages 3 to 10.
                if(lastPageNumber > noOfPages.intValue())
                {
                    lastPageNumber = noOfPages.intValue();
                }

                // Checked after clamping, so an equal start and end yield a single page and no
                // loop iterations.
                if(lastPageNumber < pageNumber)
                {
                    ResourceException lastPageNumLessThanPageNum = new ResourceException(FN_IS_LocaleException.findMessage(40077, null, "", m_MessageInfo), "FN_IS_RA_40077");
                    FN_IS_Logging.writeLog(lastPageNumLessThanPageNum.toString(),0,m_MessageInfo);
                    throw lastPageNumLessThanPageNum;
                }

                
                if(mrecIn.get("page_cache") != null)
                {
                    if(!(mrecIn.get("page_cache") instanceof String))
                    {  
                        ResourceException pageCacheNotString = new ResourceException(FN_IS_LocaleException.findMessage(10409, null, "", m_MessageInfo), "FN_IS_RA_10409");
                        FN_IS_Logging.writeLog(pageCacheNotString.toString(),0,m_MessageInfo);
                        throw pageCacheNotString;
                    }
                    
                    pageCacheName = (String)mrecIn.get("page_cache");
                    FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(1301, null, "", m_MessageInfo),2,m_MessageInfo);
                    String domainName = m_Connection.getManagedConnection().getManagedConnectionFactory().getDomainName().trim();
                    String organizationName = m_Connection.getManagedConnection().getManagedConnectionFactory().getOrganizationName().trim();
                    // A blank page_cache, even after trimming, means no cache is used. A non-blank
                    // name must validate against the factory's domain and organization names.
                    if(pageCacheName.trim().equals(""))
                    	pageCacheName= null;
                    else if(!validatePageCacheName(pageCacheName,domainName,organizationName))
                    {
                    	ResourceException pageCacheNotValid = new ResourceException(FN_IS_LocaleException.findMessage(10361, null, "", m_MessageInfo), "FN_IS_RA_10361");
                        FN_IS_Logging.writeLog(pageCacheNotValid.toString(),0,m_MessageInfo);
                        throw pageCacheNotValid;
                    }
                }

                
                if(mrecIn.get("prefetch_count") != null)
                {
                    if(!(mrecIn.get("prefetch_count") instanceof Integer ))
                    {  
                        ResourceException preFetchCountNotInteger = new ResourceException(FN_IS_LocaleException.findMessage(10392, null, "", m_MessageInfo), "FN_IS_RA_10392");
                        FN_IS_Logging.writeLog(preFetchCountNotInteger.toString(),0,m_MessageInfo);
                        throw preFetchCountNotInteger;
                    }
                    
                    prefetchCount = ((Integer)mrecIn.get("prefetch_count")).intValue();
                    if(prefetchCount < 0)
                       {
                        ResourceException preFetchCountNotValid = new ResourceException(FN_IS_LocaleException.findMessage(10383, null, "", m_MessageInfo), "FN_IS_RA_10383");
                        FN_IS_Logging.writeLog(preFetchCountNotValid.toString(),0,m_MessageInfo);
                        throw preFetchCountNotValid;
                        }
                }
                
                // The seconds key wins. If both polling_interval and polling_interval_ms are
                // present, the millisecond value is never read.
                if(mrecIn.get("polling_interval") != null)
                {
                    if(!(mrecIn.get("polling_interval") instanceof Integer ))
                       {
                        ResourceException pollingIntervalNotInteger = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
                        FN_IS_Logging.writeLog(pollingIntervalNotInteger.toString(),0,m_MessageInfo);
                        throw pollingIntervalNotInteger;
                        }
                    // Seconds are turned into milliseconds, so polling_interval 3 gives 3000. Only
                    // 1 to 5 seconds then pass the 250 to 5000 ms range check below.
                    pollingInterval = (((Integer)mrecIn.get("polling_interval")).intValue()) * 1000;  
                    //converting in milliseconds
                } else if(mrecIn.get("polling_interval_ms") != null) {
                     if(!(mrecIn.get("polling_interval_ms") instanceof Integer ))
                        {
                        ResourceException pollingIntervalNotInteger = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
                        FN_IS_Logging.writeLog(pollingIntervalNotInteger.toString(),0,m_MessageInfo);
                        throw pollingIntervalNotInteger;
                        }


                     pollingInterval = (((Integer)mrecIn.get("polling_interval_ms")).intValue());

                } // end of if (getDocContent2 request has polling_inteval_ms)


                // Both bounds are inclusive and apply to every source, including the 5000 ms
                // default. For example, polling_interval_ms 250 passes and polling_interval 6
                // (6000 ms) is rejected.
                if ((pollingInterval < 250) || (pollingInterval > 5000)) {
                   ResourceException pollingIntervalNotValid = new ResourceException(FN_IS_LocaleException.findMessage(10384, null, "", m_MessageInfo), "FN_IS_RA_10384");
                   FN_IS_Logging.writeLog(pollingIntervalNotValid.toString(),0,m_MessageInfo);
                   throw pollingIntervalNotValid;
                }

                 
                // Zero or negative values are ignored silently, and the default of one poll is
                // kept.
                if(mrecIn.get("no_of_times_to_poll") != null) 
                { 
                    if(!(mrecIn.get("no_of_times_to_poll") instanceof Integer )) 
                    { 
                        ResourceException noOfTimesToPollNotNumber = new ResourceException(FN_IS_LocaleException.findMessage(20392, null, "", m_MessageInfo), "FN_IS_RA_20392"); 
                        FN_IS_Logging.writeLog(noOfTimesToPollNotNumber.toString(),0,m_MessageInfo); 
                        throw noOfTimesToPollNotNumber; 
                    } 
                      
                    int tmpInt = 0 ;
                    tmpInt = ((Integer) mrecIn.get("no_of_times_to_poll")).intValue() ;
                    if(tmpInt > 0)
                    {
                        noofTimesToPoll = tmpInt ;
                    }
 
                }

                // checksum enabled 
                
              
                if(mrecIn.get("checksum_enabled") != null) 
                { 
                    Boolean tmpBool = null ;
                    // The value must be a Boolean, not a string such as "true".
                    if(!(mrecIn.get("checksum_enabled") instanceof Boolean )) 
                    { 
                        ResourceException checkSumNotBoolean = new ResourceException(FN_IS_LocaleException.findMessage(10429, null, "", m_MessageInfo), "FN_IS_RA_10429"); 
                        FN_IS_Logging.writeLog(checkSumNotBoolean.toString(),0,m_MessageInfo); 
                        throw checkSumNotBoolean; 
                    } 
                    tmpBool = (Boolean) mrecIn.get("checksum_enabled") ;
                    if(tmpBool != null)
                    {
                        checkSumEnabled = tmpBool.booleanValue();
                    }
 
                }

                
                // The spec must be an FN_IS_CciInteractionSpec. Any other type fails on this cast
                // and leaves through the outer Throwable handler.
                executionTimeout = ((FN_IS_CciInteractionSpec)ispec).getExecutionTimeout();
                FN_IS_Logging.writeLog(1303, new Object[] {new Long(m_SECSessionHandle)}, 2, m_MessageInfo);  

                // The timeout from the spec is compared directly with the millisecond polling
                // interval. It must be at least one polling interval, so a timeout of 4000 with
                // the default 5000 ms interval is rejected.
                if (executionTimeout < pollingInterval) {
                    ResourceException excTimeoutLessThanPollInterval = new ResourceException(FN_IS_LocaleException.findMessage(10362, null, "", m_MessageInfo), "FN_IS_RA_10362");
                    FN_IS_Logging.writeLog(excTimeoutLessThanPollInterval.toString(),0,m_MessageInfo);
                    throw excTimeoutLessThanPollInterval;
                 }


                FN_IS_Logging.writeLog(1304,null,"",2,m_MessageInfo);   
                
                try {
                    // First page fetch. Its result map also supplies file_name and mime_type for
                    // the output record, and later pages do not override them.
                    docProperties = m_ISInterface.getDocumentPageArray(m_SECSessionHandle,docId,pageNumber,prefetchCount,pageCacheName,pollingInterval,executionTimeout ,noofTimesToPoll , checkSumEnabled); 
                } catch (FN_IS_ISException isex) {
                    ResourceException getDocContentSch;

                    // Known RPC codes become connector-specific exceptions. Codes that already
                    // contain FN_IS_RA_ pass through with their own message. Anything else,
                    // including a null code, falls back to FN_IS_RA_10363 with the IS exception
                    // text.
                    if (isex.getErrorCode() != null){
                        if (isex.getErrorCode().equals("FN_IS_RPC_6001"))
                        {
                        	getDocContentSch = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),"FN_IS_RA_10456");
                        } else if (isex.getErrorCode().equals("FN_IS_RPC_6002"))
                        {
                        	getDocContentSch = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo),"FN_IS_RA_10457");
                        } else if (isex.getErrorCode().equals("FN_IS_RPC_5004"))
                        {
                        	getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),"FN_IS_RA_10463");
                        } else if (isex.getErrorCode().equals("FN_IS_RPC_5005"))
                        {
                        	getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),"FN_IS_RA_10462");
                        } else if (isex.getErrorCode().indexOf("FN_IS_RA_") != -1)
                        {
                        	getDocContentSch = new ResourceException(isex.getMessage(), isex.getErrorCode());
                        } else
                        {
                        	getDocContentSch = new ResourceException(isex.toString(), default_ErrorCode);
                        }   
                   } else {
                       getDocContentSch = new ResourceException(isex.toString(), default_ErrorCode);
                    }
                    FN_IS_Logging.writeLog(getDocContentSch.toString(),0,m_MessageInfo);
                    throw getDocContentSch;

                } catch (Exception ex) {
                    FN_IS_Logging.writeLog(ex,0,m_MessageInfo);
                    throw new ResourceException(ex.toString(), default_ErrorCode);
                }
                
                FN_IS_Logging.writeLog(1305,null,"",2,m_MessageInfo);
                
                docContent = (byte[])docProperties.get("doc_content");
                fileName =(String)docProperties.get("file_name");
                mimeType = (String)docProperties.get("mime_type");
                
                FN_IS_Logging.writeLog(1306, new Object[] {mimeType}, 2, m_MessageInfo);
                
                // cache_handle, csm_object_handle, cache_object_length, ISCheckSum and
                // CheckSumEnabled are unboxed directly. The result map must carry all of them or a
                // NullPointerException is thrown.
                cacheHandle = ((Long)docProperties.get("cache_handle")).longValue();
                
                FN_IS_Logging.writeLog(1307, new Object[] {new Long(cacheHandle)}, 2, m_MessageInfo);
                
                csmHandle = ((Long)docProperties.get("csm_object_handle")).longValue();
                
                FN_IS_Logging.writeLog(1308, new Object[] {new Long(csmHandle)}, 2, m_MessageInfo);
                
                cacheObject_length = ((Long)docProperties.get("cache_object_length")).longValue();
                cacheObject_name = (String)docProperties.get("cache_name");
                
                FN_IS_Logging.writeLog(1310,new Object[]{cacheObject_name},2,m_MessageInfo);            
                FN_IS_Logging.writeLog(1309,null,"",2,m_MessageInfo);
                // Runs before the new stream is built, so a stream left in m_Tis by an earlier
                // call is released first. The close is attempted only when notifyInteraction()
                // returns true, but m_Tis is cleared in either case.
                if (m_Tis != null) {
                    if (m_Tis.notifyInteraction())
                    try {
                        m_Tis.close();
                    } catch (IOException ioe) {
                        throw new ResourceException(ioe.getMessage(), default_ErrorCode);
                    } // end of try catch
                    m_Tis = null;
                } // end of if 
                isCheckSumValue = ((Long)docProperties.get("ISCheckSum")).longValue();
                LocalCheckSumValue = (String)docProperties.get("LocalCheckSum");
                checkSumEnabledValue = ((Boolean)docProperties.get("CheckSumEnabled")).booleanValue();
               
                // The stream gets this interaction as its callback and "getDocContent2" as its
                // operation name. It is kept in m_Tis until the next call replaces it.
                m_Tis = new FN_IS_TransportInputStream(docContent,cacheObject_length,cacheHandle,csmHandle,mimeType,fileName,cacheObject_name,m_SECSessionHandle,isCheckSumValue,LocalCheckSumValue,checkSumEnabledValue,"getDocContent2",this);
                try{
                    firstPageDoc = new byte[m_Tis.available()];
                    while(m_Tis.available()!=0)
                        m_Tis.read(firstPageDoc);
                    m_Tis.close();
                    }catch(Exception e){}
                mrecOut.put("file_name",fileName);
                mrecOut.put("mime_type",mimeType);
                
                // Filled with one entry per page from page_number to lastPageNumber, and returned
                // under buffer_pages.
                Map buffer_pages = new HashMap();
                // The remaining pages are fetched one at a time with the same cache, prefetch,
                // polling, timeout and checksum settings as the first page.
                for(int i=pageNumber + 1;i<=lastPageNumber;i++ ) {
                    Map docProperties1 = new HashMap();
                    try {
                        
                        fileName = null;
                        mimeType = null;
                        
                        if(fncm_tis != null) {
                            if(fncm_tis.notifyInteraction())
                            try {
                                fncm_tis.close();
                            } catch (IOException ioe) {
                                throw new ResourceException(ioe.getMessage(), default_ErrorCode);
                            }
                            fncm_tis = null;
                        } 
                        pageDoc = null;
                        docProperties1 = m_ISInterface.getDocumentPageArray(m_SECSessionHandle,docId,i,prefetchCount,pageCacheName,pollingInterval,executionTimeout,noofTimesToPoll ,checkSumEnabled);
                    } catch (FN_IS_ISException isex2) {
                        ResourceException getDocContentSch;
                         
                        if (isex2.getErrorCode() != null) {
                            if (isex2.getErrorCode().equals("FN_IS_RPC_6001"))
                                getDocContentSch = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),"FN_IS_RA_10456");
                            else if (isex2.getErrorCode().equals("FN_IS_RPC_6002"))
                                getDocContentSch = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo),"FN_IS_RA_10457");
                            else if (isex2.getErrorCode().equals("FN_IS_RPC_5004"))
                                getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo),"FN_IS_RA_10463");
                            else if (isex2.getErrorCode().equals("FN_IS_RPC_5005"))
                                getDocContentSch = new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo),"FN_IS_RA_10462");
                            else
                                getDocContentSch = new ResourceException(isex2.toString(), default_ErrorCode);
                            } else {
                                getDocContentSch = new ResourceException(isex2.toString(), default_ErrorCode);
                            }
                            FN_IS_Logging.writeLog(getDocContentSch.toString(),0,m_MessageInfo);
                    } catch (Exception e) {
                        FN_IS_Logging.writeLog(e,0,m_MessageInfo);
                        new ResourceException(e.toString(), default_ErrorCode); 

                    } // end of try catch statement

                    pageDoc = (byte[])docProperties1.get("doc_content");
                    fileName = (String)docProperties1.get("file_name");
                    mimeType = (String)docProperties1.get("mime_type");
                    cacheHandle = ((Long)docProperties1.get("cache_handle")).longValue();
                    csmHandle = ((Long)docProperties1.get("csm_object_handle")).longValue();
                    cacheObject_length = ((Long)docProperties1.get("cache_object_length")).longValue();
                    cacheObject_name = (String)docProperties1.get("cache_name");
                    
                    isCheckSumValue = ((Long)docProperties1.get("ISCheckSum")).longValue();
                    LocalCheckSumValue = (String)docProperties1.get("LocalCheckSum");
                    checkSumEnabledValue = ((Boolean)docProperties1.get("CheckSumEnabled")).booleanValue();

                    fncm_tis = new FN_IS_TransportInputStream(pageDoc,cacheObject_length,cacheHandle,csmHandle,mimeType,fileName,cacheObject_name,m_SECSessionHandle,isCheckSumValue,LocalCheckSumValue,checkSumEnabledValue,"getDocContent2",this);                   
                    try{
                        pageDoc = new byte[fncm_tis.available()];
                        while(fncm_tis.available()!=0)
                            fncm_tis.read(pageDoc);
                        }catch(Exception e){
                        }
                // Only the stream for lastPageNumber is marked as last. When page_number equals
                // the end page, the loop does not run and no stream gets this mark.
                if(i == lastPageNumber)
                        fncm_tis.setIsLastPage();    
                    buffer_pages.put(new Integer(i).toString(),pageDoc);
                    
                    try{
                     fncm_tis.close();   
                    }catch(Exception e)
                    {e.printStackTrace();}
                    
                    // Cleared so the finally block does not close an already closed stream.
                    fncm_tis = null;
                }
            
                // The first page is stored after the loop under the key of page_number. Keys are
                // decimal strings, so pages 3 to 5 map to "3", "4" and "5".
                buffer_pages.put(new Integer(pageNumber).toString(),firstPageDoc);
                mrecOut.put("buffer_pages",buffer_pages);
            }
            else
            {
                ResourceException pageNumNull = new ResourceException(FN_IS_LocaleException.findMessage(40072, null, "", m_MessageInfo), "FN_IS_RA_40072");
                FN_IS_Logging.writeLog(pageNumNull.toString(),0,m_MessageInfo);
                throw pageNumNull;
            }
            
            STRB = new StringBuffer();
            FN_IS_Logging.writeLog(1002,null,STRB.append("FN_IS_CciInteraction").append(" : getDocContent2()").toString(),2,m_MessageInfo);
            return mrecOut;
        }catch(ResourceException re){
            // Every ResourceException is logged under FN_IS_RA_10363 and then rethrown unchanged.
            FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10363, re, "", m_MessageInfo),0,m_MessageInfo);
            throw re;
        }finally{
            // Closes a page stream still open if the loop was left partway through. Close failures
            // are only printed.
            try {
                if(fncm_tis != null)
                        fncm_tis.close();
            } catch (Exception e) {e.printStackTrace();}
        }
    }catch(Throwable T){
        // Throwables other than ResourceException are handed to rethrow$.
        throw rethrow$(T);
    }
    }// end of getDocContent2


}
