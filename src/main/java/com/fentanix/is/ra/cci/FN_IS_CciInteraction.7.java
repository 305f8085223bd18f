package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_TransportInputStream;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.IOException;
import java.sql.SQLException;
import java.util.StringTokenizer;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * CCI interaction tied to one FN_IS_CciConnection. Its server calls go through m_ISInterface. IS
 * error codes are turned into ResourceException subclasses and logged before being thrown.
 */
public class FN_IS_CciInteraction implements Interaction, PCHcallable {

/**
 * <code>m_Warnings</code>
 * Holds the warnings, if any, caused when using this Interaction instance.
 */
private ResourceWarning             m_Warnings = null;

/**
 * <code>m_Connection</code>
 * The Connection instance with which this Interaction instance is associated.
 */
FN_IS_CciConnection                 m_Connection = null;

/**
 * <code>m_ISInterface</code>
 * The IS interface through which the server calls are made.
 */
private FN_IS_ISInterface           m_ISInterface = null;

FN_IS_CciResultSet        m_ResultSet = null;

/**
 * <code>m_Tis</code>
 * Stream descriptor for this request
 */
private FN_IS_TransportInputStream         m_Tis = null;

/**
 * <code>m_SECSessionHandle</code>
 * Session handle passed to the IS interface calls.
 */
private long                        m_SECSessionHandle = 0;

/**
 * <code>m_Capability</code>
 * The capabilities that are checked out as part of this interaction.
 */
private long[]                      m_Capability = null;

/**
 * <code>m_bCloseFromConnection</code>
 * Indicates whether this Interaction instance is being closed using Connection instance.
 */
private boolean                     m_bCloseFromConnection = false;

/**
 * Message information passed to the logging and message lookups.
 */

private FN_IS_MessageInfo m_MessageInfo = null;
/**
 * Terminates a query
 * 
 */
protected void terminateQuery(long cursorHandle) throws ResourceException {
        
        FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                        "FN_IS_CciInteraction").append(" : terminateQuery()").toString(),
                        2, m_MessageInfo );
        
    ResourceException exception=null;

   String              prop = "FN_IS_RA_10375";

   try {

    m_ISInterface.doQueryTerminate( m_SECSessionHandle, cursorHandle );

   } catch( FN_IS_ISException rpce ) {
          // FN_IS_RPC_6001 becomes a CommException and FN_IS_RPC_6002 an EISSystemException.
          // FN_IS_RPC_5004 and 5005 become a ResourceException with a localized message. Any other
          // or null code keeps the server text under FN_IS_RA_10375.
          if ( rpce.getErrorCode() != null ) {
          if ( rpce.getErrorCode().equals("FN_IS_RPC_6001") ) 
          exception = new CommException(FN_IS_LocaleException.findMessage(10456, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10456");
          else if ( rpce.getErrorCode().equals( "FN_IS_RPC_6002" ) )
          exception = new EISSystemException(FN_IS_LocaleException.findMessage(10457, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10457");
          else if ( rpce.getErrorCode().equals("FN_IS_RPC_5004") )
         exception = new ResourceException(FN_IS_LocaleException.findMessage(10463, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10463");
          else if ( rpce.getErrorCode().equals("FN_IS_RPC_5005") ) 
         exception = new ResourceException(FN_IS_LocaleException.findMessage(10462, 
                         null, "", this.m_MessageInfo), "FN_IS_RA_10462");
          else exception = new ResourceException( rpce.toString(), prop );
          }
          else exception = new ResourceException( rpce.toString(), prop );
          // The exception is logged before it is thrown. The exit log below is written only on
          // success.
          FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
          throw exception;
      } catch (Exception  exception1) {
        FN_IS_Logging.writeLog(exception1, 0, this.m_MessageInfo);
        throw new ResourceException( exception1.toString(), prop );
      }
           
       
       FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                "FN_IS_CciInteraction").append(" : terminateQuery()").toString(),
                2, this.m_MessageInfo);
        
}



/**
 * Terminates a stream
 * 
 */
public void terminateStream(
    long    m_sSessionHandle,
    long    docHandle,
    long    accessHandle,
    String  pageCacheName) throws ResourceException {
        
        FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                        "FN_IS_CciInteraction").append(" : terminateStream()").toString(),
                        2, m_MessageInfo );

    /*
    *declare the Resource exception that used to throw particular exceptions.
    * if the Exception thrown is Generic it should be thrown as ResourceException
    */
        
    ResourceException exception = null;

    String              propname = "FN_IS_RA_10377";

    try {
        
        // Unlike terminateQuery, a missing IS interface makes this call do nothing. The session
        // handle sent is the parameter, not m_SECSessionHandle.
        if ( m_ISInterface != null ) {
                        
                m_ISInterface.doCloseCache(m_sSessionHandle, docHandle, accessHandle, pageCacheName);
        }
                
   } catch( FN_IS_ISException rpce ) {
       if ( rpce.getErrorCode() != null ) {
                if ( rpce.getErrorCode().equals("FN_IS_RPC_6001") ) 
                    exception = new CommException(FN_IS_LocaleException.
                                    findMessage(10456, null, "", this.m_MessageInfo),
                                    "FN_IS_RA_10456");
                else if ( rpce.getErrorCode().equals( "FN_IS_RPC_6002" ) )
                    exception = new EISSystemException(FN_IS_LocaleException.
                    			findMessage(10457, null, "", this.m_MessageInfo),
                                    "FN_IS_RA_10457");
                else if ( rpce.getErrorCode().equals("FN_IS_RPC_5004") )
                    exception = new ResourceException(FN_IS_LocaleException.
                    			findMessage(10463, null, "", this.m_MessageInfo),
                                    "FN_IS_RA_10463");
                else if ( rpce.getErrorCode().equals("FN_IS_RPC_5005") ) 
                    exception = new ResourceException(FN_IS_LocaleException.
                    			findMessage(10462, null, "", this.m_MessageInfo),
                                        "FN_IS_RA_10462");
                else exception = new ResourceException( rpce.toString(), propname );
            }
            else exception = new ResourceException( rpce.toString(), propname );
            FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
            throw exception;
        } catch (Exception  e) {
            FN_IS_Logging.writeLog(e, 0, this.m_MessageInfo);
            throw new ResourceException( e.toString(), propname );
        }

        FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                "FN_IS_CciInteraction").append(" : terminateStream()").toString(),
                2, this.m_MessageInfo);
        
}


/**
 * Checks that the page cache name, made of three ':'-separated parts,
 * carries the given document class and version in its second and third parts.
 * @param pageCacheName  Name of the page cache to be checked.
 * @param docClass       Expected document class.
 * @param docVersion     Expected document version.
 * 
 * @return boolean
 */



private boolean validatePageCacheName(String pageCacheName, String docClass,
                                        String docVersion) {
    
                FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                        "FN_IS_CciInteraction").append(" : validatePageCacheName()").toString(),
                        		2, this.m_MessageInfo);
    // StringTokenizer drops empty tokens, so "a::Cls:2" still counts as three parts. Example:
    // "cache:Cls:2" with docClass "Cls" and docVersion "2" gives true. The first part is never
    // checked. Stored parts are trimmed but the arguments are not. A null pageCacheName throws.
    StringTokenizer st = new StringTokenizer( pageCacheName, ":" , false );
    boolean validateStatus = false;
    if ( st.countTokens() !=3 )
        return false;
    
    st.nextToken();
    String storedDocClass = st.nextToken().trim();
    String storedDocVersion = st.nextToken().trim();
    if ( storedDocClass.equals(docClass) && 
        storedDocVersion.equals( docVersion ) )
        validateStatus = true;
    
        return validateStatus;
}

/** Verifies whether the Interaction Specification object passed is instance of
 * FN_IS_CciInteractionSpec.
 * @param prop     Interaction Specification object.
 * @return FN_IS_CCIInteractionSpec     returns the Object of FN_IS_CciInteractionSpec class
 * @throws ResourceException
 */
private InteractionSpec validateInteractionSpec(InteractionSpec prop) throws ResourceException {

    FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                    "FN_IS_CciInteraction").append(" : validateInteractionSpec()").toString(),
                    2, this.m_MessageInfo);


    if ((prop != null) && (prop instanceof FN_IS_CciInteractionSpec)) {
                
        // The spec is cloned, so the values forced below never change the caller's object.
        FN_IS_CciInteractionSpec rcis =
                            (FN_IS_CciInteractionSpec) ((FN_IS_CciInteractionSpec) prop).clone();
                        
        String              funcName = rcis.getFunctionName();
        if (funcName == null) {
            ResourceException    exception = new ResourceException(FN_IS_LocaleException.
            		findMessage(10386, null, "", this.m_MessageInfo),
                                        "FN_IS_RA_10386");

            FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
            throw exception;
        }

        FN_IS_Logging.writeLog( FN_IS_LocaleException.
        		customMessage(1315,new Object[]{funcName},this.m_MessageInfo),
                                2, this.m_MessageInfo);



        // Each value that is not accepted is replaced and reported. The first warning becomes
        // m_Warnings, and later ones are linked to it.
        if (rcis.getInteractionVerb() != 1) {
            rcis.setInteractionVerb(1);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5001, null, "", this.m_MessageInfo)));
            else
                m_Warnings = 
                    new ResourceWarning(FN_IS_LocaleException.
                    		findMessage(5001, null, "", this.m_MessageInfo));
        }

        // A zero or negative timeout becomes 10000. Positive values are kept as given.
        if (rcis.getExecutionTimeout() <= 0) {
            rcis.setExecutionTimeout(10000);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5002, null, "setExecutionTimeOut()", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5002, null, "", this.m_MessageInfo));

        }

        // A fetch size below 1 becomes 16.
        if (rcis.getFetchSize() <= 0) {
            rcis.setFetchSize(16);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5003, null, "", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5003, null, "", this.m_MessageInfo));

        }

        // Only 1000 is kept here. The result set type and concurrency below are likewise forced to
        // 1003 and 1007.
        if (rcis.getFetchDirection() != 1000) {
            rcis.setFetchDirection(1000);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5004, null, "setFetchDirection()", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5004, null, "setFetchDirection()", this.m_MessageInfo));

        }

        if (rcis.getResultSetType() != 1003) {
            rcis.setResultSetType(1003);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5006, null, "", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5006, null, "", this.m_MessageInfo));

        }

        if (rcis.getResultSetConcurrency() != 1007) {
            rcis.setResultSetConcurrency(1007);

            if (m_Warnings != null)
                m_Warnings.setLinkedWarning(new ResourceWarning(FN_IS_LocaleException.
                	findMessage(5007, null, "", this.m_MessageInfo)));
            else
                m_Warnings = new ResourceWarning(FN_IS_LocaleException.
                		findMessage(5007, null, "", this.m_MessageInfo));

        }
                
           FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                            "FN_IS_CciInteraction").append(" : validateInteractionSpec()").toString(),
                            2, this.m_MessageInfo);

        return rcis;
    } else {
        // Reached for a null spec as well as for any other InteractionSpec class.
        ResourceException    exception = new ResourceException(FN_IS_LocaleException.
        		findMessage(10355, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10355");
        FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
        throw exception;
    }
}

/**
 * Called by the garbage collector on an object when garbage collection determines that there are
no more references to the object. This method must free all resources related to
this Interaction object.  Its like destructor in terms of C++
 * @throws ResourceException
 */
protected void finalize()  throws  ResourceException
{

    // Cleanup runs in this order: result set, transport stream, update lock, connection
    // registration, IS interface. The first failure stops the rest, leaving the later fields set
    // and the exit log unwritten.
    FN_IS_Logging.writeLog(1001, null, new StringBuffer().append(
                    "FN_IS_CciInteraction").append(" : finalize()").toString(),
                       2, this.m_MessageInfo);

    String                 prop = "FN_IS_RA_10387";
   try {

    if (m_Warnings != null)  m_Warnings = null;

    if (m_ResultSet != null) {

        try {
                    // When notifyInteraction returns true the result set is not closed here. The
                    // field is still cleared below, so this interaction drops its reference either
                    // way.
                    if (m_ResultSet.notifyInteraction() == false)
                   m_ResultSet.close();
        } catch (SQLException  ex) {
            throw new ResourceException( ex.getMessage(),prop);
        }

                m_ResultSet = null;

    }

    if (m_Tis != null) {

        try {

                    if (m_Tis.notifyInteraction() == false)
                   m_Tis.close();

        } catch (IOException  ex) {
            throw new ResourceException(ex.getMessage(),prop);
        }

                m_Tis  = null;
    }

    // The update lock is released only when capabilities were checked out.
    if ( m_Capability != null )
        releaseUpdateLock();

    if ( m_Connection != null ) {

        // When the close comes through the connection (setFlag(true)), deregistering is skipped.
        // Otherwise the connection is asked to drop this interaction.
        if ( m_bCloseFromConnection == false )
                m_Connection.deregisterInteraction( (FN_IS_CciInteraction) this );

        m_Connection = null;
    }


    m_ISInterface = null;
	}
   
   catch( ResourceException ex)
                {
                    throw ex;
                }

    
        FN_IS_Logging.writeLog(1002, null, new StringBuffer().append(
                "FN_IS_CciInteraction").append(" : finalize()").toString(),
                	2, this.m_MessageInfo);
}

/**
 * Compares this interaction with another object for equality.
 * @param object interaction to be tested for equality.
 * @return Returns true if the two Interaction object are equal else returns false.
 */
public boolean equals(Object object)
{
    // Equality is identity, as inherited from Object.
    return super.equals(object);
}

/**
 * Returns the hash code for this interaction
 */
public int hashcode()
{
    return  super.hashCode();
}

/**
 * True marks that this interaction is being closed through its connection, and finalize then skips
 * deregistration.
 */
void setFlag( boolean bValue ) {
         m_bCloseFromConnection = bValue;
}

/**
 * Checks whether the Record object passed is instance of MappedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of MappedRecord.
 */
private void isInputMappedRecord( Record  record  ) throws  ResourceException
{
    // A null record also fails this check and gets the same error.
    if ( (record instanceof MappedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10354, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10354");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Checks whether the Record object passed is instance of MappedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of MappedRecord.
 */
private void isOutputMappedRecord( Record  record  ) throws  ResourceException
{
    if ( (record instanceof MappedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10373, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10373");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Checks whether the Record object passed is instance of IndexedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of IndexedRecord.
 */
private void isInputIndexedRecord( Record  record  ) throws  ResourceException
{
    if ( (record instanceof IndexedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10354, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10354");
        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Checks whether the Record object passed is instance of IndexedRecord.
 * @param record .
 * @throws ResourceException if Record object is not instance of IndexedRecord.
 */
private void isOutputIndexedRecord( Record  record  ) throws  ResourceException
{
    if ( (record instanceof IndexedRecord) == false ) {
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10373, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10373");
        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
    }
}

/**
 * Throw exception If the Mapped record Name is Not proper.
 * @throws ResourceException 
 */
private void invalidMappedRecordName() throws ResourceException{
    
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10358, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10358");
        
        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
}

/**
 * Throw exception If the Indexed record Name is Not proper.
 * @throws ResourceException 
 */
private void invalidIndexedRecordName() throws ResourceException{
    
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10378, null, "", this.m_MessageInfo),
                             "FN_IS_RA_10378");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
}

/**
 * Throw exception if some of the optional modules are not licensed .
 * @throws ResourceException 
 */
private void licenseException() throws ResourceException{
    
        ResourceException     cause = new ResourceException(FN_IS_LocaleException.
        		findMessage(10396, null, "", this.m_MessageInfo),
                                "FN_IS_RA_10396");

        FN_IS_Logging.writeLog(cause.toString(), 0, this.m_MessageInfo);
        throw cause;
}

private MappedRecord isAnnotated( MappedRecord mapRecord ) throws ResourceException {

    
    // doc_id must be a Long greater than zero. Null gives 20389, another type such as Integer
    // gives 20390, and zero or a negative value gives 20391.
    Object      docIDObject = mapRecord.get("doc_id");
    int         tMsgID = 0;

    if ( docIDObject == null )
        tMsgID = 20389;
    else if ( !( docIDObject instanceof Long ) ) 
        tMsgID = 20390;
    else if ( ( (Long)docIDObject ).longValue() <= 0  )
        tMsgID = 20391;
        
    if ( tMsgID != 0 ) {
        // The property name follows the message number, so 20390 gives "FN_IS_RA_20390".
        String tPropStr = "FN_IS_RA_" + tMsgID;
        ResourceException     tException = null;
        tException = new ResourceException(FN_IS_LocaleException.
        		findMessage(tMsgID, null, "", this.m_MessageInfo),
                                          tPropStr);
        FN_IS_Logging.writeLog(tException.toString(), 0, this.m_MessageInfo);
        throw tException;
    }
        
    ResourceException   exception = null;
    String              propertyName = "FN_IS_RA_11037";
    MappedRecord        oReturnValue = null;
    boolean             tAnnotStatus = false;

    try {
        
        tAnnotStatus = m_ISInterface.isAnnotated( this.m_SECSessionHandle, (Long)docIDObject );
        
        // The result is a "GenericFlag" record whose "flag" entry holds the server's answer as a
        // Boolean. It is built only after the server call returns.
        oReturnValue = new FN_IS_CciMappedRecord( "GenericFlag" );
        oReturnValue.put("flag", new Boolean( tAnnotStatus ) );
    } catch ( FN_IS_ISException rpce ) {
        // Only FN_IS_RPC_6001 and 6002 are mapped here. Every other code, including 5004 and 5005,
        // is reported under FN_IS_RA_11037.
        if ( rpce.getErrorCode() != null ) {
            if ( rpce.getErrorCode().equals( "FN_IS_RPC_6001" ) )
                exception = new CommException(FN_IS_LocaleException.
                		findMessage(10456, null, "", this.m_MessageInfo),
                                            "FN_IS_RA_10456");
            else if ( rpce.getErrorCode().equals( "FN_IS_RPC_6002" ) )
                exception = new EISSystemException(FN_IS_LocaleException.
                		findMessage(10457, null, "", this.m_MessageInfo),
                                            "FN_IS_RA_10457");
            else exception = new ResourceException( rpce.toString(), 
                                propertyName );
        } else exception = new ResourceException(rpce.toString(), propertyName);

        FN_IS_Logging.writeLog(exception.toString(), 0, this.m_MessageInfo);
        throw exception;
    } catch (Exception  e) {
        FN_IS_Logging.writeLog(e, 0, this.m_MessageInfo);
        throw new ResourceException( e.toString(), propertyName );
    }

    return oReturnValue;

}

}
