/*
 * Validates CCI records that describe folders and forwards them to an FN_IS_ISInterface to update,
 * delete or create folders, turning any failure into a JCA ResourceException. Each entry method
 * reads typed values from the incoming record and checks them in a fixed order. On the first wrong
 * type or out-of-range value it logs a localized ResourceException and throws it. It then makes
 * one interface call with the session handle held since construction. Failures from that call
 * share a common code mapping: two RPC codes become CommException and EISSystemException, two more
 * get their own localized messages, and the rest carry a per-method default code. Results come
 * back as new FN_IS_CciMappedRecord or FN_IS_CciIndexedRecord objects.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * Holds one interface and one session handle for its whole lifetime; only the constructor assigns
 * them, so every call made through one instance uses the same session.
 */
public class FN_IS_Folder_Interactions
{
    private FN_IS_ISInterface m_ISInterface = null;
    /**
     * Passed unchanged as the first argument of every interface call made here.
     */
    private long m_SECSessionHandle = 0L;
    private final String m_ClassName = "FN_IS_Folder_Interactions";
    /**
     * Message context taken from the interface; every message lookup and log write in this class
     * uses it.
     */
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * The cast requires isInterface to be an FN_IS_ISInterfaceImpl, so any other implementation
     * fails with ClassCastException, and a null interface fails when getMessageInfo is called.
     */
    public FN_IS_Folder_Interactions(FN_IS_ISInterface isInterface, long secSessionHandle)
    {
        m_ISInterface = null;
        m_SECSessionHandle = 0L;
        m_MessageInfo = null;
        m_ISInterface = isInterface;
        m_SECSessionHandle = secSessionHandle;
        m_MessageInfo = ((FN_IS_ISInterfaceImpl)isInterface).getMessageInfo();
    }

    /**
     * Reads folder_name and folder_id as required keys and the other keys as optional with
     * defaults, checking them in the order written and stopping at the first failure, so the first
     * failing key decides which error code the caller sees. On success it returns a
     * FolderProperties record whose result entry holds the long returned by the interface.
     */
    MappedRecord updateFolder(MappedRecord record)
        throws ResourceException
    {
        Object folderNameValue = record.get("folder_name");
        Object folderIdValue = record.get("folder_id");
        String folderName = null;
        long folderId = 0L;
        boolean isLeaf = true;
        boolean isClosed = false;
        ResourceException error;
        // A missing, non-String or empty name all share error 10414, so the caller cannot tell
        // them apart by code.
        if(folderNameValue == null || !(folderNameValue instanceof String) || folderNameValue.toString().equalsIgnoreCase(""))
        {
            error = new ResourceException(FN_IS_LocaleException.findMessage(10414, null, "", m_MessageInfo), "FN_IS_RA_10414");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        folderName = (String)folderNameValue;
        // A true result from spcharValidation rejects the name with the same 10414 error as a
        // missing one.
        if(FN_IS_Util.spcharValidation(folderName))
        {
            error = new ResourceException(FN_IS_LocaleException.findMessage(10414, null, "", m_MessageInfo), "FN_IS_RA_10414");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        // Names are made absolute before the restriction check, so "Reports/Q1" is checked and
        // sent as "/Reports/Q1"; a name that already starts with a slash is kept as is.
        if(!folderName.startsWith("/"))
            folderName = (new StringBuffer()).append("/").append(folderName).toString();
        // The restriction check runs on the slash-prefixed name, and its FN_IS_ISException is
        // rewrapped keeping its own error code rather than a local one.
        try
        {
            FN_IS_Util.checkFolderRestrictions(folderName, m_MessageInfo);
        }
        catch(FN_IS_ISException isException)
        {
            error = new ResourceException(isException.toString(), isException.getErrorCode());
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        // folder_id must be a java.lang.Long; an Integer or a numeric String is rejected with
        // 10424, and no conversion is attempted.
        if(folderIdValue == null || !(folderIdValue instanceof Long) || ((Long)folderIdValue).toString().trim().equals(""))
        {
            error = new ResourceException(FN_IS_LocaleException.findMessage(10424, null, "", m_MessageInfo), "FN_IS_RA_10424");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        folderId = ((Long)folderIdValue).longValue();

        // is_leaf is optional and defaults to true. A Boolean false is rejected with 40043 just
        // like a non-Boolean, so whenever this check passes the value sent on is true.
        Object isLeafValue = record.get("is_leaf");
        if(isLeafValue != null)
            if(!(isLeafValue instanceof Boolean) || isLeafValue.toString().equalsIgnoreCase("false"))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40043, null, "", m_MessageInfo), "FN_IS_RA_40043");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                isLeaf = ((Boolean)isLeafValue).booleanValue();
            }

        // is_closed is optional: absent means false, and any non-Boolean is rejected with 40045.
        Object isClosedValue = record.get("is_closed");
        if(isClosedValue == null)
            isClosed = false;
        else
        if(!(isClosedValue instanceof Boolean))
        {
            error = new ResourceException(FN_IS_LocaleException.findMessage(40045, null, "", m_MessageInfo), "FN_IS_RA_40045");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        } else
        {
            isClosed = ((Boolean)isClosedValue).booleanValue();
        }

        // AccessRestrictions must be a String if present. An absent or empty value falls back to
        // the "1,1,1" default, so the interface never receives null or an empty string here.
        Object accessRestrictionsValue = record.get("AccessRestrictions");
        String accessRestrictions = null;
        if(accessRestrictionsValue != null && !(accessRestrictionsValue instanceof String))
        {
            error = new ResourceException(FN_IS_LocaleException.findMessage(40046, null, "", m_MessageInfo), "FN_IS_RA_40046");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        if(accessRestrictionsValue == null || accessRestrictionsValue.toString().equalsIgnoreCase(""))
            accessRestrictionsValue = new String("1,1,1");
        accessRestrictions = (String)accessRestrictionsValue;

        // The three dates are optional and stay null when absent. A value of any type that is not
        // a java.util.Date is rejected with its own code: 40047, 40048 or 40049.
        Object createDateValue = record.get("date_create");
        Date createDate = null;
        if(createDateValue != null)
            if(!(createDateValue instanceof Date))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40047, null, "", m_MessageInfo), "FN_IS_RA_40047");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                createDate = (Date)createDateValue;
            }

        Object archiveDateValue = record.get("date_archive");
        Date archiveDate = null;
        if(archiveDateValue != null)
            if(!(archiveDateValue instanceof Date))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40048, null, "", m_MessageInfo), "FN_IS_RA_40048");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                archiveDate = (Date)archiveDateValue;
            }

        Object deleteDateValue = record.get("date_delete");
        Date deleteDate = null;
        if(deleteDateValue != null)
            if(!(deleteDateValue instanceof Date))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40049, null, "", m_MessageInfo), "FN_IS_RA_40049");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                deleteDate = (Date)deleteDateValue;
            }

        // auto_del_period must be a Short, not an Integer, and is range-checked after the type
        // check: -1 fails with 40081, while 0, the default, is allowed.
        Object autoDeletePeriodValue = record.get("auto_del_period");
        short autoDeletePeriod = 0;
        if(autoDeletePeriodValue != null)
            if(!(autoDeletePeriodValue instanceof Short))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40050, null, "", m_MessageInfo), "FN_IS_RA_40050");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                autoDeletePeriod = ((Short)autoDeletePeriodValue).shortValue();
                if(autoDeletePeriod < 0)
                {
                    error = new ResourceException(FN_IS_LocaleException.findMessage(40081, null, "", m_MessageInfo), "FN_IS_RA_40081");
                    FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                    throw error;
                }
            }

        // When retent_base is absent the default 49 is sent; any Short value is accepted without a
        // range check.
        Object retentionBaseValue = record.get("retent_base");
        short retentionBase = 49;
        if(retentionBaseValue != null)
            if(!(retentionBaseValue instanceof Short))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40051, null, "", m_MessageInfo), "FN_IS_RA_40051");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                retentionBase = ((Short)retentionBaseValue).shortValue();
            }

        // retent_offset defaults to 996 when absent. Like auto_del_period it has a sign check, but
        // it must be a Long, and a negative value fails with 40082.
        Object retentionOffsetValue = record.get("retent_offset");
        long retentionOffset = 996L;
        if(retentionOffsetValue != null)
            if(!(retentionOffsetValue instanceof Long))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40052, null, "", m_MessageInfo), "FN_IS_RA_40052");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                retentionOffset = ((Long)retentionOffsetValue).longValue();
                if(retentionOffset < 0L)
                {
                    error = new ResourceException(FN_IS_LocaleException.findMessage(40082, null, "", m_MessageInfo), "FN_IS_RA_40082");
                    FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                    throw error;
                }
            }

        // retent_disposition defaults to 0 and accepts any Short.
        Object retentionDispositionValue = record.get("retent_disposition");
        short retentionDisposition = 0;
        if(retentionDispositionValue != null)
            if(!(retentionDispositionValue instanceof Short))
            {
                error = new ResourceException(FN_IS_LocaleException.findMessage(40053, null, "", m_MessageInfo), "FN_IS_RA_40053");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            } else
            {
                retentionDisposition = ((Short)retentionDispositionValue).shortValue();
            }

        // Used for interface failures that match none of the known RPC codes and for any other
        // exception thrown by the call.
        String defaultErrorCode = "FN_IS_RA_10425";
        long result;
        try
        {
            // All validated values are passed by position, so this order must match the interface
            // signature. Several neighbouring arguments share a primitive type, so a swap would
            // still compile.
            result = m_ISInterface.updateFolder(m_SECSessionHandle, folderName, folderId, isLeaf, isClosed, accessRestrictions, createDate, archiveDate, deleteDate, autoDeletePeriod, retentionBase, retentionOffset, retentionDisposition);
        }
        catch(FN_IS_ISException isException)
        {
            // Maps the interface's error code: FN_IS_RPC_6001 becomes a CommException (10456) and
            // FN_IS_RPC_6002 an EISSystemException (10457). FN_IS_RPC_5004 and 5005 get messages
            // 10463 and 10462. Anything else, including a null code, keeps the exception text
            // under FN_IS_RA_10425.
            if(isException.getErrorCode() != null)
                if(isException.getErrorCode().equals("FN_IS_RPC_6001"))
                    error = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_6002"))
                    error = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_5004"))
                    error = new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo), "FN_IS_RA_10463");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_5005"))
                    error = new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo), "FN_IS_RA_10462");
                else
                    error = new ResourceException(isException.toString(), defaultErrorCode);
            else
                error = new ResourceException(isException.toString(), defaultErrorCode);
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        catch(Exception exception)
        {
            // A ResourceException thrown in the catch above is not caught here. This branch only
            // handles other exceptions from the call, logging the exception object itself before
            // wrapping it under the default code.
            FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
            throw new ResourceException(exception.toString(), defaultErrorCode);
        }
        // The result record is built only after a successful call.
        MappedRecord resultRecord = new FN_IS_CciMappedRecord("FolderProperties");
        resultRecord.put("result", new Long(result));

        return resultRecord;
    }

    /**
     * Takes an indexed record of per-folder mapped records, checks first their shape and then
     * their content, and sends them as one Vector in a single interface call. The return is a
     * FolderErrorSet record holding, in order, the elements of the Vector the interface returned;
     * this method does not inspect them.
     */
    IndexedRecord deleteFolder(IndexedRecord record)
        throws ResourceException
    {
        IndexedRecord errorSet = null;
        // Null input and empty input are rejected with separate codes, 40067 and 40055, before any
        // entry is read.
        if(record == null)
        {
            ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40067, null, "", m_MessageInfo), "FN_IS_RA_40067");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        if(record.size() == 0)
        {
            ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40055, null, "", m_MessageInfo), "FN_IS_RA_40055");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        Vector folders = new Vector();
        try
        {
            for(int i = 0; i < record.size(); i++)
            {
                Object entry = record.get(i);
                // A null entry gives 40054 and a non-MappedRecord entry gives 40068. The loop
                // stops at the first bad entry, so for entries [map, null, "x"] the caller sees
                // 40054.
                if(entry == null)
                {
                    ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40054, null, "", m_MessageInfo), "FN_IS_RA_40054");
                    FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                    throw error;
                }
                if(!(entry instanceof MappedRecord))
                {
                    ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40068, null, "", m_MessageInfo), "FN_IS_RA_40068");
                    FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                    throw error;
                }
                // MappedRecord extends java.util.Map, so the cast adds the entry itself to the
                // list rather than a copy, and the interface receives the caller's own records.
                Map folder = new HashMap();
                folder = (Map)entry;
                folders.add(folder);
            }
        }
        catch(ResourceException e)
        {
            // The ResourceExceptions thrown inside the loop arrive here and are logged a second
            // time before being rethrown unchanged.
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
        catch(Exception exception)
        {
            FN_IS_Logging.writeLog(exception.toString(), 0, m_MessageInfo);
        }
        Vector errors = null;
        String defaultErrorCode = "FN_IS_RA_40056";
        try
        {
            // Validation runs before the interface call, so a bad folder_name or unfile_docs in
            // any entry stops the whole batch with nothing sent. Its ResourceException is not an
            // FN_IS_ISException, so it passes straight out of this try.
            validateDeleteFolderSet(folders);
            errors = m_ISInterface.deleteFolder(m_SECSessionHandle, folders);
        }
        catch(FN_IS_ISException isException)
        {
            ResourceException resourceException;
            // Uses the same code mapping as updateFolder with one extra case: a code containing
            // FN_IS_RA_ is kept together with the exception's message, instead of being replaced
            // by FN_IS_RA_40056.
            if(isException.getErrorCode() != null)
                if(isException.getErrorCode().equals("FN_IS_RPC_6001"))
                    resourceException = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_6002"))
                    resourceException = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_5004"))
                    resourceException = new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo), "FN_IS_RA_10463");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_5005"))
                    resourceException = new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo), "FN_IS_RA_10462");
                else
                if(isException.getErrorCode().indexOf("FN_IS_RA_") != -1)
                    resourceException = new ResourceException(isException.getMessage(), isException.getErrorCode());
                else
                    resourceException = new ResourceException(isException.toString(), defaultErrorCode);
            else
                resourceException = new ResourceException(isException.toString(), defaultErrorCode);
            FN_IS_Logging.writeLog(resourceException.toString(), 0, m_MessageInfo);
            throw resourceException;
        }
        errorSet = new FN_IS_CciIndexedRecord("FolderErrorSet");
        Object folderError;
        // Each element of the returned Vector is added in iteration order; the loop's update
        // clause does the add after each next().
        for(Iterator iterator = errors.iterator(); iterator.hasNext(); errorSet.add(folderError))
            folderError = iterator.next();

        return errorSet;
    }

    /**
     * Checks the record's values by type and range, then sends the record itself, as a Map, to the
     * interface. The local values parsed along the way are not passed on. On success it returns a
     * GenericResult record whose result entry holds the long from the interface.
     */
    MappedRecord createFolder(MappedRecord record)
        throws ResourceException
    {
        Map map = null;
        long result = 0L;

        if(record == null || !(record instanceof Map))
        {
            ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40065, null, "", m_MessageInfo), "FN_IS_RA_40065");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        map = (Map)record;
        Object folderNameValue = map.get("folder_name");
        String folderName = null;
        // Uses the same name checks and the same 10414 code as updateFolder. Here, though, no
        // slash is added and no folder restriction check is made, so the name goes to the
        // interface exactly as stored in the map.
        if(folderNameValue == null || !(folderNameValue instanceof String) || folderNameValue.toString().equals(""))
        {
            ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(10414, null, "", m_MessageInfo), "FN_IS_RA_10414");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        folderName = (String)folderNameValue;
        if(FN_IS_Util.spcharValidation(folderName))
        {
            ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(10414, null, "", m_MessageInfo), "FN_IS_RA_10414");
            FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
            throw error;
        }
        // A non-String AccessRestrictions is rejected with 40046. When the key is absent, the
        // default "1,1,1" is written into the caller's map, because the map is what gets sent.
        // Unlike in updateFolder, an empty String is left as is.
        Object accessRestrictionsValue = map.get("AccessRestrictions");
        String accessRestrictions = null;
        if(accessRestrictionsValue != null)
        {
            if(!(accessRestrictionsValue instanceof String))
            {
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40046, null, "", m_MessageInfo), "FN_IS_RA_40046");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
            accessRestrictions = (String)accessRestrictionsValue;
        } else
        {
            map.put("AccessRestrictions", "1,1,1");
        }
        // auto_del_period, retent_base and retent_offset get the same type and sign checks and
        // codes as in updateFolder. Their 0 defaults only set these locals, because absent keys
        // are not added to the map.
        Object autoDeletePeriodValue = map.get("auto_del_period");
        short autoDeletePeriod = 0;
        if(autoDeletePeriodValue != null)
        {
            if(!(autoDeletePeriodValue instanceof Short))
            {
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40050, null, "", m_MessageInfo), "FN_IS_RA_40050");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
            autoDeletePeriod = ((Short)autoDeletePeriodValue).shortValue();
            if(autoDeletePeriod < 0)
            {
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40081, null, "", m_MessageInfo), "FN_IS_RA_40081");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
        }
        Object retentionBaseValue = map.get("retent_base");
        short retentionBase = 0;
        if(retentionBaseValue != null)
        {
            if(!(retentionBaseValue instanceof Short))
            {
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40051, null, "", m_MessageInfo), "FN_IS_RA_40051");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
            retentionBase = ((Short)retentionBaseValue).shortValue();
        }
        Object retentionOffsetValue = map.get("retent_offset");
        long retentionOffset = 0L;
        if(retentionOffsetValue != null)
        {
            if(!(retentionOffsetValue instanceof Long))
            {
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40052, null, "", m_MessageInfo), "FN_IS_RA_40052");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
            retentionOffset = ((Long)retentionOffsetValue).longValue();
            if(retentionOffset < 0L)
            {
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40082, null, "", m_MessageInfo), "FN_IS_RA_40082");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
        }
        // retent_disposition is only type-checked against Short; its value is not read further.
        Object retentionDispositionValue = map.get("retent_disposition");
        Short retentionDisposition = new Short((short)0);
        if(retentionDispositionValue != null)
        {
            if(!(retentionDispositionValue instanceof Short))
            {
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(40053, null, "", m_MessageInfo), "FN_IS_RA_40053");
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
        }
        // Default code when an interface failure matches no known RPC code.
        String defaultErrorCode = "FN_IS_RA_40066";
        try
        {
            // The interface receives the whole map, so any extra keys the caller placed in the
            // record are sent along with it.
            result = m_ISInterface.createFolder(m_SECSessionHandle, map);
        }
        catch(FN_IS_ISException isException)
        {
            ResourceException resourceException;
            // Same RPC code mapping as in updateFolder, with FN_IS_RA_40066 as the fallback.
            if(isException.getErrorCode() != null)
                if(isException.getErrorCode().equals("FN_IS_RPC_6001"))
                    resourceException = new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_6002"))
                    resourceException = new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_5004"))
                    resourceException = new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo), "FN_IS_RA_10463");
                else
                if(isException.getErrorCode().equals("FN_IS_RPC_5005"))
                    resourceException = new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo), "FN_IS_RA_10462");
                else
                    resourceException = new ResourceException(isException.toString(), defaultErrorCode);
            else
            {
                // When there is no error code, localized message 40092 is also printed to standard
                // output before the usual wrap under FN_IS_RA_40066. This call uses the
                // findMessage overload without the empty-string argument.
                System.out.println(FN_IS_LocaleException.findMessage(40092, null, m_MessageInfo));
                resourceException = new ResourceException(isException.toString(), defaultErrorCode);
            }
            FN_IS_Logging.writeLog(resourceException.toString(), 0, m_MessageInfo);
            throw resourceException;
        }
        // The result record is built only after a successful call.
        MappedRecord resultRecord = new FN_IS_CciMappedRecord("GenericResult");
        resultRecord.put("result", new Long(result));
        return (MappedRecord)resultRecord;
    }

    /**
     * Checks each folder map for a non-blank String folder_name and a Boolean unfile_docs. It
     * stops at the first map with a problem and uses that problem's code as both the message
     * number and the FN_IS_RA_ error key. Every element must be a Map, which deleteFolder ensures
     * by adding only MappedRecord entries.
     */
    private void validateDeleteFolderSet(Vector vector)
        throws ResourceException
    {
        int count = vector.size();
        for(int i = 0; i < count; i++)
        {
            int errorCode = 0;
            Map map = null;
            map = (Map)vector.get(i);
            Object folderName = map.get("folder_name");
            // The name check assigns 40057 for a missing name, 40058 for a non-String and 40059
            // for a blank one; because of trim, "   " counts as blank.
            if(folderName == null)
                errorCode = 40057;
            else
            if(!(folderName instanceof String))
                errorCode = 40058;
            else
            if((folderName instanceof String) && ((String)folderName).trim().equalsIgnoreCase(""))
                errorCode = 40059;
            // The unfile_docs check runs afterwards and overwrites any name code when unfile_docs
            // is missing or not a Boolean. For example, with folder_name " " and no unfile_docs,
            // the code moves from 40059 to 40060, so the error key becomes FN_IS_RA_40060.
            Object unfileDocs = map.get("unfile_docs");
            if(unfileDocs == null)
                errorCode = 40060;
            else
            if(!(unfileDocs instanceof Boolean))
                errorCode = 40061;
            if(errorCode != 0)
            {
                // The key is built from the same number, so 40061 gives FN_IS_RA_40061, matching
                // the key style used for the other errors in this class.
                String errorKey = (new StringBuffer()).append("FN_IS_RA_").append(errorCode).toString();
                ResourceException error = new ResourceException(FN_IS_LocaleException.findMessage(errorCode, null, "", m_MessageInfo), errorKey);
                FN_IS_Logging.writeLog(error.toString(), 0, m_MessageInfo);
                throw error;
            }
        }
    }
}
