package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_IndexChoice;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.FN_IS_RPC_WQS_Service;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.Vector;

/**
 * Every RPC method below takes a service from the connection manager, opens it where needed, and
 * closes and releases it in a finally block.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
	/**
	 * This field is dereferenced without a null check, so it must be set before any RPC method is
	 * called.
	 */
	private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
	private FN_IS_ISCache m_Cache = null;
    private FN_IS_MessageInfo m_MessageInfo = null;

	// Surrounds the comparison operator of a search condition with '|' separators
	private String insertSpacesForParse(String p_CondString) throws FN_IS_ISException
	{
		int		 index;
		StringBuffer convCondString = null;

		if( p_CondString == null)
			return null;

		// Two-character operators are tested first because "<" or ">" alone would also match
		// inside ">=" or "<=". Math.max yields -1 only when neither is present, and it picks the
		// later one when both are.
		if ((index = Math.max(p_CondString.indexOf(">="),p_CondString.indexOf("<="))) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			// The first insert shifts the operator right by one, so index + 3 lands just past the
			// two operator characters: "a>=5" becomes "a|>=5", then "a|>=|5".
			convCondString.insert(index + 3,'|');
		}
		else if ((index = Math.max(p_CondString.indexOf("<"),p_CondString.indexOf(">"))) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			// For a one-character operator the closing separator goes at index + 2: "a<5" becomes
			// "a|<5", then "a|<|5".
			convCondString.insert(index + 2,'|');
		}
		else if ((index = p_CondString.indexOf("!=")) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			convCondString.insert(index + 3,'|');
		}
		else if ((index = p_CondString.indexOf("=")) != -1)
		{
			convCondString = new StringBuffer(p_CondString);
			convCondString.insert(index,'|');
			convCondString.insert(index + 2,'|');
		}
		else
		{
			// A condition with none of the six operators is rejected with message 11048.
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                    11048, null, m_MessageInfo),
                                    null);
		}

		return convCondString.toString();
	}

	//If the Quoted string is properly formated this function will return string without quotes
	private String formatQuotedString(String p_String) throws FN_IS_ISException
	{
		String substring = null;
		String trimmedString = null;

		// Fewer than two characters after trimming cannot hold an opening and a closing quote, so
		// null, empty and one-character input all fail with 11055.
		if ((p_String == null) || (p_String.trim().length() < 2))
		{

			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                        11055, null, m_MessageInfo),
                                        null);
		}
		else
		{
			trimmedString = p_String.trim();

			boolean isFirstHalfSingleQuoted = trimmedString.startsWith("'");
			boolean isSecondHalfSingleQuoted = trimmedString.endsWith("'");

			boolean isFirstHalfDoubleQuoted = trimmedString.startsWith("\"");
			boolean isSecondHalfDoubleQuoted = trimmedString.endsWith("\"");

			// Both ends must carry the same kind of quote; a string like 'abc" is rejected.
			if ( !(isFirstHalfSingleQuoted & isSecondHalfSingleQuoted) &&
			     !(isFirstHalfDoubleQuoted & isSecondHalfDoubleQuoted) )
			{
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                                11055, null, m_MessageInfo),
                                                null);
			}
			else
			{
				substring = new String(trimmedString.substring(1));
				// Exactly one character is stripped from each end: "  'abc' " gives abc, and ''
				// gives an empty string.
				return substring.substring(0, substring.length() - 1);
			}
		}
	}

    /**
     * This Method fetches the Annotation objects;
     * If multivalued Annotation sets then all the Annotation
     * objects that belong to the annotationset are fetched
     * @param p_DocId : DocID of the document which has annotations
     * @param p_AnnotationSetId : AnnotationSetId whose items are needed
     * @param p_AnnotationNumber : -1 : All, Non -1 number : That number of annotation Object
     * @return Vector of FN_IS_Vector objects containing the annotation information
     */

	private Vector getAnnotationObjects(long p_DocId, long p_AnnotationSetId, int p_AnnotationNumber)
            throws FN_IS_ISException
    {
    	StringBuffer logEntry = new StringBuffer();
        logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
        FN_IS_Logging.writeLog(1001, null, logEntry.toString(), 2,
                               m_MessageInfo);
    	FN_IS_Logging.writeLog(3171,
                               new Object[] {new Long(p_DocId),new Long(p_AnnotationSetId), new Integer(p_AnnotationNumber)},
                               2,
                               m_MessageInfo);

		FN_IS_LongCardinal cacheID = new FN_IS_LongCardinal(p_DocId);
		FN_IS_LongCardinal tryCount = new FN_IS_LongCardinal(0L);
		FN_IS_LongCardinal contextId = new FN_IS_LongCardinal(0L);
		FN_IS_RPC_DOC_Service rpcDOCService = null;
		FN_IS_LongCardinal rpcSESDHService = null;
		FN_IS_RPC_INX_Service rpcINXService = null;
		FN_IS_LongCardinal rpcSESIHService = null;
		FN_IS_LongCardinal lAnnotationSetId = new FN_IS_LongCardinal();
		FN_IS_Cardinal cAnnotationNumber = new FN_IS_Cardinal();
		Vector annSet = new Vector();
		FN_IS_Vector vAnnotationSet = new FN_IS_Vector();
		int i = 0;
        int maxAnnotations = 0;

        try
        {
        	logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
	         FN_IS_Logging.writeLog(3113, null, logEntry.toString(), 2,
	                                m_MessageInfo);

            // Services are cached under the document id, and the same id is used to release them
            // below.
            rpcDOCService =  m_SCM.getDOC(cacheID,tryCount);

            rpcSESDHService = rpcDOCService.getSessionHandle();
            rpcDOCService.openConnection(true);

            lAnnotationSetId.setLongCardinal(p_AnnotationSetId);
            cAnnotationNumber.setCardinal(p_AnnotationNumber);

            logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
            FN_IS_Logging.writeLog(3111, null, logEntry.toString(),
                                   2, m_MessageInfo);

           rpcINXService = m_SCM.getINX(cacheID,new FN_IS_LongCardinal(0L));

           rpcSESIHService = rpcINXService.getSessionHandle();

           FN_IS_Boolean needContent = new FN_IS_Boolean(false);
           FN_IS_Boolean allVersions = new FN_IS_Boolean(false);
           FN_IS_INX_Capability capability = new FN_IS_INX_Capability();
           FN_IS_INX_DocIndexRec docIndexRec =
                       new FN_IS_INX_DocIndexRec();
           Vector vIndexValues = null;
           FN_IS_INX_IndexChoice valueChoice = null;
           FN_IS_ErrorTuple annotCountError = rpcINXService.getSingleDIR(lAnnotationSetId,needContent,allVersions,
                                                                         capability,docIndexRec);

           // If the set's index record cannot be read, no annotation is fetched.
           if (!annotCountError.isSuccess())
           {
	           throw this.createExceptionWithMessage(annotCountError, cacheID);
           }
           else
           {
           		vIndexValues = docIndexRec.getIndexes().getVector();
           		for (int k = 0; k < vIndexValues.size();k++)
           		{
           			// index id 10 holds the number of annotations in the set
           			if (((FN_IS_INX_IndexValue)vIndexValues.elementAt(k)).getIndexId().getCardinal()
                                        == 10)
           			{
           				valueChoice = ((FN_IS_INX_IndexValue)vIndexValues.elementAt(k)).getValue();
           				break;

           			}
           		}

           	// With no index id 10 in the record, the set is treated as holding one annotation.
           	if (valueChoice != null)
           		maxAnnotations = ((FN_IS_Cardinal)valueChoice.getValue()).getCardinal();
           	else
           		maxAnnotations = 1;

              	// -1 means all annotations. Any other value is passed as the annotation number and
              	// yields a one-element result.
              	if (p_AnnotationNumber == -1)
           	{
           		// Fetch every annotation of the set, one by one
           		for (int annCount = 1; annCount <= maxAnnotations;annCount++)
           		{
           			FN_IS_Vector tempAnn = new FN_IS_Vector();
           			FN_IS_Cardinal cAnnNum = new FN_IS_Cardinal(annCount);

           			FN_IS_ErrorTuple annotErr = rpcDOCService.getAnnotations(lAnnotationSetId,
                                                                                cAnnNum,tempAnn);

           			// A failure on any annotation throws, and everything fetched so far is
           			// discarded.
           			if(!annotErr.isSuccess())
           			{
           				throw this.createExceptionWithMessage(annotErr,cacheID);
           			}
           			else
           			{
           				annSet.add(tempAnn);
           			}
           		}
           	}
           	else
           	{
           		// Specific annotation number explicitly specified by the user

          		FN_IS_ErrorTuple annotErr = rpcDOCService.getAnnotations(lAnnotationSetId,
                                                                               cAnnotationNumber,vAnnotationSet);
           		if(!annotErr.isSuccess())
           		{
           			throw this.createExceptionWithMessage(annotErr,cacheID);
           		}
           		else
           		{
           			annSet.add(vAnnotationSet);
           		}
           	}
          }
        }
        catch (FN_IS_RPCException rpcExcep)
        {
	        logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
        	FN_IS_Logging.writeLog(11038,
                                   null,logEntry.toString(),0,m_MessageInfo);
            FN_IS_ISException isExcep = new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                      11038, rpcExcep, m_MessageInfo),
                                      rpcExcep);
            isExcep.setErrorCode(rpcExcep.getErrorCode());
            throw isExcep;
        }
        finally
        {
            try
            {
	            // The DOC connection is closed before its handle is read again and released. The
	            // INX service is released without a close because only the DOC connection was
	            // opened.
	            if (rpcDOCService != null)
                {
                    rpcDOCService.closeConnection(true);
	                rpcSESDHService = rpcDOCService.getSessionHandle();
                    m_SCM.releaseDOC(cacheID,rpcSESDHService);
                }
                if (rpcINXService != null)
                {
	                rpcSESIHService = rpcINXService.getSessionHandle();
                    m_SCM.releaseINX(cacheID,rpcSESIHService);
       			}
            }
            catch (FN_IS_RPCException rpcExcep)
            {
                logEntry = new StringBuffer();
                logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("getAnnotations()");
                FN_IS_Logging.writeLog(11018,
                                       null,
                                       logEntry.toString(),
                                       0,
                                       m_MessageInfo);
                FN_IS_ISException isExcep = new
                        FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                          11018, rpcExcep,
                                          m_MessageInfo), rpcExcep);
                isExcep.setErrorCode(rpcExcep.getErrorCode());
                throw isExcep;
           }
        }
        return annSet;
    }


    public boolean isSystemField(String p_FieldScript)
    {
        // Comparison is exact and case-sensitive, and a null name throws NullPointerException.
        if (p_FieldScript.equals("F_PRIORITY") ||
            p_FieldScript.equals("F_BUSY") ||
            p_FieldScript.equals("F_DELAYTIME") ||
            p_FieldScript.equals("F_ENTRYTIME") ||
            p_FieldScript.equals("F_GROUP_NAME") ||
            p_FieldScript.equals("F_TIMEOUT") ||
            p_FieldScript.equals("F_USER_NAME"))
        {
            return true;
        }
        else
            return false;
    }

    /**
     * The cache thread is stopped only when the garbage collector finalizes this object, so its
     * timing is not fixed.
     */
    protected void finalize()
	{
		// Signal the cache thread to stop
		if( m_Cache != null )
			m_Cache.setThreadStatus(false);
	}


    public long createWorkSpace(long p_SessionHandle, String p_StoreName, String p_WorkSpace,
                                String p_AccessRights, String p_Comment) throws FN_IS_ISException
    {
        StringBuffer logEntry = new StringBuffer();
        logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("createWorkSpace()");

        FN_IS_Logging.writeLog(1001, null,
                               logEntry.toString(), 2,
                               m_MessageInfo);
        FN_IS_ErrorTuple errTuple = null;

        // This check runs before any logging or connection, so nothing needs releasing when it
        // fails.
        if(!(this.m_SCM.getNCH().isWQSServiceAvailable()))
        {
            // Without the WQS service the operation is not possible
            throw new FN_IS_ISException( FN_IS_LocaleException.findMessage(
                                            40113, null,
                                            m_MessageInfo), null);
        }

        FN_IS_Logging.writeLog(3194, new Object[] {new Long(p_SessionHandle),
                                                                       p_WorkSpace, p_AccessRights,
                                                                       p_Comment},
                               2, m_MessageInfo);
        FN_IS_LongCardinal tryCount = new FN_IS_LongCardinal(0L);
        FN_IS_RPC_WQS_Service rpcWQSService  = null;
        FN_IS_LongCardinal rpcSESQHService = null;
        FN_IS_LongCardinal cacheID = new FN_IS_LongCardinal(p_SessionHandle);
        FN_IS_String storeName = new FN_IS_String(p_StoreName);
        try
        {
            // A null workspace name is rejected before a connection is taken. The catch below
            // wraps this exception, so callers receive it as the cause of a new one.
            if(p_WorkSpace == null)
            {
                logEntry = new StringBuffer();
                logEntry.append("FN_IS_ISInterfaceImpl").append(" :").append("createWorkSpace()");
                FN_IS_Logging.writeLog(20362, null,
                                   logEntry.toString(), 0, m_MessageInfo);
                throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                                    20362, null,
                                                    m_MessageInfo), null);
            }
        }
        catch (Exception e)
        {
            throw new FN_IS_ISException("", e);
        }
        try
        {
            rpcWQSService = m_SCM.getWQS(cacheID,tryCount,storeName);
            rpcSESQHService = rpcWQSService.getSessionHandle();
            FN_IS_ErrorTuple openError = new FN_IS_ErrorTuple();
            rpcWQSService.openConnection(true);
            FN_IS_String workSpace = new FN_IS_String(p_WorkSpace);
            FN_IS_String comment = new FN_IS_String(p_Comment);
            FN_IS_SEC_AccessRestrictions secInfo = new FN_IS_SEC_AccessRestrictions();
            String accessRights = null;
            // Both null and blank access rights fall back to "1,1,1", and only a non-blank value
            // triggers the permission lookup.
            if(p_AccessRights == null)
            {
                // Default access rights '1,1,1'
                accessRights = "1,1,1";
            }
            else if(p_AccessRights.trim().equals(""))
            {
                // Default access rights '1,1,1'
                accessRights = "1,1,1";
            }
            else
            {
                // If the access rights are present then look up the security permission ID
                accessRights = getSecurityPermissionID(p_SessionHandle,p_AccessRights);
            }
            parseAccessRights(accessRights,secInfo);
            logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : createWorkspace()");
            FN_IS_Logging.writeLog(3195, null,
                                   logEntry.toString(), 2, m_MessageInfo);
            errTuple = rpcWQSService.createWorkspace(workSpace, secInfo, comment);
            // A server-side failure is returned as its error number rather than thrown. Callers
            // must treat any nonzero result as an error, and 0 as success.
            if(!errTuple.isSuccess())
            {
                return errTuple.getErrNum();
            }
        }
        catch (FN_IS_RPCException rpcExcep)
        {
	        logEntry = new StringBuffer();
            logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("createWorkSpace()");
        	FN_IS_Logging.writeLog(40005,
                                   null,logEntry.toString(),0,m_MessageInfo);
            FN_IS_ISException isExcep = new
                    FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                      40005, rpcExcep, m_MessageInfo),
                                      rpcExcep);
            isExcep.setErrorCode(rpcExcep.getErrorCode());
            throw isExcep;
        }
        finally
        {
            try
            {
                // The connection is closed before it is released, on success, error return and
                // exception alike.
                if(rpcWQSService != null)
                {
                    rpcWQSService.closeConnection(true);
                    rpcSESQHService = rpcWQSService.getSessionHandle();
                    m_SCM.releaseWQS(cacheID,rpcSESQHService);
                }
            }
            catch(FN_IS_RPCException rpcExcep)
            {
                logEntry = new StringBuffer();
                logEntry.append("FN_IS_ISInterfaceImpl").append(" : ").append("insertQueueEntries()");
                FN_IS_Logging.writeLog(11018,
                                       null,
                                       logEntry.toString(), 0, m_MessageInfo);
                FN_IS_ISException isExcep = new
                        FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                          11018, rpcExcep,
                                          m_MessageInfo), rpcExcep);
                isExcep.setErrorCode(rpcExcep.getErrorCode());
                throw isExcep;
            }
        }
        return 0;
    }
}
