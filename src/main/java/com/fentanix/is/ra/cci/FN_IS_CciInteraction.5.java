package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// Class Name       : FN_IS_CciInteraction
// Description      : CCI Interaction.
//                    Provides a means to interact with the CCI
//                    connection.  Implements the javax.resource.cci.Interaction
//                    interface.
//
/////////////////////////////////////////////////////////////////////////////////////////////////////////
public class FN_IS_CciInteraction implements Interaction, com.fentanix.pch.PCHcallable
{
  FN_IS_CciConnection m_Connection = null;
  private FN_IS_ISInterface m_ISInterface = null;   // Reference to IS_Interface Object
  /**
   * Session handle passed to every IS call made by this interaction. It is also logged before the
   * page fetch.
   */
  private long m_SECSessionHandle = 0;              // SEC Session Handle
  private FN_IS_MessageInfo m_MessageInfo = null;   // Message Info for logging etc. to show the User Info etc.
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Method Name      : getDocContent3()
  // Description      :
  //    If the doc_id and page_number keys are provided to the input MappedRecord, this function returns a MappedRecord
  //    with the file name, the mime type and the requested document pages.
  // Input Parameters :
  //    InteractionSpec ispec         : Interaction Specification Object (Usually the FN_IS_CciInteractionSpec Class)
  //    MappedRecord input            : Input Mapped Record
  // Output Parameters:
  //    javax.resource.cci.MappedRecord outputMappedRecord - The MappedRecord Object which holds "file_name", "mime_type"
  //            and the fetched pages under "buffer_pages".
  // Remarks          :
  //     The pages are fetched in batches of batch_size pages.
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private javax.resource.cci.MappedRecord getDocContent3(javax.resource.cci.InteractionSpec ispec,
        javax.resource.cci.MappedRecord input)
        throws ResourceException
  {
    // Entry trace (1001) paired with the exit trace (1002) at the end. The exit trace is written
    // only on success.
    FN_IS_Logging.writeLog(1001, null, "FN_IS_CciInteraction" + " : getDocContent3()", 2, m_MessageInfo);

    javax.resource.cci.MappedRecord outputMappedRecord = new FN_IS_CciMappedRecord();
    Map bufferpages = new HashMap();

    Long doc_idInputLong = null;
    String docformat = null;
    long doc_id = 0;
    int rec_id = -1;
    int tot_content_rec = 1;
    int start_page = 1;
    int end_page = 1;
    String page_cach = null;
    int batchSize = 0;
    int polling_interval = 5000; // Polling_interval in milliseconds
    int no_of_times_to_poll = 1;    // Default No of Attempts 1
    String file_name = null;
    String mimetype = null;

    String filepath = null;
    String hostname = null;
    String username = null;
    String password = null;
    Integer no_of_content_pages = null;		// Number of pages of the document, taken from F_PAGES

    int last_page = 0; // Not being used currently.

    int execution_timeout;
    int i = 1;
    boolean checksum_enabled = false;

    String errorCode = "FN_IS_RA_10363";

    try
    {
      //10360 = doc_id is missing
      //10361 The page cache name is not valid
      //10362 The execution Timeout is smaller than the polling Interval
      //10363 The execution of the interaction has failed
      //10384 The polling interval must be between 250 and 5000 ms
      //10385 doc_id <= 0
      //10389 doc_id is not a Long
      //10409 page_cache must be a String
      //20392 no_of_times_to_poll must be a number

      //////////////////////////////////////////////////////////////
      // Get doc_id from the module key
      Object docObj = input.get("doc_id");
      if (docObj != null)
      {
        // doc_id must be a Long. An Integer holding the same number is rejected here before the
        // value check.
        if ((docObj instanceof Long) == false)
        {
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10389, null, "", m_MessageInfo), "FN_IS_RA_10389");
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
        }
        else
        {
            doc_id = ((Long)docObj).longValue();
        }
      }
      else
      {
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10360, null, "", m_MessageInfo), "FN_IS_RA_10360");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
      }

      if (doc_id <= 0)
      {
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10385, null, "", m_MessageInfo), "FN_IS_RA_10385");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
      }

      try
      {
          // Document properties are read before any page key, because F_PAGES bounds page_number
          // and last_page_number and F_DOCFORMAT supplies the output file name and mime type.
          Map obj = m_ISInterface.getDocProperties(m_SECSessionHandle, doc_id, false, null);
          Vector doc_properties = (Vector)obj.get("doc_properties");
          String index_name = null;
          for (i = 0; i < doc_properties.size(); i++)
          {
              Map prop = (Map)doc_properties.elementAt(i);
              index_name = (String)prop.get("index_name");
              // F_PAGES is matched ignoring case, while F_DOCFORMAT below is matched exactly. If a
              // property repeats, the last occurrence wins.
              if (index_name.equalsIgnoreCase("F_PAGES"))
              {
                  no_of_content_pages = (Integer)prop.get("index_value");
              }
              if (index_name != null )
              {
                  if (index_name.equals("F_DOCFORMAT"))
                  {
                      docformat = (String) prop.get("index_value");
                  }
              }
          }
          // docformat should be of the form
          // mime-type;file-name=doc.txt
          //  application/pdf;file-name=sample doc.pdf
          if ( docformat != null)
          {
            // Split at the first ';' only. "application/pdf;file-name=sample doc.pdf" gives mime
            // "application/pdf" and file "sample doc.pdf".
            int indx = docformat.indexOf(';');
            if (indx != -1)
            {
              mimetype = docformat.substring(0, indx).trim();
              String rest = docformat.substring(indx+1);
              // If there is no '=' after the ';', indexOf returns -1, so the whole remainder
              // trimmed becomes the file name.
              file_name = rest.substring(rest.indexOf('=')+1).trim();
            }
            else
              mimetype = docformat;
          }
      }
      catch (com.fentanix.is.ra.fnis.FN_IS_ISException e)
      {
          ResourceException resourceexception = new ResourceException(e.toString(), errorCode);
          FN_IS_Logging.writeLog(resourceexception.toString(), 0, m_MessageInfo);
          throw resourceexception;
      }

      // Get page number and last page number
      Object rec_id_Obj = input.get("page_number");
      if(rec_id_Obj!=null)
      {
        if((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40071, null, "", m_MessageInfo), "FN_IS_RA_40071");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        rec_id = ((Integer)rec_id_Obj).intValue();
        if(rec_id<=0)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40073, null, "", m_MessageInfo), "FN_IS_RA_40073");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        // page_number must lie in 1..F_PAGES. no_of_content_pages is only known after the property
        // loop, so that lookup must stay before these checks.
        if(rec_id > no_of_content_pages.intValue())
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40078, null, "", m_MessageInfo), "FN_IS_RA_40078");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
      }
      else
      {
        // The page number is mandatory
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40072, null, "", m_MessageInfo), "FN_IS_RA_40072");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
      }

      // get the last page number if there any
      rec_id_Obj = input.get("last_page_number");
      if(rec_id_Obj!=null)
      {
        if((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40074, null, "", m_MessageInfo), "FN_IS_RA_40074");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        tot_content_rec = ((Integer)rec_id_Obj).intValue();
        if (tot_content_rec <= 0)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40076, null, "", m_MessageInfo), "FN_IS_RA_40076");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        // A last_page_number past the document's page count is clamped rather than rejected. On a
        // 4-page document, 9 becomes 4, and it is then checked against page_number.
        if (tot_content_rec > no_of_content_pages.intValue())
          tot_content_rec = no_of_content_pages.intValue();

        // Last Page Number Must be Greater than or Equal to Page Number if Page Number is Provided.
        if (tot_content_rec  < rec_id)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40077, null, "", m_MessageInfo), "FN_IS_RA_40077");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
      }
      else
      {
        // No Last Page Number supplied. Hence return all pages starting from Rec Id
        tot_content_rec = no_of_content_pages.intValue();
      }

      rec_id_Obj = input.get("page_cache");
      if (rec_id_Obj != null)
      {
        if ((rec_id_Obj instanceof String)==false)
        {
           ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10409, null, "", m_MessageInfo), "FN_IS_RA_10409");
           FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
           throw e;
        }
        page_cach = ((String)rec_id_Obj);

        FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(1301, null, "", m_MessageInfo), 2, m_MessageInfo);

        String domainname = m_Connection.getManagedConnection().getManagedConnectionFactory().getDomainName().trim();
        String orgName = m_Connection.getManagedConnection().getManagedConnectionFactory().getOrganizationName().trim();

        // A blank page_cache is treated as not given, and null is passed on. Only non-blank names
        // are validated against the connection factory's domain and organization.
        if ( page_cach.trim().equals(""))
        {
              page_cach = null; // set it to null as the user may give it as blank
        }
        else
        {
              boolean isvalid = validatePageCacheName(page_cach, domainname, orgName);
              if (isvalid == false)
              {
                  ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10361, null, "", m_MessageInfo), "FN_IS_RA_10361");
                  FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
                  throw e;
              }
        }
      }

      rec_id_Obj = input.get("batch_size");
      if (rec_id_Obj != null)
      {
        if((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40118, null, "", m_MessageInfo), "FN_IS_RA_40118");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }

        batchSize = ((Integer)rec_id_Obj).intValue();
        // A negative batch_size is rejected. Zero is allowed and later means the whole range in
        // one batch.
        if (batchSize < 0 )    // Also Batch Size Not to be able to exceed the total pages requested
        {                      // This we will check after we know the total number of pages being requested
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(40119, null, "", m_MessageInfo), "FN_IS_RA_40119");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
      }

      //////////////////////////////////////////////////////////////
      // Get polling_interval from the module key
      rec_id_Obj = input.get("polling_interval");
      if (rec_id_Obj != null)
      {
        if ((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
        // The "polling_interval" key is in seconds and is turned into milliseconds here, so 3
        // becomes 3000. Because of the range check below, only 1 to 5 seconds can pass.
        // "polling_interval_ms" is read only when this key is absent.
        polling_interval = (((Integer)rec_id_Obj).intValue()*1000);
      }
      else
      {

        //////////////////////////////////////////////////////////////
        // Get polling_interval_ms from the module key
        rec_id_Obj = input.get("polling_interval_ms");
        if (rec_id_Obj != null)
        {
          if ((rec_id_Obj instanceof Integer)==false)
          {
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10391, null, "", m_MessageInfo), "FN_IS_RA_10391");
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
          }
          polling_interval = ((Integer)rec_id_Obj).intValue();
        }
      }

      // This range applies to the final millisecond value, including the 5000 ms default. For
      // example, polling_interval_ms = 200, or polling_interval = 6 (6000 ms), is rejected.
      if(polling_interval<250 || polling_interval>5000)
      {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10384, null, "", m_MessageInfo), "FN_IS_RA_10384");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
      }

      //////////////////////////////////////////////////////////////
      // Get no_of_times_to_poll from the module key
      rec_id_Obj = input.get("no_of_times_to_poll");
      if (rec_id_Obj != null)
      {
        if ((rec_id_Obj instanceof Integer)==false)
        {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(20392, null, "", m_MessageInfo), "FN_IS_RA_20392");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
        }
        Integer Itemp;
        Itemp = (Integer)rec_id_Obj;
        int l_tmp = Itemp.intValue();
        // Zero or negative values keep the default of one attempt.
        if (l_tmp > 0 ) // non-positive values keep the default
        {
          no_of_times_to_poll = Itemp;
        }
      }

      //////////////////////////////////////////////////////////////
      // Get checksum_enabled from the module key
      rec_id_Obj = input.get("checksum_enabled");

      if (rec_id_Obj != null)
      {
          // checksum_enabled must be a Boolean when present. When absent, it stays false.
          if ((rec_id_Obj instanceof Boolean)==false)
          {
            ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10429, null, "", m_MessageInfo), "FN_IS_RA_10429");
            FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
            throw e;
          }
          Boolean tmpObj;
          tmpObj = (Boolean)rec_id_Obj;
          if (rec_id_Obj != null)
          {
            checksum_enabled = (tmpObj==null?false:tmpObj.booleanValue());
          }
      }

      // ispec must be an FN_IS_CciInteractionSpec. Any other type throws ClassCastException, which
      // is not a ResourceException, so the outer catch does not log it.
      execution_timeout = ((FN_IS_CciInteractionSpec)ispec).getExecutionTimeout();
      // Log the Session Handle Before Making the Call.
      FN_IS_Logging.writeLog(1303, new Object[]{new Long(this.m_SECSessionHandle)} ,2, m_MessageInfo);

      // The execution timeout from the spec is compared directly with the millisecond polling
      // interval. With no polling key given, any timeout below 5000 fails here.
      if (execution_timeout < polling_interval)
      {
          ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10362, null, "", m_MessageInfo), "FN_IS_RA_10362");
          FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
          throw e;
      }

      boolean isfast = true;
      // These are stored before the fetch and may be null if F_DOCFORMAT was missing or had no
      // file name.
      outputMappedRecord.put("file_name", file_name);
      outputMappedRecord.put("mime_type", mimetype);
      FN_IS_Logging.writeLog("Fetching Document in Batches.", 2, m_MessageInfo);

      // The range is inclusive. Page 3 to page 7 gives 7 - 3 + 1 = 5. It is never below 1, because
      // the page checks above ensure tot_content_rec >= rec_id.
      int totalPages = tot_content_rec - rec_id + 1;
      FN_IS_Logging.writeLog("Total No. of pages. : " + totalPages, 2, m_MessageInfo);


      // A batch_size of 0 means absent or explicitly zero. Either that or an oversized batch
      // fetches the whole range in one batch. For example, 5 pages with batch_size 10 gives a
      // batch of 5.
      if ((batchSize == 0) || (batchSize > totalPages))
      {
        FN_IS_Logging.writeLog("Batch Size is either not given or greater than total page requested. Hence, default Batch Size is : " + totalPages, 1, m_MessageInfo);
        batchSize = totalPages;
      }

      Map pageArray;
      try
      {
          FN_IS_Logging.writeLog("Fetching " + " Page :" + rec_id + " To " + tot_content_rec, 2, m_MessageInfo);
          // This call passes this object as the PCHcallable along with the full range, batch size,
          // cache and polling settings. isfast is always true here.
          pageArray = m_ISInterface.getDocumentPageArray2(m_SECSessionHandle, doc_id, rec_id, tot_content_rec, batchSize, page_cach, polling_interval, execution_timeout, no_of_times_to_poll, checksum_enabled, file_name, mimetype,isfast,this);
      }
      catch (FN_IS_ISException e)
      {
          // RPC codes are mapped to connector exceptions. 6001 becomes CommException, 6002 becomes
          // EISSystemException, and 5004 and 5005 get their own RA codes. A code already
          // containing "FN_IS_RA_" keeps its message and code. Anything else gets the generic
          // 10363 code.
          ResourceException resourceexception = null;
          if (e.getErrorCode()!= null)
          {
            if(e.getErrorCode().equals("FN_IS_RPC_6001")) //Communication Exception
                resourceexception= new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
            else
                if (e.getErrorCode().equals("FN_IS_RPC_6002")) //EISSystemException
                    resourceexception= new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
                else if (e.getErrorCode().equals("FN_IS_RPC_5004"))
                    resourceexception= new ResourceException(FN_IS_LocaleException.findMessage(10463, null, "", m_MessageInfo), "FN_IS_RA_10463");
                else if (e.getErrorCode().equals("FN_IS_RPC_5005"))
                    resourceexception= new ResourceException(FN_IS_LocaleException.findMessage(10462, null, "", m_MessageInfo), "FN_IS_RA_10462");
                else if (e.getErrorCode().indexOf("FN_IS_RA_")!=-1)
                    resourceexception= new ResourceException(e.getMessage(), e.getErrorCode());
                else
                    resourceexception=new ResourceException(e.toString(), errorCode);
          }
          else
            resourceexception= new ResourceException(e.toString(), errorCode);
          FN_IS_Logging.writeLog(resourceexception.toString(), 0, m_MessageInfo);
          throw resourceexception;
      }
      catch (Exception e)
      {
          FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
          ResourceException resourceexception = new ResourceException(e.toString(), errorCode);
          throw resourceexception;
      }

      // A null result leaves buffer_pages as an empty map, so the output never holds null under
      // that key.
      if (pageArray == null)
          FN_IS_Logging.writeLog("m_ISInterface.getDocumentPageArray2 returned null ", 2, m_MessageInfo);
      else
      {
          FN_IS_Logging.writeLog("m_ISInterface.getDocumentPageArray2 returned " + pageArray.size() + " pages.", 2, m_MessageInfo);
          bufferpages = pageArray;
      }

      outputMappedRecord.put("buffer_pages", bufferpages);

      FN_IS_Logging.writeLog(1002, null, "FN_IS_CciInteraction" + " : getDocContent3()", 2, m_MessageInfo);
    }
    catch(ResourceException resourceexception) {
      FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(10363, resourceexception, "", m_MessageInfo), 0, m_MessageInfo);
      throw resourceexception;
    }
    return outputMappedRecord;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Method Name      : getDocClassIndices()
  // Description      :  If the docclass_name key is provided to the input MappedRecord, this function returns an IndexedRecord
  //            with the indices of that document class.
  // Input Parameters :
  //    MappedRecord input : Input Mapped Record
  // Output Parameters:
  //    javax.resource.cci.IndexedRecord indexedRecord - This object has the Index Information.
  // Remarks          :
  //     If the docclass_name key is provided to the input MappedRecord, this function returns an IndexedRecord
  //            with the indices of that document class.
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  private IndexedRecord getDocClassIndices(MappedRecord input)
    throws ResourceException
  {
    String docclass_name = null;
    IndexedRecord indexedRecord = null;
    Vector docProps = null;
    List fnIndexes=null;

    String errorCode = "FN_IS_RA_10398";

    //10398 if fetching the indices of the document class has failed
    //10401 if docclass_name is missing, not a String or empty

    //////////////////////////////////////////////////////////////
    // Get docclass_name from the input MappedRecord
    Object docclassNameobj = input.get("docclass_name");
    // docclass_name must be a non-empty String. Only the exact empty string is refused, so a name
    // of spaces passes to the IS call.
    if (docclassNameobj != null && docclassNameobj instanceof String && !docclassNameobj.equals(""))
    {
        docclass_name = (String)docclassNameobj;
    }
    else
    {
        ResourceException e = new ResourceException(FN_IS_LocaleException.findMessage(10401, null, "", m_MessageInfo), "FN_IS_RA_10401");
        FN_IS_Logging.writeLog(e.toString(), 0, m_MessageInfo);
        throw e;
    }

    // The record is created before the call, but it is returned only if the call succeeds.
    indexedRecord = new FN_IS_CciIndexedRecord("DocClassIndex");
    fnIndexes = null;

    try
    {
        fnIndexes = m_ISInterface.getDocClassIndices(docclass_name);
    }
    catch (FN_IS_ISException e)
    {
      ResourceException resourceexception=null;
      if (e.getErrorCode()!= null)
      {
          // Same RPC mapping as the page fetch, except that 5004 and 5005 and existing RA codes
          // are not distinguished here. They fall to the generic 10398 code.
          if (e.getErrorCode().equals("FN_IS_RPC_6001")) //Communication Exception
              resourceexception= new CommException(FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo), "FN_IS_RA_10456");
          else if (e.getErrorCode().equals("FN_IS_RPC_6002")) //EISSystemException
              resourceexception= new EISSystemException(FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo), "FN_IS_RA_10457");
          else
              resourceexception=new ResourceException(e.toString(), errorCode);
      }
      else
        resourceexception= new ResourceException(e.toString(), errorCode);
      FN_IS_Logging.writeLog(resourceexception.toString(), 0, m_MessageInfo);
      throw resourceexception;
    }
    catch (Exception e)
    {
      FN_IS_Logging.writeLog(e, 0, m_MessageInfo);
      ResourceException resourceexception = new ResourceException(e.toString(), errorCode);
      throw resourceexception;
    }
    // The record receives the indices in the order the IS interface returned them.
    indexedRecord.addAll(fnIndexes);
    return indexedRecord;

  }

}
