/*
 * Answers the CCI questions about result set support. The type and concurrency checks return true
 * only for forward-only, and for forward-only with read-only concurrency. Every visibility and
 * detection query instead looks up the same localized message with the method's name, writes it to
 * the log and throws it as a ResourceException. The MessageInfo passed to the constructor goes
 * into each lookup and log call; with the no-argument constructor it is null.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.sql.ResultSet;

import javax.resource.ResourceException;
import javax.resource.cci.ResultSetInfo;

public class FN_IS_CciResultSetInfo implements ResultSetInfo
{
  /**
   * Prefix for the function name handed to the message lookup, giving for example
   * "FN_IS_CciResultSetInfo: insertsAreDetected".
   */
  private String m_className = "FN_IS_CciResultSetInfo";

  //Internal use
  private FN_IS_MessageInfo m_MessageInfo = null;

  public FN_IS_CciResultSetInfo()
  {
    //empty constructor
  }

	//Internal use
  public FN_IS_CciResultSetInfo(FN_IS_MessageInfo MessageInfo)
  {
    m_MessageInfo = MessageInfo;
  }

  //
  // Methods Defined in Super Interface: ResultSetInfo
  //
  public boolean insertsAreDetected(int type) throws ResourceException
  {
    // The method name is appended so that the message identifies which query was called.
    String inFunctionName = new StringBuffer().append(m_className).append(
		": insertsAreDetected").toString();

	// Looks up message 10012 with a null second argument. The same lookup, log and throw steps
	// repeat in each unsupported query below, and only the method name differs.
	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    // Logged before the throw, so the message is recorded even if the caller catches the
    // exception.
    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    // The method never returns normally, so callers get an exception instead of a boolean.
    throw re;
  }

  /**
   * Ignores type and throws the same way as insertsAreDetected.
   */
  public boolean deletesAreDetected(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": deletesAreDetected").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;

  }

  /**
   * Throws for every type, including forward-only.
   */
  public boolean othersDeletesAreVisible(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": othersDeletesAreVisible").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;


  }

  /**
   * Throws for every type, including forward-only.
   */
  public boolean othersInsertsAreVisible(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": othersInsertsAreVisible").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;


  }

  public boolean othersUpdatesAreVisible(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": othersUpdatesAreVisible").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;


  }

  /**
   * Throws for every type, including forward-only.
   */
  public boolean ownDeletesAreVisible(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": ownDeletesAreVisible").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;


  }

  public boolean ownInsertsAreVisible(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": ownInsertsAreVisible").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;
  }

  public boolean ownUpdatesAreVisible(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": ownUpdatesAreVisible").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;
  }

  public boolean supportsResultSetType(int type) throws ResourceException
  {
    // Only ResultSet.TYPE_FORWARD_ONLY gives true; the scroll-insensitive and scroll-sensitive
    // types give false, not an exception.
    if (type == ResultSet.TYPE_FORWARD_ONLY)
	return true;
    else
      return false;
  }

  public boolean supportsResultTypeConcurrency(int type, int concurrency) throws ResourceException
  {
    // Both values must match: forward-only with CONCUR_UPDATABLE, or scroll-insensitive with
    // CONCUR_READ_ONLY, returns false.
    if (type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY)
      return true;
    else
      return false;
  }

  /**
   * Throws even for the forward-only type that supportsResultSetType accepts, so callers cannot
   * use it to probe support.
   */
  public boolean updatesAreDetected(int type) throws ResourceException
  {
    String inFunctionName = new StringBuffer().append(m_className).append(
		": updatesAreDetected").toString();

	String message = FN_IS_LocaleException.findMessage(
	  		10012,
			null,
			inFunctionName,
			m_MessageInfo);
	ResourceException re = new ResourceException(message);

    FN_IS_Logging.writeLog(message, 0, m_MessageInfo);
    throw re;
  }



}
