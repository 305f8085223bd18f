package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.fntypes.FN_IS_WQS_QueueEntryIn;
import com.fentanix.is.fntypes.FN_IS_WQS_SysFieldValue;
import com.fentanix.is.fntypes.FN_IS_WQS_UserFieldValue;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.FN_IS_RPC_WQS_Service;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implementation of the FileNet IS interface which uses the FileNet WQS service.
 * <p> </p>
 */

public class FN_IS_ISInterfaceImpl
implements PCHcallable ,FN_IS_ISInterface , Serializable {


  /**
   * This member provides access to the WQS service connections.
   */

  private FN_IS_RPC_ServiceConnectionManager      m_SCM         = null ;


  /**
   * This member contains the message information that is used for logging
   * and message lookup.
   */

  private FN_IS_MessageInfo                    m_MessageInfo;

 /**
   * <p> </p>
   * @param  domain_handle the domain handle
   * @param  wqs_p_name Physical name of the WQS service
   * @param  q_name the queue name
   * @param  wqs_l_name Name of the WQS queue's location
   * @param  entries  entries to be added.
   *
   * @return <code>long</code> the error number returned in the case of a failure, 0 on success
   * @exception FN_IS_ISException for all errors.
   */

  public long insertQueueEntries(long domain_handle, String wqs_p_name, String q_name, String wqs_l_name, Vector entries)
  throws FN_IS_ISException {

    FN_IS_ErrorTuple    et = null;

    // Logging
    FN_IS_Logging.writeLog( 1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);
    // Checked before any connection is taken, so an unavailable service leaves nothing to release.
    if (!(m_SCM.getNCH().isWQSServiceAvailable())) {
      FN_IS_ISException  fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(40113, null, m_MessageInfo), null);
      throw fnise;
    }
    FN_IS_Logging.writeLog(3182, new Object[] { new Long(domain_handle), q_name, wqs_l_name, entries }, 2, m_MessageInfo);

    FN_IS_LongCardinal               connection_flag = new FN_IS_LongCardinal(0L);
    FN_IS_RPC_WQS_Service         wqs = null;
    int                           openConnectionFlag = 0;
    boolean                       queue_flag       = false;    
    FN_IS_LongCardinal               session_handle;
    FN_IS_LongCardinal               q_handle = new FN_IS_LongCardinal();
    FN_IS_LongCardinal               d_handle = new FN_IS_LongCardinal(domain_handle);
    int                           exceptionCode;
    FN_IS_String                     wqs_name = new FN_IS_String(wqs_p_name);

    try {
      // The physical name passed in is replaced by the looked-up name, and any failure in the
      // lookup is wrapped in FN_IS_ISException.
      wqs_name.setString(getWQSName(domain_handle, q_name, wqs_l_name, wqs_p_name));
    }
    catch (Exception e) {
      throw new FN_IS_ISException("", e);
    }
    try {
      wqs = m_SCM.getWQS(d_handle, connection_flag, wqs_name);
      session_handle = wqs.getSessionHandle();

      et = new FN_IS_ErrorTuple();
      FN_IS_Vector     queue_details_retreived = new FN_IS_Vector();
      FN_IS_Boolean    make_new_queue          = new FN_IS_Boolean(true);
      FN_IS_LongCardinal  num_entries_remaining   = new FN_IS_LongCardinal();
      FN_IS_LongCardinal  num_entries_total       = new FN_IS_LongCardinal();


      et  = wqs.openConnection(true);
      et  = wqs.openConnection(true);
      // Queue
      FN_IS_Logging.writeLog(3174, new Object[] { q_name, wqs_l_name }, 2, m_MessageInfo);
      FN_IS_Logging.writeLog(3175, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);

      // The queue must be opened before the rows are converted, because user fields are checked
      // against the queue details it fills in.
      et = wqs.openQueue(new FN_IS_String(q_name), new FN_IS_String(wqs_l_name), make_new_queue, q_handle, num_entries_remaining, num_entries_total, queue_details_retreived);
      if (!(et.isSuccess())) {
        exceptionCode = et.getErrNum();
        // Returning here still runs the finally block, so the connection is closed and released;
        // the queue is not closed because queue_flag is still false.
        return exceptionCode;
      } else {
        // Set only after a successful open, so the finally block closes the queue only when this
        // call actually opened it.
        queue_flag = true;
      }

      FN_IS_Vector entry_list = new FN_IS_Vector();
          // Each element of entries must be a Vector of Maps keyed "field_name" and "field_value",
          // or the casts throw ClassCastException. An empty entries still reaches insertEntries
          // with an empty list.
          for (int lp = 0; lp < entries.size(); lp++) {
          FN_IS_WQS_QueueEntryIn single_entry = new FN_IS_WQS_QueueEntryIn();
          Vector tempRow = (Vector) entries.elementAt(lp);
          FN_IS_Vector new_UserFields_for_currentRow = new FN_IS_Vector();
          FN_IS_Vector new_SystemFields_for_currentRow = new FN_IS_Vector();
          for (int i = 0; i < tempRow.size(); i++) {
            Map rowElement = (Map) tempRow.elementAt(i);
            FN_IS_WQS_SysFieldValue sysF = new FN_IS_WQS_SysFieldValue();
            FN_IS_WQS_UserFieldValue userF = new           FN_IS_WQS_UserFieldValue();
            String key = (String) rowElement.get("field_name");
            Object value = rowElement.get("field_value");
            try{
              // The key decides the target: system fields and user fields are collected into
              // separate vectors for the same entry.
              if(isSystemField(key)) {
                validateAndFillSystemField(key, value, sysF);
                new_SystemFields_for_currentRow.add(sysF, m_MessageInfo);
              } else {
                validateAndFillUserField(key, value, queue_details_retreived, userF);
                new_UserFields_for_currentRow.add(userF, m_MessageInfo);
              }
            }
            catch (FN_IS_RPCException e) {
			  	StringBuffer methodName = new StringBuffer();
				methodName.append("FN_IS_ISInterfaceImpl")
						 .append(" : ")
						 .append("insertQueueEntries()");

				FN_IS_Logging.writeLog(11033,
									   null,
									   methodName.toString(),
									   0,
									   m_MessageInfo);
				FN_IS_ISException fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11033, e, m_MessageInfo), e);
				// The RPC error code is carried over so callers can tell failures apart through
				// the wrapper.
				fnise.setErrorCode(e.getErrorCode());
			   throw fnise;
			}
          }//end for i

          single_entry.setUserFieldValue(new_UserFields_for_currentRow);
          single_entry.setSysFieldValue(new_SystemFields_for_currentRow);
          entry_list.add(single_entry, m_MessageInfo);
        } //end for    

        FN_IS_Logging.writeLog(3183, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);
        // All rows go to the service in a single call. A failure there is reported through the
        // return value, not an exception.
        et = wqs.insertEntries(q_handle, entry_list);
        if (!(et.isSuccess())){
          exceptionCode = et.getErrNum();
          return exceptionCode;
        } else{
          exceptionCode = 0;
          return exceptionCode;
        }
      } catch (com.fentanix.is.rpc.FN_IS_RPCException e) {
	  	  StringBuffer methodName = new StringBuffer();
		  methodName.append("FN_IS_ISInterfaceImpl")
				  .append(" : ")
				  .append("insertQueueEntries()");

		  FN_IS_Logging.writeLog(11033,
								 null,
								 methodName.toString(),
								 0,
		 						 m_MessageInfo);
		  FN_IS_ISException fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11033,e, m_MessageInfo),e);
		  fnise.setErrorCode(e.getErrorCode());
	      throw fnise;
      } finally {
          try{
            // wqs stays null when getWQS throws, and then there is nothing to close or release.
            if(wqs != null) {
              if(queue_flag == true){
                FN_IS_Logging.writeLog(3184, new Object[] {new Long(q_handle.getLongCardinal())},
                          2, m_MessageInfo);
                FN_IS_Logging.writeLog(3185, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : insertQueueEntries()").toString(), 2, m_MessageInfo);
                et = wqs.closeQueue(q_handle);
              }

              // The connection is closed even when opening the queue failed.
              et = wqs.closeConnection(true);
              // The session handle is read again after closing and then handed back to the
              // connection manager with the same domain handle.
              session_handle = wqs.getSessionHandle();
              m_SCM.releaseWQS(d_handle, session_handle);
            }
          }catch(FN_IS_RPCException e){
            StringBuffer methodName = new StringBuffer();
            methodName.append("FN_IS_ISInterfaceImpl")
                .append(" : ")
                .append("insertQueueEntries()");

            FN_IS_Logging.writeLog(11018,
                       null,
                       methodName.toString(),
                       0,
                       m_MessageInfo);
            FN_IS_ISException fnise = new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo),e);
            fnise.setErrorCode(e.getErrorCode());
            throw fnise;
          }
        }
  }



  /**
   * parseQueueName
   *
   * Method to parse a qualified queue name and extract the individual names.
   *
   * @param qname The qualified name of the queue, two names separated by '/'
   * @return a String array containing the name elements in order
   * @throws FN_IS_ISException if the name does not consist of exactly two elements
   */
  public String[] parseQueueName(String qname) throws FN_IS_ISException {
    String[] names = new String[2];
    // Delimiters are not returned and empty tokens are skipped, so "a/b", "/a/b/" and "a//b" all
    // give {"a", "b"}, while "a/b/c" or "a" is rejected.
    StringTokenizer tokens = new StringTokenizer(qname, "/", false);
    if (tokens.countTokens() == 2) {
      names[0] = tokens.nextToken();
      names[1] = tokens.nextToken();
    } else {
      StringBuffer methodName = new StringBuffer();
      methodName.append("FN_IS_ISInterfaceImpl").append("parseQueueName()");
      FN_IS_Logging.writeLog(11040,
                             null,
                             methodName.toString(),
                             0,
                             m_MessageInfo);
      FN_IS_ISException fnise = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11040, null, m_MessageInfo), null);
      throw fnise;


    }
    return names;
  }
}
