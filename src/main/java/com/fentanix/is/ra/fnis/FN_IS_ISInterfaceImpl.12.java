package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_PasswordType;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_SEC_PasswordStatusDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.spi.FN_IS_LogonSession;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnection;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * Changes passwords, reads password status and builds the security cache by calling the SEC
 * service, which it gets per CSE ID through m_SCM. Password changes are also pushed to the logon
 * session table, the managed connection and m_Cache.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface,
		Serializable, PCHcallable {
	// ***************************************************************************
	// member section
	// ***************************************************************************

	// Service Connection
	private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
	// Pointer to the Cache
	private FN_IS_ISCache m_Cache = null;

	private FN_IS_SpiManagedConnectionFactory managedConnectionFactory = null;
	private FN_IS_MessageInfo m_MessageInfo = null;
	/**
	 * Only the value 2 makes buildSecurityCacheWithoutLogon pass the extra mode argument 2, which
	 * requests a delta query; any other value uses the plain findObjectWithoutLogon call.
	 */
	private int m_SecurityCacheMode = 1;

	/**
	 * Used to change password
	 * 
	 * @param pCSEID
	 * @param pOldPwd
	 * @param pNewPwd
	 * @param pConfirmPwd
	 * @param pUserName
	 * @throws FN_IS_ISException
	 */
	public long changePassword(long pCSEID, String pOldPwd, String pNewPwd,
			String pConfirmPwd, String pUserName,
			FN_IS_SpiManagedConnection ManagedConnection)
			throws FN_IS_ISException {

		// variables
		byte[] encryptedOldPwd;
		byte[] encryptedNewPwd;
		String charsetName = null;
		StringBuffer sbuffer = new StringBuffer();
		FN_IS_LongCardinal objectID = null;
		FN_IS_LongCardinal oldPasswordKey = null;
		FN_IS_LongCardinal newPasswordKey = null;

		// writing log for entry to the method
		FN_IS_Logging.writeLog(
				1001,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl")).append(" : ")
						.append("changePassword()").toString(),
				2, m_MessageInfo);

		// The charset comes from the server before any input is checked, and both passwords are
		// encrypted with it, so old and new bytes share one encoding.
		FN_IS_RPC_NCH_Service nchService = m_SCM.getNCH();
		charsetName = (new FN_IS_RPC_SEC_Service(nchService))
				.getCharSetEncoding();

		// check between new & confirm password
		if (!pNewPwd.equals((pConfirmPwd))) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for Password mismatch
			FN_IS_Logging.writeLog(10430, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl"))
							.append(" :").append("FN_IS_ISInterfaceImpl()")
							.toString(), 0, m_MessageInfo);
			// throing exception for Password mismatch
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10430, null, m_MessageInfo),
					null);
		}
		// check between old & new
		if (pNewPwd.equals(pOldPwd)) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for New and old password being identical
			FN_IS_Logging.writeLog(
					10434, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl"))
							.append(" :").append("FN_IS_ISInterfaceImpl()")
							.toString(), 0, m_MessageInfo);
			// throing exception for New and old password being identical
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10434, null,
					m_MessageInfo), null);
		}

		// Stays null when no returned descriptor has an object ID, which ends the method with
		// 10431 below. When several descriptors have one, the last one read wins.
		Long lObjectID = null;
		try {
			// creating Error tuple
			FN_IS_ErrorTuple err = new FN_IS_ErrorTuple();
			FN_IS_LongCardinal cseid = new FN_IS_LongCardinal(pCSEID);

			FN_IS_String user = new FN_IS_String(pUserName);

			FN_IS_Vector filter = new FN_IS_Vector();

			FN_IS_Vector propList = new FN_IS_Vector();
			FN_IS_Cardinal minCreds = new FN_IS_Cardinal(1);
			FN_IS_Cardinal maxCreds = new FN_IS_Cardinal(4);

			FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(cseid);

			FN_IS_Vector descVect = sec.findObject(user, null, filter,
					minCreds, maxCreds, err, new FN_IS_Boolean(false));

			// if error occurred then throw exception
			if (!err.isSuccess()) {
				// A failed lookup ends the method here, so no change request is ever sent without
				// a resolved object ID.
				throw createExceptionWithMessage(err, cseid);
			}

			// clears StringBuffer
			sbuffer.setLength(0);
			// writing info for Retrieve Security Information
			FN_IS_Logging.writeLog(1002,
					null, (sbuffer.append("FN_IS_ISInterfaceImpl")).append(" : ")
							.append("getSecurityInfo()").toString(),
					2, m_MessageInfo);

			// creating Vector
			Vector m_Vect = descVect.getVector();

			FN_IS_SEC_ObjectDesc userDesc = null;
			HashMap hmpValues = null;
			// looking up the object ID of the user
			for (int i = 0; i < m_Vect.size(); ++i) {
				FN_IS_SEC_ObjectDesc pSecUpd = new FN_IS_SEC_ObjectDesc();
				// getting element from vector
				FN_IS_SEC_ObjectDesc secOBjDesc = (FN_IS_SEC_ObjectDesc) m_Vect
						.get(i);
				hmpValues = new HashMap();
				if (secOBjDesc.getObjectID() != null) {
					lObjectID = new Long(secOBjDesc.getObjectID()
							.getLongCardinal());

				}
			}
			m_Vect.removeAllElements();

			userDesc = null;

		} catch (FN_IS_RPCException expt) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for ,Error while retrieving security info
			FN_IS_Logging.writeLog(11002, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("getSecurityInfo()").toString(),
					0, m_MessageInfo);
			// throwing exception for Error while retrieving security info
			FN_IS_ISException expt1 = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11002, expt,
							m_MessageInfo), expt);
			// The RPC error code is copied so callers can act on the code as well as on the
			// localized message.
			expt1.setErrorCode(expt.getErrorCode());
			throw expt1;
		}

		if (lObjectID == null) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for exception retreiveing object id
			FN_IS_Logging.writeLog(10431, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10431, null, m_MessageInfo),
					null);
		}

		// Declared outside the try so the return statement can read it; it is only non-null once
		// the server call has returned a successful tuple.
		FN_IS_ErrorTuple err = null;
		try {
			FN_IS_LongCardinal cseid = new FN_IS_LongCardinal(pCSEID);
			objectID = new FN_IS_LongCardinal(lObjectID.longValue());

			// Each password gets its own random key. nextInt yields a signed 32-bit value widened
			// to long, so a key lies between -2147483648 and 2147483647.
			Random rand = new SecureRandom();
			long lRandomValue = rand.nextInt();
			long lNewRandomValue = rand.nextInt();
			oldPasswordKey = new FN_IS_LongCardinal(lRandomValue);
			newPasswordKey = new FN_IS_LongCardinal(lNewRandomValue);

			// Create the Password Keys
			FN_IS_PasswordType oldPasswordType = new FN_IS_PasswordType();
			FN_IS_PasswordType newPasswordType = new FN_IS_PasswordType();

			// Encrypting old password
			encryptedOldPwd = FN_IS_RPC_Util.createEncryptedPwd(lRandomValue,
					pOldPwd, charsetName);

			// The key set here must be the same value that encrypted encryptedOldPwd, so the two
			// must stay paired.
			oldPasswordType.setKey(oldPasswordKey);
			oldPasswordType.setEncryptedPwdByteArray(encryptedOldPwd);

			// Encrypting new password
			encryptedNewPwd = FN_IS_RPC_Util.createEncryptedPwd(
					lNewRandomValue, pNewPwd, charsetName);
			// Same pairing as for the old password, using lNewRandomValue.
			newPasswordType.setKey(newPasswordKey);
			newPasswordType.setEncryptedPwdByteArray(encryptedNewPwd);

			FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(cseid);

			err = sec.changePassword(oldPasswordType, newPasswordType, objectID);
			// if any error occurred throw exception
			if (!err.isSuccess()) {
				throw createExceptionWithMessage(err, cseid);
			}
			// creating variables
			Hashtable hshSessionTable = null;
			FN_IS_LogonSession m_LS = null;
			java.lang.String sSession = null;
			// The server already holds the new password at this point, so any exception in this
			// block is only logged as 2016 and the method still returns normally. Steps after the
			// one that throws are not run; for example, no session entry for the user leaves the
			// connection, service and cache with the old password.
			try {
				hshSessionTable = this.managedConnectionFactory
						.getLogonSessiontable();
				// The session key is the user name unchanged, since appending empty strings adds
				// nothing; "abc" looks up "abc".
				sSession = new String((new StringBuffer()).append("").append(
						pUserName).append("").toString());

				// get Logon Session object corresponding to this session
				m_LS = (FN_IS_LogonSession) hshSessionTable.get(sSession);

				// reset the password
				m_LS.setPassWd(pNewPwd);

				// setting hash table
				this.managedConnectionFactory
						.setLogonSessiontable(hshSessionTable);

				// set the password on the connection, the service and the cache
				ManagedConnection.changePassword(pNewPwd);
				// The service and the cache get the new password after the connection, in that
				// order, so later calls through any of them authenticate with it.
				sec.setPassword(new FN_IS_String(pNewPwd));
				(this.m_Cache).setPassword(pNewPwd);
			} catch (Exception e) {
				// clears StringBuffer
				sbuffer.setLength(0);
				// writing log , Error while changing Password in Session Table
				FN_IS_Logging.writeLog(
						2016,
						null,
						(sbuffer.append("FN_IS_ISInterfaceImpl"))
								.append(" : ").append(
										"FN_IS_ISInterfaceImpl()").toString(),
						0, m_MessageInfo);
			}
		} catch (FN_IS_RPCException expt) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for ,Error while changing password
			FN_IS_Logging.writeLog(11073, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			// throwing exception for Error while changing password

			FN_IS_ISException expt1 = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							11073, expt,
							m_MessageInfo), expt);
			expt1.setErrorCode(expt.getErrorCode());
			throw expt1;
		}

		// clears StringBuffer
		sbuffer.setLength(0);
		// writing log for exiting from class method
		FN_IS_Logging.writeLog(
				1002,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl"))
						.append(" : ").append("changePassword()").toString(),
				2, m_MessageInfo);
		// The error number of the successful changePassword tuple; every failure path throws
		// instead of returning.
		return err.getErrNum();

	}

	/**
	 * to know the Password Status for particular user
	 */
	public Map getPwdStatus(long pCSEID, String pObjectName)
			throws FN_IS_ISException {
		/*
		 * pObjectName variable should be a user id ie userName
		 */

		StringBuffer sbuffer = null;
		FN_IS_LongCardinal cseid = null;

		// error tuple to hold error information
		FN_IS_ErrorTuple err = null;

		FN_IS_String userName = null;
		FN_IS_SEC_PasswordStatusDesc passwordStatusDesc = null;
		Map DocProps = new HashMap();
		sbuffer = new StringBuffer();
		// writing log for entry to the Method
		FN_IS_Logging.writeLog(
				1001,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl")).append(" : ")
						.append("getPasswordStatus()").toString(),
				2, m_MessageInfo);

		// checking for proper Object name(userName)
		if ((pObjectName == null) || pObjectName.equals("")
				|| pObjectName.equalsIgnoreCase("null")) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for Null Object name
			FN_IS_Logging.writeLog(10431, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			// throwing exception for Null Object Name
			throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
					10431, null, m_MessageInfo), null);
		}
		// From here on pObjectName is non-null, non-empty and not the text "null" in any letter
		// case; each of those is rejected with 10431.
		try {

			// creating the request arguments
			cseid = new FN_IS_LongCardinal(pCSEID);
			userName = new FN_IS_String(pObjectName);

			passwordStatusDesc = new FN_IS_SEC_PasswordStatusDesc();
			FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(cseid);
			// Calls on one SEC service object are serialized, so concurrent status requests do not
			// overlap on it while it fills passwordStatusDesc.
			synchronized (sec) {
				err = sec.getPasswordStatus(userName, passwordStatusDesc);
			}
			// A failed status query throws here, before any field of passwordStatusDesc is read.
			if (!err.isSuccess()) {
				throw createExceptionWithMessage(err, cseid);
			}
			// retrieving values from passwordStatusDesc
			FN_IS_LongCardinal nbrLogons = passwordStatusDesc.getNbrLogons();
			FN_IS_Time successLogTime = passwordStatusDesc.getSuccessLogTime();
			FN_IS_String successWhere = passwordStatusDesc.getSuccessWhere();
			FN_IS_Time failedLogTime = passwordStatusDesc.getFailedLogTime();
			FN_IS_String failedWhere = passwordStatusDesc.getFailedWhere();
			FN_IS_LongCardinal failedError = passwordStatusDesc
					.getFailedError();
			FN_IS_Time pwdExpiresTime = passwordStatusDesc.getPwdExpiresTime();
			FN_IS_Boolean pwdGracePeriod = passwordStatusDesc
					.getPwdGracePeriod();

			// Java Object creation
			String jvnbrLogons = nbrLogons.toString();
			Date jvDateSuccessLogTime = successLogTime.getTime();
			String jvsuccessWhere = successWhere.getString();
			Date jvDateFailedLogTime = failedLogTime.getTime();
			String jvfailedWhere = failedWhere.getString();
			String jvfailedError = failedError.toString();
			java.lang.Boolean jvpwdGracePeriod = new Boolean(pwdGracePeriod
					.getBoolean());
			Date jvpwdExpiresTime = pwdExpiresTime.getTime();

			// Values go in as Java types: the logon count and failed error as String, the three
			// times as Date, and the grace-period flag as Boolean.
			DocProps.put("nbrLogons", jvnbrLogons);
			DocProps.put("successLogTime", jvDateSuccessLogTime);
			DocProps.put("successWhere", jvsuccessWhere);
			DocProps.put("failedLogTime", jvDateFailedLogTime);
			DocProps.put("failedWhere", jvfailedWhere);
			DocProps.put("failedError", jvfailedError);
			DocProps.put("pwdGracePeriod", jvpwdGracePeriod);
			DocProps.put("pwdExpiresTime", jvpwdExpiresTime);

		} catch (FN_IS_RPCException exp) {
			// clears StringBuffer
			sbuffer.setLength(0);
			// writing log for exception while retrieving PasswordStatus
			FN_IS_Logging.writeLog(10432, null,
					(sbuffer.append("FN_IS_ISInterfaceImpl")).append(
							" : ").append("FN_IS_ISInterfaceImpl()").toString(),
					0, m_MessageInfo);
			// throwing exception for error while retrieving password status
			FN_IS_ISException e1 = new FN_IS_ISException(
					FN_IS_LocaleException.findMessage(
							10432, exp,
							m_MessageInfo), exp);
			// The RPC error code is carried over, as in changePassword.
			e1.setErrorCode(exp.getErrorCode());
			throw e1;
		}

		// clears StringBuffer
		sbuffer.setLength(0);
		// writing log for exiting from the Method
		FN_IS_Logging.writeLog(
				1002,
				null,
				(sbuffer.append("FN_IS_ISInterfaceImpl"))
						.append(" : ").append("getPasswordStatus()")
						.toString(), 2, m_MessageInfo);
		// A new map on every call; on success it always holds all eight keys.
		return DocProps;
	}

	/**
	 * To get the key fields of IS implementation
	 */
	public List getKeyFields() throws FN_IS_ISException {
		// writing log for start of the metod
		FN_IS_Logging.writeLog(1001, null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("getKeyFields()").toString(),
				2, m_MessageInfo);
		// returning List with key fields
		return this.m_Cache.getKeysList();
	}

	/**
	 * To get the index fields of IS implementation
	 */
	public List getIndices() throws FN_IS_ISException {

		// writing log for start of the metod
		FN_IS_Logging.writeLog(1001, null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("getIndices()").toString(),
				2, m_MessageInfo);
		// returning indices List
		return this.m_Cache.getIndicesList();
	}

	/**
	 * This method builds the security cache without having to logon to
	 * password-server.
	 * 
	 * @param sec
	 * @param user
	 * @param cseid
	 * @param filter
	 * @param minCreds
	 * @param maxCreds
	 * @param props
	 * @param skipTerminatedUsersAndGroups
	 */
	private FN_IS_ErrorTuple buildSecurityCacheWithoutLogon(
			FN_IS_RPC_SEC_Service sec, FN_IS_String user,
			FN_IS_LongCardinal cseid, FN_IS_Vector filter,
			FN_IS_Cardinal minCreds, FN_IS_Cardinal maxCreds,
			FN_IS_Vector props,
			FN_IS_Boolean skipTerminatedUsersAndGroups,
			FN_IS_Boolean searchPropertyInherit) throws FN_IS_RPCException {
		// writing log
		FN_IS_Logging.writeLog(
				1001,
				null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("buildSecurityCacheWithoutLogon()")
						.toString(), 2,
				m_MessageInfo);

		// Filled in by the service call below. This method never checks it, so callers must test
		// isSuccess on the returned tuple.
		FN_IS_ErrorTuple ret = new FN_IS_ErrorTuple();

		// call the sec service; mode 2 requests a delta query
		if (this.m_SecurityCacheMode == 2) {
			// User and the second argument are passed as null in both branches; the trailing 2 is
			// the only difference between the two calls.
			sec.findObjectWithoutLogon(null, null, filter, minCreds,
					maxCreds, ret, skipTerminatedUsersAndGroups,
					new FN_IS_Boolean(false),
					2);
		} else
			sec.findObjectWithoutLogon(null, null, filter, minCreds,
					maxCreds, ret, skipTerminatedUsersAndGroups,
					new FN_IS_Boolean(false));

		// writing log for Entry to Cache Creation has successful without
		// logon to password-server
		FN_IS_Logging.writeLog(
				(new StringBuffer()).append(
						"FN_IS_ISInterfaceImpl").append(
						" : ").append("buildSecurityCacheWithoutLogon()").append("--->")
						.append("Security cache created successfully without logon")
						.toString(), 2,
				m_MessageInfo);

		// writing log for exit from the method
		FN_IS_Logging.writeLog(
				1002,
				null,
				(new StringBuffer()).append("FN_IS_ISInterfaceImpl")
						.append(" : ").append("buildSecurityCacheWithoutLogon()")
						.toString(), 2,
				m_MessageInfo);

		return ret;
	}

}
