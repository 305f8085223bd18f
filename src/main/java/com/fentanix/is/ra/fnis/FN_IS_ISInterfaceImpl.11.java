package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_FolderDesc;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_PasswordType;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.spi.FN_IS_LogonSession;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnection;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The root class for the implementation of IS commands from the client. The
 * FN_IS_ISInterface is the actual interface.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable,
		PCHcallable {
	private String m_Domain = null;

	private String m_Organization = null;

	private FN_IS_RPC_ServiceConnectionManager m_SCM = null;

	private FN_IS_ISCache m_Cache = null;

	private FN_IS_SpiManagedConnectionFactory managedConnectionFactory = null;

	private FN_IS_MessageInfo m_MessageInfo = null;

	public long removeDocsFromFolder(long iINX_ID, String sFolderName,
			Vector vDocIDs) throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : removeDocsFromFolder()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3164,
				new Object[] { new Long(iINX_ID), sFolderName, vDocIDs },
				2, m_MessageInfo);

		FN_IS_LongCardinal iINX_ID_cloned = new FN_IS_LongCardinal(iINX_ID);
		FN_IS_RPC_INX_Service inxService = null;
		FN_IS_ErrorTuple error = null;
		boolean bOpened = false;
		long rtrn = -1;
		try {
			inxService = m_SCM.getINX(iINX_ID_cloned, null);
			inxService.openConnection(true);
			// Set only after openConnection returns, so the finally block never closes or releases
			// a connection that was never opened.
			bOpened = true;
			inxService.getSessionHandle();
			FN_IS_String sFolderAdd = new FN_IS_String(sFolderName);
			FN_IS_INX_FolderDesc folderDesc = new FN_IS_INX_FolderDesc();

			FN_IS_LongCardinal folderID = null;
			FN_IS_LongCardinal[] docIDcardVector = null;

			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : removeDocsFromFolder()";
				FN_IS_Logging.writeLog(3135,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}

			// The folder is looked up by name with a null ID. getDocFolders does the reverse: ID
			// given, null name.
			error = inxService.getFolderAtts(null, sFolderAdd, folderDesc);
			if (!error.isSuccess()) {
				// A failed folder lookup is returned as an error number, not thrown. The finally
				// block still closes and releases the connection before the method returns.
				return error.getErrNum();
			}

			folderID = folderDesc.getFolderId();
			
			// Every element of vDocIDs must be a Long, or the cast throws ClassCastException,
			// which is not caught here. An empty vector sends an empty array.
			docIDcardVector = new FN_IS_LongCardinal[vDocIDs.size()];

			for (int i = 0; i < vDocIDs.size(); i++) {
				Long stDocId = (Long) vDocIDs.elementAt(i);
				docIDcardVector[i] = new 
				FN_IS_LongCardinal(stDocId.longValue());
			}

			FN_IS_Boolean onlyIfCurrent = new FN_IS_Boolean(true);
			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : removeDocsFromFolder()";
				FN_IS_Logging.writeLog(3137,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}

			// With onlyIfCurrent true, the unfile request is limited to the current documents. Its
			// error number is returned as is, whether or not it is a success, so callers must
			// check it.
			error = inxService.unfilesDocs(docIDcardVector, folderID,
					onlyIfCurrent);

			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : removeDocsFromFolder()";
				FN_IS_Logging.writeLog(1002,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}

			rtrn = error.getErrNum();
		} catch (FN_IS_RPCException ex) {
			FN_IS_Logging.writeLog(11023,
					null, ROUTINE_NAME, 0,
					m_MessageInfo);
			FN_IS_ISException dise = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11023, ex,
							m_MessageInfo), ex);
			dise.setErrorCode(ex.getErrorCode());
			throw dise;
		} finally {
			try {
				if (bOpened) {
					FN_IS_LongCardinal hConnection = inxService
							.getSessionHandle();
					inxService.closeConnection(true);
					m_SCM.releaseINX(iINX_ID_cloned, hConnection);
				}
			} catch (FN_IS_RPCException ex) {
				FN_IS_Logging.writeLog(11018,
						null, ROUTINE_NAME, 0,
						m_MessageInfo);
				FN_IS_ISException dise = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
								11018, ex,
								m_MessageInfo), ex);
				dise.setErrorCode(ex.getErrorCode());
				throw dise;
			}
		}
		return rtrn;
	}

	/**
	 * get all folders into which a document is filed.
	 * 
	 * @param iINX_ID:
	 *            iINX server ID.
	 * @param lDocId:
	 *            document ID.
	 */
	public Vector getDocFolders(long iINX_ID, long lDocId)
			throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : getDocFolders()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3158,
				new Object[] { new Long(iINX_ID), new Long(lDocId) },
				2, m_MessageInfo);
		boolean bOpened = false;
		Vector vFolderNames = null;
		FN_IS_RPC_INX_Service inxService = null;

		// create cloned object for input of iINX_ID
		FN_IS_LongCardinal iINX_ID_cloned = new FN_IS_LongCardinal(iINX_ID);
		// create cloned object for input of KPropertyHandle
		FN_IS_LongCardinal KPropertyHandle_cloned = new FN_IS_LongCardinal(0L);

		try {
			FN_IS_Logging.writeLog(3111,
					null, ROUTINE_NAME, 2,
					m_MessageInfo);
			// A zero property handle is passed with the server ID when getting the INX service.
			inxService = m_SCM.getINX(iINX_ID_cloned, KPropertyHandle_cloned);
			inxService.openConnection(true);
			bOpened = true;
			inxService.getSessionHandle();
			vFolderNames = new Vector();

			// create cloned FN_IS_LongCardinal object
			FN_IS_LongCardinal lDocId_cloned = new FN_IS_LongCardinal(lDocId);
			FN_IS_Vector v_pFolderIDs = new FN_IS_Vector();
			{
				final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
						+ " : getDocFolders()";
				FN_IS_Logging.writeLog(3141,
						null, ROUTINE_NAME1, 2,
						m_MessageInfo);
			}
			FN_IS_ErrorTuple error = inxService.whereFiled(lDocId_cloned,
					v_pFolderIDs);

			// Unlike removeDocsFromFolder, any server error here is thrown, so a returned vector
			// always holds one name for each folder ID, in the order whereFiled gave them. It is
			// empty when the document is filed nowhere.
			if (!error.isSuccess())
				throw createExceptionWithMessage(error, iINX_ID_cloned);
			for (int i = 0; i < v_pFolderIDs.size(); i++) {
				FN_IS_LongCardinal pTmpFolderID = (FN_IS_LongCardinal) v_pFolderIDs
						.elementAt(i, m_MessageInfo);
				FN_IS_INX_FolderDesc pFolderDesc_tmp = new FN_IS_INX_FolderDesc();

				{
					final String ROUTINE_NAME1 = "FN_IS_ISInterfaceImpl"
							+ " : getDocFolders()";
					FN_IS_Logging.writeLog(
							3135, null,
							ROUTINE_NAME1, 2,
							m_MessageInfo);
				}

				// Each folder ID costs one extra round trip to fetch its name.
				error = inxService.getFolderAtts(pTmpFolderID, null,
						pFolderDesc_tmp);

				if (!error.isSuccess()) {
					throw createExceptionWithMessage(error, iINX_ID_cloned);
				}

				vFolderNames.add(pFolderDesc_tmp.getFolderName().getString());
			}

			FN_IS_Logging.writeLog(1002, null,
					ROUTINE_NAME, 2, m_MessageInfo);
		} catch (FN_IS_RPCException ex) {
			FN_IS_Logging.writeLog(11024, null,
					ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException dise = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11024, ex,
							m_MessageInfo), ex);
			dise.setErrorCode(ex.getErrorCode());
			throw dise;
		} finally {
			try {
				if (bOpened) {
					FN_IS_LongCardinal lConnection = inxService
							.getSessionHandle();
					inxService.closeConnection(true);
					m_SCM.releaseINX(iINX_ID_cloned, lConnection);
				}
			} catch (FN_IS_RPCException ex) {
				FN_IS_Logging.writeLog(11018,
						null, ROUTINE_NAME, 0,
						m_MessageInfo);
				FN_IS_ISException dise = new FN_IS_ISException(
						FN_IS_LocaleException.findMessage(
								11018, ex,
								m_MessageInfo), ex);
				dise.setErrorCode(ex.getErrorCode());
				throw dise;
			}
		}
		return vFolderNames;
	}

	/**
	 * get menu's value according to its label(string name).
	 * 
	 * @param menu_name:
	 *            menu name which you want to find.
	 * @param menu_label:
	 *            menu label which you want to convert.
	 */
	public Map getMenuValue(String menu_name, String menu_label)
			throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : getMenuValue()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3163,
				new Object[] { menu_name, menu_label },
				2, m_MessageInfo);
		Map m_CacheValuesMap = m_Cache.getMenuValuesMap();
		Map m_value_field = null;
		Integer m_menu_value;

		// Unknown menu name and unknown label are told apart by separate error codes. A key mapped
		// to null passes containsKey, and the Integer cast then yields null.
		if (!m_CacheValuesMap.containsKey(menu_name)) {
			FN_IS_Logging.writeLog(10365, null,
					ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10365, null, "",
							m_MessageInfo), null);
			e.setErrorCode("FN_IS_RA_10365");
			throw e;
		}

		m_value_field = (Map) m_CacheValuesMap.get(menu_name);

		if (!m_value_field.containsKey(menu_label)) {
			FN_IS_Logging.writeLog(10372, null,
					ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10372, null, "",
							m_MessageInfo), null);
			e.setErrorCode("FN_IS_RA_10372");
			throw e;
		}

		m_menu_value = (Integer) m_value_field.get(menu_label);

		// The result always has exactly two keys, "menu_label" and "menu_value". Being a TreeMap,
		// it iterates them in that sorted order.
		Map rtrn = new TreeMap();
		rtrn.put("menu_label", menu_label);
		rtrn.put("menu_value", m_menu_value);
		FN_IS_Logging.writeLog(1002, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		return rtrn;
	}

	/**
	 * get cache information according to the DocClassName(string type).
	 * 
	 * @param DocClassName:
	 *            document class name.
	 */
	public List getDocClassIndices(String DocClassName)
			throws FN_IS_ISException {
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : getDocClassIndices()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_Logging.writeLog(3157,
				new Object[] { DocClassName }, 2,
				m_MessageInfo);
		Map m_DocClassIndices = null;
		m_DocClassIndices = (Map) m_Cache.getDocIndicesMap();
		// An unknown class name throws with only a message and no error code. The returned list
		// comes straight from the cache map.
		if (!m_DocClassIndices.containsKey(DocClassName)) {
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10364, null, "",
							m_MessageInfo), null);
			throw e;
		}
		FN_IS_Logging.writeLog(1002, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		return (List) m_DocClassIndices.get(DocClassName);
	}

	/**
	 * Change a user's password without logging on.
	 * 
	 * @param strOldPassword
	 * @param strNewPassword
	 * @param strConfirmNewPassword
	 * @param userName
	 */
	public long changePasswordWithoutLogon(String strOldPassword,
			String strNewPassword, String strConfirmNewPassword,
			String userName, FN_IS_SpiManagedConnection connection)
			throws FN_IS_ISException {
		FN_IS_ErrorTuple error = null;
		final String ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : " + "changePasswordWithoutLogon()";
		final String CHECK_ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " :FN_IS_ISInterfaceImpl()";
		final String UPDATE_ROUTINE_NAME = "FN_IS_ISInterfaceImpl"
				+ " : FN_IS_ISInterfaceImpl()";
		FN_IS_Logging.writeLog(1001, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		FN_IS_RPC_NCH_Service nchService = m_SCM.getNCH();
		FN_IS_RPC_SEC_Service secService = new FN_IS_RPC_SEC_Service(nchService);
		String charSetEncoding = secService.getCharSetEncoding();
		// Checks run in this order: confirmation mismatch, new equal to old, then null user. A
		// null strNewPassword throws NullPointerException here. All three checks run before any
		// password is sent.
		if (!strNewPassword.equals(strConfirmNewPassword)) {
			FN_IS_Logging.writeLog(
					10430, null,
					CHECK_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10430, null,
							m_MessageInfo), null);
			throw e;
		}
		if (strNewPassword.equals(strOldPassword)) {
			FN_IS_Logging.writeLog(
					10434, null,
					CHECK_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10434, null,
							m_MessageInfo), null);
			throw e;
		}
		if (userName == null) {
			FN_IS_Logging.writeLog(10431, null,
					CHECK_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException e = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10431, null, m_MessageInfo),
					null);
			throw e;
		}
		try {
			// Each password gets its own key from SecureRandom. nextInt may be negative and is
			// widened to long, so for example -5 stays -5. The key is stored beside the bytes
			// encrypted with it.
			Random random = new SecureRandom();
			long iOldKey = random.nextInt();
			long iNewKey = random.nextInt();
			FN_IS_LongCardinal iOldKeyCard = new FN_IS_LongCardinal(iOldKey);
			FN_IS_LongCardinal iNewKeyCard = new FN_IS_LongCardinal(iNewKey);
			FN_IS_PasswordType OldPasswordType = new FN_IS_PasswordType();
			FN_IS_PasswordType NewPasswordType = new FN_IS_PasswordType();
			byte[] oldEncryptedPwdByteArray = FN_IS_RPC_Util
					.createEncryptedPwd(iOldKey, strOldPassword,
							charSetEncoding);
			OldPasswordType.setKey(iOldKeyCard);
			OldPasswordType.setEncryptedPwdByteArray(oldEncryptedPwdByteArray);
			byte[] newEncryptedPwdByteArray = FN_IS_RPC_Util
					.createEncryptedPwd(iNewKey, strNewPassword,
							charSetEncoding);
			NewPasswordType.setKey(iNewKeyCard);
			NewPasswordType.setEncryptedPwdByteArray(newEncryptedPwdByteArray);
			// The security service is addressed as domain, organization and "SecurityService",
			// using this instance's domain and organization.
			FN_IS_ThreePartName secDomain = new FN_IS_ThreePartName(new FN_IS_String(
					m_Domain), new FN_IS_String(m_Organization), new FN_IS_String(
					"SecurityService"));
			error = secService.changePasswordWithoutLogon(new FN_IS_String(
					userName), OldPasswordType, NewPasswordType, secDomain);
			if (!error.isSuccess()) {
				// Domain and organization are set before the message lookup, since no logon
				// session exists to supply them.
				secService.setDomain(new FN_IS_String(m_Domain));
				secService.setOrganization(new FN_IS_String(m_Organization));

				FN_IS_String sMessage = new FN_IS_String();
				FN_IS_Boolean fnisb = new FN_IS_Boolean(false);
				secService.getMessageWithoutLogon(new FN_IS_LongCardinal(
						error.getErrNum()), new FN_IS_LongCardinal(2000L), fnisb,
						sMessage);

				// The thrown exception carries the server's message text and the category,
				// function and number from the failed error tuple.
				throw new FN_IS_ISException(sMessage.getString(), error
						.getCategory(), error.getFunction(), error.getNumber(),
						error.getErrNum());
			}

			// Update the LogonSession entry. LogonSession hashtable will have
			// the latest password.
			try {
				// Local state is updated only after the server has accepted the change. Any
				// failure from here on is logged and swallowed, so the method still returns the
				// server's error number.
				FN_IS_SpiManagedConnectionFactory fmcf = (FN_IS_SpiManagedConnectionFactory) managedConnectionFactory;
				Hashtable logonSessiontable = ((FN_IS_SpiManagedConnectionFactory) fmcf)
						.getLogonSessiontable();
				FN_IS_LogonSession logonSession = (FN_IS_LogonSession) logonSessiontable
						.get(new String(new StringBuffer()
						.append("").append(
								userName).append("").toString()));
				if (logonSession != null) {
					logonSession.setPassWd(strNewPassword);
					FN_IS_Logging.writeLog(2015,
							null, UPDATE_ROUTINE_NAME, 2,
							m_MessageInfo);
				}
				fmcf.setLogonSessiontable(logonSessiontable);

				// Now, change the pwd of active connection (if any) for the new
				// password.
				// Check if the userName and PWd in the connection is same as
				// the user who has changed the password.
				if (FN_IS_Util.isEqual(connection.getUserName(), userName)) {
					if (FN_IS_Util.isEqual(connection.getPassWd(),
							strOldPassword)) {
						connection.changePassword(strNewPassword);
						FN_IS_RPC_SEC_Service secSrv = m_SCM
								.getSEC(new FN_IS_LongCardinal(connection
										.getLogonSession().getSessionHandle()));
						secSrv.setPassword(new FN_IS_String(strNewPassword));
					}
				}

				// Runs last, so the cache's password changes only if the session table and
				// connection updates did not throw.
				m_Cache.setPassword(strNewPassword);

			} catch (Exception e) {
				FN_IS_Logging.writeLog(
						2016, null,
						UPDATE_ROUTINE_NAME, 0,
						m_MessageInfo);
			}
		} catch (FN_IS_RPCException e) {
			FN_IS_Logging.writeLog(11073, null,
					UPDATE_ROUTINE_NAME, 0, m_MessageInfo);
			FN_IS_ISException dise = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11073, e,
							m_MessageInfo), e);
			dise.setErrorCode(e.getErrorCode());
			throw dise;
		}
		FN_IS_Logging.writeLog(1002, null,
				ROUTINE_NAME, 2, m_MessageInfo);
		// Reached only when the server reported success, so this is the success error number.
		return error.getErrNum();
	}

}
