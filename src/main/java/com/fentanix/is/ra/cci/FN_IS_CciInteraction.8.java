package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.ResourceWarning;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 This implementation of javax.resource.cci.Interaction works with
 inputs and outputs represented by javax.resource.cci.MappedRecord
 and forwards the requests to the IS interface.
 */
public class FN_IS_CciInteraction implements Interaction, PCHcallable
{

	/**
	 Used by this interaction object for storing warnings
	 if any
	 */
	private ResourceWarning m_Warnings = null;

	FN_IS_CciConnection m_Connection = null;
	private FN_IS_ISInterface m_ISInterface = null;

	/**
	 * 0 until a session is set; the IS calls in this class all pass it.
	 */
	private long m_SECSessionHandle = 0;
	/**
	 * When true, changePassword uses the IS call that needs no logon session.
	 */
	private Boolean m_IsFakeLogon = new Boolean(false);

	private FN_IS_MessageInfo m_MessageInfo = null;

	/**
	 This method returns a mappedrecord of folder properties whose inputs
	 are specified in a mappedrecord. Possible exceptions are ResourceException
	 which will have an error code and localized error message strings.
	 */
	private MappedRecord getFolderAttributes(MappedRecord in_Record)
	throws ResourceException
	{
		Object fName = in_Record.get("folder_name");
		Object fId = in_Record.get("folder_id");

		// At least one of folder_name and folder_id must be present.
		if ( (fName == null) && (fId == null) ) {
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10426, null, "",
					m_MessageInfo),"FN_IS_RA_10426");
			FN_IS_Logging.writeLog(re_Ex.toString(),
				0, m_MessageInfo);
			throw re_Ex;
		}

		String folderName = null;
		Object obj_folderName = fName;
		Long folderId = null;

		if (fId != null) {
			// The id must be a Long; an Integer or a String id is rejected with 10424.
			if (!(fId instanceof Long)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10424, null, "",
						m_MessageInfo), "FN_IS_RA_10424");
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}
		}

		if ((fId != null) && ((Long)fId).toString().trim().equals(""))
		{
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10424, null, "",
					m_MessageInfo), "FN_IS_RA_10424");
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}

		// When an id is given it takes precedence: the name is neither validated nor passed on, so
		// the IS call gets either an id or a name, never both.
		folderId = (Long) fId;

		if (folderId == null) {

			if (fName != null) {
				if (!(fName instanceof String)) {
					ResourceException re_Ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10414, null, "",
							m_MessageInfo), "FN_IS_RA_10414");
					FN_IS_Logging.writeLog(
						re_Ex.toString(), 0, m_MessageInfo);
					throw re_Ex;
				}
			}

			// Just to avoid a null pointer exception
			if (fName != null) {
				if (fName.toString().trim().equalsIgnoreCase("")) {
					ResourceException re_Ex = new ResourceException(
						FN_IS_LocaleException.findMessage(10414, null, "",
							m_MessageInfo), "FN_IS_RA_10414");
					FN_IS_Logging.writeLog(
						re_Ex.toString(), 0, m_MessageInfo);
					throw re_Ex;
				}
			}

			folderName = (String) obj_folderName;
		}

		Map folderProperties = null;
		String errorPrefix = "FN_IS_RA_";
		String errorNumber = "10425";
		Map out_Map = new HashMap();

		try {
			folderProperties = m_ISInterface.getFolderAttributes(
				m_SECSessionHandle, folderId, folderName);
		}
		catch (FN_IS_ISException fis_ex) {
			ResourceException re_Ex = null;

			// Only RPC 6001 and 6002 map to CommException and EISSystemException. 5004 and 5005
			// get their own localized codes, and anything else, including a null code, becomes
			// FN_IS_RA_10425.
			if (fis_ex.getErrorCode() != null) {
				if (fis_ex.getErrorCode().equals("FN_IS_RPC_6001")) {
					re_Ex = new CommException(FN_IS_LocaleException.findMessage(
						10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
				}
				else if (fis_ex.getErrorCode().equals("FN_IS_RPC_6002")) {
					re_Ex = new EISSystemException(FN_IS_LocaleException.findMessage(
						10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
				}
				else if (fis_ex.getErrorCode().equals("FN_IS_RPC_5004")) {
					re_Ex = new ResourceException(FN_IS_LocaleException.findMessage(
						10463, null, "", m_MessageInfo), "FN_IS_RA_10463");
				}
				else if (fis_ex.getErrorCode().equals("FN_IS_RPC_5005")) {
					re_Ex = new ResourceException(FN_IS_LocaleException.findMessage(
						10462, null, "", m_MessageInfo), "FN_IS_RA_10462");
				}
				else
					re_Ex = new ResourceException(fis_ex.toString(),
						errorPrefix+errorNumber);
			}
			else
				re_Ex = new ResourceException(fis_ex.toString(),
					errorPrefix+errorNumber);

			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}
		catch (Exception ex) {
			// The failure is printed to standard error as well as logged, then rethrown as
			// FN_IS_RA_10425.
			ex.printStackTrace();
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			ResourceException re_Ex = new ResourceException(ex.toString(),
				errorPrefix+errorNumber);
			throw re_Ex;
		}
		MappedRecord out_Record = new FN_IS_CciMappedRecord("FolderProperties");
		out_Record.putAll(folderProperties);
		return out_Record;
	}

	/**
	 This method returns a mappedrecord of the XML annotations corresponding
	 to a document, varies inputs are specified in a mappedrecord. Possible
	 exceptions are ResourceException which will have an error code and
	 localized error message strings
	 */
	private MappedRecord getAnnotations(MappedRecord in_Record)
	throws ResourceException
	{
		Object input1 = in_Record.get("doc_id");
		Object input2 = in_Record.get("page_number");
		long docId = 0;
		int pageNo = 0;
		int errorCode = 0;

		if (input1 == null) {
			errorCode = 20383;
		}
		else if (!(input1 instanceof Long)) {
			errorCode = 20386;
		}
		else {
			if ( ((Long)input1).longValue() <= 0 ) {
				errorCode = 20385;
			}
		}

		// Both inputs are always checked, and a page-number error overwrites a doc-id error, so
		// only the last failing check is reported.
		if (input2 == null) {
			errorCode = 20384;
		}
		else if (!(input2 instanceof Integer)) {
			errorCode = 20388;
		}
		else {
			// Valid page numbers are positive or exactly -1; for example -1 and 3 pass, while 0
			// and -5 both give 20387.
			if ( ((Integer)input2).intValue() == 0 ) {
				errorCode = 20387;
			}
			else if ( ((Integer)input2).intValue() < -1 ) {
				errorCode = 20387;
			}
		}

		if (errorCode != 0) {
			String errorPrefix = "FN_IS_RA_";
			// The numeric code becomes the error id, for example 20387 becomes "FN_IS_RA_20387".
			String errorNo = new StringBuffer(errorPrefix).
				append(errorCode).toString();
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(errorCode, null, "",
					m_MessageInfo), errorNo);
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}

		String errorPrefix = "FN_IS_RA_";
		String errorNo = "11038";

		try {
			// These casts cannot fail because the checks above already rejected null and wrongly
			// typed inputs.
			docId = ((Long)input1).longValue();
			pageNo = ((Integer)input2).intValue();
			InputStream annot = m_ISInterface.getAnnotations(m_SECSessionHandle, docId,
				pageNo);
			MappedRecord out_Record = new FN_IS_CciMappedRecord("Annotations");
			out_Record.put("XMLStream", annot);
			out_Record.put("ClientCodepage", m_ISInterface.getClientCodepage());
			return out_Record;
		}
		catch (FN_IS_ISException fns_ex) {
			ResourceException re_Ex = null;

			// Unlike the folder lookup, only RPC 6001 and 6002 are mapped here; every other code
			// becomes FN_IS_RA_11038.
			if (fns_ex.getErrorCode() != null) {
				if (fns_ex.getErrorCode().equals("FN_IS_RPC_6001")) {
					re_Ex = new CommException(FN_IS_LocaleException.findMessage(
						10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
				}
				else if (fns_ex.getErrorCode().equals("FN_IS_RPC_6002")) {
					re_Ex = new EISSystemException(FN_IS_LocaleException.findMessage(
						10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
				}
				else
					re_Ex = new ResourceException(fns_ex.toString(),
						errorPrefix+errorNo);
			}
			else
				re_Ex = new ResourceException(fns_ex.toString(),
					errorPrefix+errorNo);

			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(ex.toString(), errorPrefix+errorNo);

		}
	}

	/**
	 This method returns a mappedrecord of the password status
	 corresponding to the user name specified in a mappedrecord.
	 Possible exceptions are ResourceException which will
	 have an error code and localized error message strings.
	 */
	private MappedRecord getPasswordStatus(MappedRecord in_Record)
	throws ResourceException
	{
		MappedRecord status = new FN_IS_CciMappedRecord("StatusDescription");
		String errorCode = "FN_IS_RA_";
		String errorNumber = "10432";

		try {
			String errorPrefix = "FN_IS_RA_";
			Object obj_User = in_Record.get("object_name");
			String errorNo = "10431";
			if ((obj_User == null) || !(obj_User instanceof String)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10431, null, "",
						m_MessageInfo), errorPrefix+errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				// This throw sits inside the try, so the catch below rewraps it and the caller
				// sees FN_IS_RA_10432 with this exception's text as the message, not
				// FN_IS_RA_10431.
				throw re_Ex;
			}

			String user = obj_User.toString().trim();
			Map hm = null;
			Object obj_expiresYes, obj_expiresDate;
			hm = m_ISInterface.getPwdStatus(m_SECSessionHandle, user);
			status.putAll(hm);

			// A null map or a missing key ends in a NullPointerException, which the catch below
			// reports as FN_IS_RA_10432.
			obj_expiresYes = hm.get("pwdGracePeriod");
			obj_expiresDate = hm.get("pwdExpiresTime");
			Boolean expYes;

			// Boolean(String) is true only for "true", ignoring case; any other grace-period text
			// means no warning is added.
			expYes = new Boolean(obj_expiresYes.toString().trim());
			if (expYes.booleanValue()) {
				// Warnings build up on this interaction across calls. Only the first one carries
				// the 5008 header; later ones hold just the 5009 text and the expiry.
				if (m_Warnings == null) {
					m_Warnings = new ResourceWarning(new StringBuffer().append(
						FN_IS_LocaleException.findMessage(5008, null, "",
							m_MessageInfo)).append(FN_IS_LocaleException.findMessage(
							5009, null, "", m_MessageInfo)).append(obj_expiresDate.toString().trim()).toString());
				}
				else { 
					// setLinkedWarning replaces any warning already linked, so at most one
					// follow-up warning is kept after the first.
					m_Warnings.setLinkedWarning(new ResourceWarning(new StringBuffer().append(
						FN_IS_LocaleException.findMessage(5009, null, "",
							m_MessageInfo)).append(obj_expiresDate.toString().trim()).toString()));
				}
			}
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(
				ex.toString(), errorCode + errorNumber);
		}
		return status;
	}

	/**
	 This method returns a mappedrecord of the current password change status
	 whose inputs are specified in a mappedrecord. Possible exceptions
	 are ResourceException which will have an error code and localized
	 error message strings.
	 */
	private MappedRecord changePassword(MappedRecord in_Record)
	throws ResourceException
	{
		MappedRecord changed = new FN_IS_CciMappedRecord("GenericResult");
		String errorPrefix = "FN_IS_RA_";
		String errorNumber = "11073";

		try {
			Object obj_Old = in_Record.get("old_password");
			String errorCode = "10433";
			String errorNo = new StringBuffer().
				append(errorPrefix).append(errorCode).toString();

			// Every validation failure thrown in this try is caught below and rethrown under
			// FN_IS_RA_11073, with the original exception's text as the message.
			if ( (obj_Old == null) || !(obj_Old instanceof String) ) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10433, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			Object obj_New = in_Record.get("new_password");
			if ( (obj_New == null) || !(obj_New instanceof String)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10433, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			Object obj_Confirm = in_Record.get("confirm_password");
			if ((obj_Confirm == null) || !(obj_Confirm instanceof String)) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10433, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			Object obj_Username = in_Record.get("object_name");
			// From here on, failures refer to the user name (10431) instead of the password fields
			// (10433).
			errorCode = "10431";
			errorNo = new StringBuffer().
				append(errorPrefix).append(errorCode).toString();

			if ( (obj_Username == null) || !(obj_Username instanceof String) ) {
				ResourceException re_Ex = new ResourceException(
					FN_IS_LocaleException.findMessage(10431, null, "",
						m_MessageInfo), errorNo);
				FN_IS_Logging.writeLog(
					re_Ex.toString(), 0, m_MessageInfo);
				throw re_Ex;
			}

			// All values are trimmed, so leading or trailing spaces in a password are not sent.
			String oldPass = obj_Old.toString().trim();
			String newPass = obj_New.toString().trim();
			String confPass = obj_Confirm.toString().trim();
			String username = obj_Username.toString().trim();
			long result = 0;

			// With a fake logon there is no session, so the session handle is not passed and the
			// managed connection is used instead.
			if (m_IsFakeLogon.booleanValue()) {
				result = m_ISInterface.changePasswordWithoutLogon(oldPass, 
					newPass, confPass, username, m_Connection.getManagedConnection());
			}
			else {
				result = m_ISInterface.changePassword(m_SECSessionHandle, oldPass, 
					newPass, confPass, username, m_Connection.getManagedConnection());
			}
			changed.put("result", new Long(result));
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(ex.toString(), errorPrefix+errorNumber);
		}
		return changed;
	}

	/**
	 This method puts the resulting Enable Performance Logging status into
	 the output mappedrecord; its inputs are specified in a mappedrecord.
	 Possible exceptions are ResourceException which will have an error
	 code and localized error message strings.
	 */
	private void enablePerformanceLogging(MappedRecord in_Record, MappedRecord out_Record)
	throws ResourceException
	{
		Object obj_Input = in_Record.get("Islogging_required");
		if (obj_Input == null || !(obj_Input instanceof Boolean)) {
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10428, null, "",
					m_MessageInfo), "FN_IS_RA_10428");
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}

		boolean status = false;
		Boolean logEnable = (Boolean) obj_Input;

		if (logEnable != null)
			status = m_ISInterface.enablePerformanceLogging(logEnable.booleanValue());
		else
			status = m_ISInterface.enablePerformanceLogging(false);

		// This stores the status returned by the IS interface, which need not equal the requested
		// value.
		out_Record.put("out_logging_required", new Boolean(status));
	}

	/**
	 * This method puts the current value of the Enable Performance Logging
	 * status into the output mappedrecord. Possible 
	 * exceptions are ResourceException which will have an error code and 
	 * localized error message strings.
	 */
	private void getEnablePerformanceLogging(MappedRecord in_Record, 
		MappedRecord out_Record) throws ResourceException
	{
		// The input record is only checked for presence; none of its entries are read.
		if( (in_Record == null) || !(in_Record instanceof MappedRecord) )
		{
			ResourceException re_Ex = new ResourceException(
				FN_IS_LocaleException.findMessage(10354, null, "",
					m_MessageInfo), "FN_IS_RA_10354");
			FN_IS_Logging.writeLog(
				re_Ex.toString(), 0, m_MessageInfo);
			throw re_Ex;
		}
		boolean status = m_ISInterface.getEnablePerformanceLoggingValue();
		out_Record.put("get_perf_logging", new Boolean(status));
	}

	/**
	 * Prints a custom message prefixed with a localized header.
	 */
	public void processCustomMessage(String customMsg)
	{
		// This goes to standard output, not through FN_IS_Logging.
		System.out.println(new StringBuffer().
					append(FN_IS_LocaleException.findMessage(40091, null, m_MessageInfo))
					.append(customMsg).toString());
	}

	/**
	 * This method returns the versions reported by the IS interface as an IndexedRecord.
	 */ 
	private IndexedRecord getVersion ()throws ResourceException
	{
		IndexedRecord version = new FN_IS_CciIndexedRecord("Version");
		String errorCode = "FN_IS_RA_";
		String errorNumber = "40104";
	
		try
		{
			// Any failure here, including one from the IS interface, is reported as
			// FN_IS_RA_40104.
			version.addAll(m_ISInterface.getVersion());
		}
		catch (Exception ex) {
			FN_IS_Logging.writeLog(
				ex, 0, m_MessageInfo);
			throw new ResourceException(
				ex.toString(), errorCode + errorNumber);
		}

		return version;
	}  
	/**
     * Gets the encapsulated information message object
     *@return information message object
     */
    public FN_IS_MessageInfo getMessageInfo()    
    {
   	 return m_MessageInfo;
    }
}
