/*
 * Turns CCI records into print or fax requests for a server session and returns the job result. It
 * also lists the printers that the print service reports. printDocuments reads a document list, an
 * option list and a fax flag from the input record. It copies each entry into plain HashMaps,
 * fills in defaults for missing values, range-checks what it can, and records an error code for
 * any bad value. Only after every entry has been checked does it either throw a ResourceException
 * built from that code, or pass the collected vectors to the session's printDocs call and wrap the
 * returned job number in a GenericResult record. getPrinterAttributes asks the same session
 * interface for service attributes, keeps a fixed set of keys per printer, rewrites the numeric
 * paper codes as a comma-separated list of names, and logs every exception it raises through the
 * shared message info before throwing it.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

/**
 * This implements the CCI Interactions functions for print
 * operations.  They currently consist of:
 *
 * <ul>
 * <li>FN_IS_PRI_Interactions - Constructor</li>
 * <li>printDocuments - printDocuments for Interactions class of CCI method call</li>
 * <li>getPrinterAttributes - getPrinterAttributes for Interactions class of CCI method</li>
 * </ul>
 */
public class FN_IS_PRI_Interactions
{
    /**
     * Session interface that carries out both requests: printDocs for printing and faxing, and
     * getServiceAttributes for the printer list.
     */
    private FN_IS_ISInterface m_ISInterface;
    /**
     * Session handle passed as the first argument to printDocs; getPrinterAttributes does not use
     * it.
     */
    private long          m_SECSessionHandle;
    private final String  m_ClassName = "FN_IS_PRI_Interactions";
    /**
     * Message context taken from the session at construction; used for every localized error
     * message and every log entry written in this class.
     */
    private FN_IS_MessageInfo m_MessageInfo;

    /**
     * The constructor for the FN_IS_PRI_Interactions class.  Initializes the instance
     * variables for the object.
     *
     * @param SECSession        FileNet Server session interface needed by RPC.
     * @param SECSessionHandle  handle of the server session.
     */
    public FN_IS_PRI_Interactions(FN_IS_ISInterface SECSession,
                                  long SECSessionHandle)
    {
        // Initialize object.
        m_ISInterface = null;
        m_SECSessionHandle = 0;
        m_MessageInfo = null;

        m_ISInterface = SECSession;
        m_SECSessionHandle = SECSessionHandle;
        // The cast requires the session object to be an FN_IS_ISInterfaceImpl, because only that
        // type's message info is read; any other implementation makes the constructor throw
        // ClassCastException.
        m_MessageInfo = ((FN_IS_ISInterfaceImpl) SECSession).getMessageInfo();
    }

    /**
     * The printDocuments function for the Interactions class.  Validates the document
     * and option lists and submits the print or fax request.
     *
     * @param inputRecord   the input record.
     *
     * @return a GenericResult record holding the result of the print request
     */
    MappedRecord printDocuments(MappedRecord inputRecord) throws ResourceException
    {
        // Holds the most recent validation failure, and zero means every check passed. Each failed
        // check overwrites it, so when several values are bad only the last one checked is
        // reported. Example: a non-Integer FirstPage (10441) followed by a Copies value of 150 in
        // the options leaves 10436, because documents are checked before options.
        int errorCode = 0;

        // Check the request parameters.
        Object listDocObj = inputRecord.get("DocSpecificationList");
        // The document list must be a non-empty IndexedRecord; a missing value, another type or
        // zero entries all give 10514. Checking still continues, so later checks may replace the
        // code.
        if (listDocObj == null || (!(listDocObj instanceof IndexedRecord)) || 
            ((IndexedRecord)listDocObj).size() == 0 )
            errorCode = 10514;

        // A non-IndexedRecord value becomes null here, which makes the document loop below run
        // zero times instead of failing on a cast.
        IndexedRecord listDoc = (listDocObj instanceof IndexedRecord) ? (IndexedRecord)listDocObj : null;
        Object optListObj = inputRecord.get("OptionList");

        // Same rule for the option list, reported as 10515.
        if (optListObj == null || (!(optListObj instanceof IndexedRecord)) ||
            ((IndexedRecord)optListObj).size() == 0 )
            errorCode = 10515;

        IndexedRecord optionList = (optListObj instanceof IndexedRecord) ? (IndexedRecord)optListObj : null;
        Object fax = inputRecord.get("FaxRequest");

        // FaxRequest must be a Boolean; its value decides which option keys are allowed and copied
        // further down.
        if (fax == null || (!(fax instanceof Boolean)) )
            errorCode = 10516;

        // Null when the flag is missing or mistyped; isFax then stays false and the options are
        // checked as a print request.
        Boolean faxRequest = (fax instanceof Boolean) ? (Boolean)fax : null;
        // Notify is not validated; it is passed unchanged as the last argument to printDocs.
        Short reserved = (Short)inputRecord.get("Notify");

            boolean isFax = false;

            // Retrieve information for documents to be printed.
            Vector vDocs = new Vector();
            // Builds one HashMap per document in list order, so index i of vDocs matches entry i
            // of the input list.
            for (int i = 0; listDoc != null && i < listDoc.size(); i++)
            {
                // Each entry is expected to be a MappedRecord holding doc_id and optional page
                // range keys.
                MappedRecord docsRec = (MappedRecord)listDoc.get(i);
                HashMap hmDoc = new HashMap();

	        // doc_id is required and must be a Long; otherwise the code becomes 10455 and the key
	        // is left out of the map.
	        if (docsRec.get("doc_id") == null ||
		    !(docsRec.get("doc_id") instanceof Long))
		    errorCode = 10455;
		else
		    hmDoc.put("doc_id", docsRec.get("doc_id"));

		// A missing FirstPage defaults to 0, and a value that is present but not an Integer gives
		// 10441. No ordering against LastPage is checked here.
		if (docsRec.get("FirstPage") == null ||
		    !(docsRec.get("FirstPage") instanceof Integer))
                {
                    if ( docsRec.get("FirstPage") == null )
                        hmDoc.put("FirstPage", new Integer(0));
                    else
                        errorCode = 10441;
                }
                else
                    hmDoc.put("FirstPage", docsRec.get("FirstPage"));

		// LastPage follows the same rule, with default 0 and error 10442.
		if (docsRec.get("LastPage") == null ||
		    !(docsRec.get("LastPage") instanceof Integer))
                {
                    if ( docsRec.get("LastPage") == null )
                        hmDoc.put("LastPage", new Integer(0));
                    else
                        errorCode = 10442;
                }
                else
                    hmDoc.put("LastPage", docsRec.get("LastPage"));

		// Both branches store 1, so the map always carries ServiceSourceChoice 1 and any value in
		// the input is ignored.
		if (docsRec.get("ServiceSourceChoice") == null )
                    hmDoc.put("ServiceSourceChoice", new Integer(1));
                else
                    hmDoc.put("ServiceSourceChoice", new Integer(1));

                // The document map is added even when one of its checks failed; the error code,
                // not the vector contents, decides whether the request is sent.
                vDocs.add(hmDoc);
                hmDoc = null;
                docsRec = null;
            }

            // Read after the document loop but before the option loop, where it selects which keys
            // apply to each option set.
            if (faxRequest != null)
                isFax = faxRequest.booleanValue();

            // Filled with one HashMap per option record, in input order, for printDocs.
            Vector vOptions = new Vector();
 
            // Retrieve options for documents to be printed.
            for (int i = 0; optionList != null && i < optionList.size(); i++)
            {
                // Within each option record, every key is either copied, replaced by a default
                // when missing, or rejected with its own error code. The fax flag decides whether
                // the print-only or the fax-only rules apply.
                MappedRecord option = (MappedRecord)optionList.get(i);
                HashMap hmOption = new HashMap();

                // Paper
		if (option.get("Paper") == null ||
		    !(option.get("Paper") instanceof Short))
                {
                    // A missing Paper defaults to 23 and a non-Short value gives 10443; a supplied
                    // value is not range checked.
                    if ( option.get("Paper") == null )
                        hmOption.put("Paper", new Short((short)23));
                    else
                        errorCode = 10443;
                }
                else
                    hmOption.put("Paper", option.get("Paper"));


                // Priority
		if (option.get("Priority") == null ||
		    !(option.get("Priority") instanceof Short))
                {
                    // A missing Priority defaults to 4. A supplied Short must lie in 0 to 9
                    // inclusive, so 9 passes and 10 gives 10435.
                    if ( option.get("Priority") == null )
                        hmOption.put("Priority", new Short((short)4));
                    else
                        errorCode = 10444;
                }
                else
                {
                    Short obj = (Short)option.get("Priority");
                    if ( obj.shortValue() >= 0 && obj.shortValue() <= 9 )
                        hmOption.put("Priority", option.get("Priority"));
                    else
                        errorCode = 10435;
                }

                // PrinterName
		if (option.get("PrinterName") == null ||
		    !(option.get("PrinterName") instanceof String))
                {
                    // A missing PrinterName becomes an empty string; any String, including an
                    // empty one, is copied as is.
                    if ( option.get("PrinterName") == null )
                        hmOption.put("PrinterName", "");
                    else
                        errorCode = 10445;
                }
                else
                    hmOption.put("PrinterName", option.get("PrinterName"));

                // Collate
                if (!isFax)
                {
		    // Collate applies only to print requests. For a fax it is neither copied nor defaulted
		    // here, and the combination check below rejects it if present.
		    if (option.get("Collate") == null ||
		        !(option.get("Collate") instanceof Boolean))
                    {
                        if ( option.get("Collate") == null )
                            hmOption.put("Collate", new Boolean(false));
                        else
                            errorCode = 10446;
                    }
                    else
                        hmOption.put("Collate", option.get("Collate"));
                }

                // Copies
                if (!isFax)
                {
		    // Copies defaults to 1 when missing and must be 1 to 100 inclusive; 0 or 101 gives
		    // 10436.
		    if (option.get("Copies") == null ||
		        !(option.get("Copies") instanceof Integer))
                    {
                        if ( option.get("Copies") == null )
                            hmOption.put("Copies", new Integer(1));
                        else
                            errorCode = 10447;
                    }
                    else
                    {
                        Integer obj = (Integer)option.get("Copies");
                        if ( obj.intValue() > 0 && obj.intValue() <= 100 )
                            hmOption.put("Copies", option.get("Copies"));
                        else
                            errorCode = 10436;
                    }
                }

                // PrintTime
		if (option.get("PrintTime") == null ||
		    !(option.get("PrintTime") instanceof Date))
                {
                    // A missing PrintTime is stored as an explicit null key rather than being left
                    // out.
                    if ( option.get("PrintTime") == null )
                        hmOption.put("PrintTime", null );
                    else
                        errorCode = 10448;
                }
                else
                {
                    Date obj = (Date)option.get("PrintTime");
                    // Compared against the current time at the moment of the call; any time
                    // earlier than now, even by milliseconds, gives 10523. The time is still
                    // stored afterwards, since the error code alone stops the request.
                    Date date = new Date();

                    if (obj != null)
                    {
                        if ( obj.compareTo( date) < 0 )
                        {
                            errorCode = 10523;
                        }
                    }
                    hmOption.put("PrintTime", option.get("PrintTime"));
                }

                // Staple
                if (!isFax)
                {
		    // Staple is print-only, defaults to false and must be a Boolean, otherwise 10449.
		    if (option.get("Staple") == null ||
		        !(option.get("Staple") instanceof Boolean))
                    {
                        if ( option.get("Staple") == null )
                            hmOption.put("Staple", new Boolean(false));
                        else
                            errorCode = 10449;
                    }
                    else
                        hmOption.put("Staple", option.get("Staple"));
                }

                // TwoSided
                if (!isFax)
                {
		    // TwoSided follows the same print-only Boolean rule with error 10450.
		    if (option.get("TwoSided") == null ||
		        !(option.get("TwoSided") instanceof Boolean))
                    {
                        if ( option.get("TwoSided") == null )
                            hmOption.put("TwoSided", new Boolean(false));
                        else
                            errorCode = 10450;
                    }
                    else
                        hmOption.put("TwoSided", option.get("TwoSided"));
                }

                // Form
                if (!isFax)
                {
		    // Form must be a String when present. Null or an all-blank value becomes five spaces,
		    // and a longer value over 32 characters gives 10489. The length check uses the
		    // untrimmed string, so surrounding blanks count toward the limit.
		    if (option.get("Form") != null &&
		        !(option.get("Form") instanceof String))
                    {
                        errorCode = 10464;
                    }
                    else if ( option.get("Form") == null ||
                              (((String)option.get("Form")).trim().equals("")) )
                    {
                        String str = new String("     ");
                        hmOption.put("Form", str);
                    }
                    else if ( (((String)option.get("Form")).length() > 32) )
                        errorCode = 10489;
                    else
                        hmOption.put("Form", option.get("Form"));
                }

                // Note
                if (!isFax)
                {
		    // Note follows the Form rules, with six spaces as the blank value, a limit of 42
		    // characters and error 10488.
		    if (option.get("Note") != null &&
		        !(option.get("Note") instanceof String))
                    {
                        errorCode = 10465;
                    }
                    else if ( option.get("Note") == null ||
                              (((String)option.get("Note")).trim().equals("")) )
                    {
                        String str = new String("      ");
                        hmOption.put("Note", str);
                    }
                    else if ( (((String)option.get("Note")).length() > 42) )
                        errorCode = 10488;
                    else
                        hmOption.put("Note", option.get("Note"));
                }

                // Overlay and related overlay options.
                if (!isFax)
                {
		    // Overlay defaults to 0 when missing. A supplied Short is copied before its range is
		    // checked, and the four overlay_ keys below are examined only when it lies in 0 to 2.
		    if (option.get("Overlay") == null ||
		        !(option.get("Overlay") instanceof Short))
                    {
                        if ( option.get("Overlay") == null )
                            hmOption.put("Overlay", new Short((short)0));
                        else
                            errorCode = 10480;
                    }
                    else
                    {
                        Short obj = (Short)option.get("Overlay");
                        hmOption.put("Overlay", option.get("Overlay"));
                        // For a value outside 0 to 2, for example 3, the overlay_ keys are skipped
                        // entirely and the code becomes 10486.
                        if ( obj.shortValue() >= 0 && obj.shortValue() <= 2 ) 
                        {

                            // overlay_text
                            Object yObj = option.get("overlay_text");
	                    // Each overlay_ value may be missing, which stores an explicit null key,
	                    // or a String; any other type sets that key's error code.
	                    if (yObj == null ||
		                !(yObj instanceof String))
                            {
                                if ( yObj == null )
                                    hmOption.put("overlay_text", yObj);
                                else
                                    errorCode = 10531;
                            }
                            else
                                hmOption.put("overlay_text", yObj);

                            // overlay_units
                            yObj = option.get("overlay_units");
	                    if (yObj == null ||
		                !(yObj instanceof String))
                            {
                                if ( yObj == null )
                                    hmOption.put("overlay_units", yObj);
                                else
                                    errorCode = 10532;
                            }
                            else
                                hmOption.put("overlay_units", yObj);


                            // overlay_xPos
                            yObj = option.get("overlay_xPos");
	                    if (yObj == null ||
		                !(yObj instanceof String))
                            {
                                if ( yObj == null )
                                    hmOption.put("overlay_xPos", yObj);
                                else
                                    errorCode = 10533;
                            }
                            else
                                hmOption.put("overlay_xPos", yObj);

                            // overlay_yPos
                            yObj = option.get("overlay_yPos");
	                    if (yObj == null ||
		                !(yObj instanceof String))
                            {
                                if ( yObj == null )
                                    hmOption.put("overlay_yPos", yObj);
                                else
                                    errorCode = 10533;
                            }
                            else
                                hmOption.put("overlay_yPos", yObj);

                        }
                        else
                            errorCode = 10486;
                    }
                }

                // EjectTrays
                if (!isFax)
                {
		    // EjectTrays defaults to 0 and must lie in 0 to 15 inclusive, otherwise 10487.
		    if (option.get("EjectTrays") == null ||
		        !(option.get("EjectTrays") instanceof Short))
                    {
                        if ( option.get("EjectTrays") == null )
                            hmOption.put("EjectTrays", new Short((short)0));
                        else
                            errorCode = 10481;
                    }
                    else
                    {
                        Short obj = (Short)option.get("EjectTrays");
                        if ( obj.shortValue() >= 0 && obj.shortValue() <= 15 )
                            hmOption.put("EjectTrays", option.get("EjectTrays"));
                        else
                            errorCode = 10487;
                    }
                }

                // Annotations
		if (option.get("Annotations") == null ||
		    !(option.get("Annotations") instanceof Boolean))
                {
                    // Annotations and RequestHeader are checked for both print and fax requests,
                    // and each defaults to false.
                    if ( option.get("Annotations") == null )
                        hmOption.put("Annotations", new Boolean(false));
                    else
                        errorCode = 10466;
                }
                else
                    hmOption.put("Annotations", option.get("Annotations"));

                // PrintService
		if (option.get("PrintService") == null)
                {
                    // PrintService has no default and is required in every option record: 40087
                    // when missing, 40088 when not a String.
                    errorCode = 40087;
                }
                else
                {
		    if (!(option.get("PrintService") instanceof String))
                    {
                        errorCode = 40088;
                    }
                    else
                        hmOption.put("PrintService", option.get("PrintService"));
                }

                // Request Header
		if (option.get("RequestHeader") == null ||
		    !(option.get("RequestHeader") instanceof Boolean))
                {
                    if ( option.get("RequestHeader") == null )
                        hmOption.put("RequestHeader", new Boolean(false));
                    else
                        errorCode = 10467;
                }
                else
                    hmOption.put("RequestHeader", option.get("RequestHeader"));


                // Document header
                if (!isFax)
                {
		    // DocHeader is print-only and defaults to false, with 10468 for a non-Boolean value.
		    if (option.get("DocHeader") == null ||
		        !(option.get("DocHeader") instanceof Boolean))
                    {
                        if ( option.get("DocHeader") == null )
                            hmOption.put("DocHeader", new Boolean(false));
                        else
                            errorCode = 10468;
                    }
                    else
                        hmOption.put("DocHeader", option.get("DocHeader"));
                }

                // Scaling
                if (!isFax)
                {
		    // Scaling must lie in 0 to 6 and Orientation, below, in 0 to 3; both default to 0 when
		    // missing.
		    if (option.get("Scaling") == null ||
		        !(option.get("Scaling") instanceof Short))
                    {
                        if ( option.get("Scaling") == null )
                            hmOption.put("Scaling", new Short((short)0));
                        else
                            errorCode = 10469;
                    }
                    else
                    {
                        Short obj = (Short)option.get("Scaling");
                        if ( obj.shortValue() >= 0 && obj.shortValue() <= 6 )
                            hmOption.put("Scaling", option.get("Scaling"));
                        else
                            errorCode = 10437;
                    }
                }

                // Orientation
                if (!isFax)
                {
		    if (option.get("Orientation") == null ||
		        !(option.get("Orientation") instanceof Short))
                    {
                        if ( option.get("Orientation") == null )
                            hmOption.put("Orientation", new Short((short)0));
                        else
                            errorCode = 10470;
                    }
                    else
                    {
                        Short obj = (Short)option.get("Orientation");
                        if ( obj.shortValue() >= 0 && obj.shortValue() <= 3 )
                            hmOption.put("Orientation", option.get("Orientation"));
                        else
                            errorCode = 10438;
                    }
                }

                // Check for invalid combinations of options
                if (isFax)
                {
                    // For a fax, any print-only key present in the input is an error, even when
                    // its value would be valid for printing; the blocks above skipped copying
                    // these keys. The checks run in a fixed order, so with both Collate and Copies
                    // present the code ends as 10495.
                    if ( option.get("Collate") != null )
                        errorCode = 10494;

                    if ( option.get("Copies") != null )
                        errorCode = 10495;

                    if ( option.get("TwoSided") != null )
                        errorCode = 10496;

                    if ( option.get("Staple") != null )
                        errorCode = 10497;

                    if ( option.get("DocHeader") != null )
                        errorCode = 10498;

                    if ( option.get("Scaling") != null )
                        errorCode = 10499;

                    if ( option.get("Orientation") != null )
                        errorCode = 10500;

                    if ( option.get("Form") != null )
                        errorCode = 10520;

                    if ( option.get("Note") != null )
                        errorCode = 10521;

                    if ( option.get("Overlay") != null )
                        errorCode = 10522;

                    if ( option.get("EjectTrays") != null )
                        errorCode = 10504;
                }

                // Fax only options must not be set for print requests.
                if (!isFax)
                {
                    // The mirror rule for print requests: any fax-only key that is present is
                    // rejected whatever its value, and these keys are never copied when isFax is
                    // false.
                    if ( option.get("PhoneNumber") != null )
                        errorCode = 10505;

                    if ( option.get("HeadlineMessage") != null )
                        errorCode = 10506;

                    if ( option.get("FaxMode") != null )
                        errorCode = 10507;

                    if ( option.get("PageFootnote") != null )
                        errorCode = 10508;

                    if ( option.get("TimeFootnote") != null )
                        errorCode = 10509;

                    if ( option.get("Memo") != null )
                        errorCode = 10510;

                    if ( option.get("PhoneExtn") != null )
                        errorCode = 10511;

                    if ( option.get("CoverDoc") != null )
                        errorCode = 10512;

                    if ( option.get("CoverSsn") != null )
                        errorCode = 10513;
                }
 
                // PhoneNumber
                if (isFax)
                {
		    // For a fax, PhoneNumber is mandatory. A non-String value gives 10471, a missing or
		    // blank value gives 10440, and more than 40 characters gives 10490.
		    if (option.get("PhoneNumber") != null &&
		        !(option.get("PhoneNumber") instanceof String))
                        errorCode = 10471;
                    else
                    {
                        if ( option.get("PhoneNumber") == null ||
                             (((String)option.get("PhoneNumber")).trim().equals("")) )
                            errorCode = 10440;
                        else if ( (((String)option.get("PhoneNumber")).length() > 40) )
                            errorCode = 10490;
                        else
                            hmOption.put("PhoneNumber", option.get("PhoneNumber"));
                    }
                }

                // HeadlineMessage
                if (isFax)
                {
		    // HeadlineMessage is likewise required for a fax: 10524 when missing or blank, 10472
		    // for a non-String, and a limit of 98 characters.
		    if (option.get("HeadlineMessage") != null &&
		        !(option.get("HeadlineMessage") instanceof String))
                        errorCode = 10472;
                    else
                    {
                        if ( option.get("HeadlineMessage") == null ||
                             (((String)option.get("HeadlineMessage")).trim().equals("")))
                            errorCode = 10524;
                        else if ( (((String)option.get("HeadlineMessage")).length() > 98) )
                            errorCode = 10491;
                        else
                            hmOption.put("HeadlineMessage", option.get("HeadlineMessage"));
                    }
                }

                ////////////////////////////////////////////////////////////////
                // Fax's only
                ////////////////////////////////////////////////////////////////
                // FaxMode
                if (isFax)
                {
		    // FaxMode defaults to 0 and must lie in 0 to 5, otherwise 10439.
		    if (option.get("FaxMode") == null ||
		        !(option.get("FaxMode") instanceof Short))
                    {
                        if ( option.get("FaxMode") == null )
                            hmOption.put("FaxMode", new Short((short)0));
                        else
                            errorCode = 10473;
                    }
                    else
                    {
                        Short obj = (Short)option.get("FaxMode");
                        if ( obj.shortValue() >= 0 && obj.shortValue() <= 5)
                            hmOption.put("FaxMode", option.get("FaxMode"));
                        else
                            errorCode = 10439;
                    }
                }

                // PageFootnote
                if (isFax)
                {
		    // PageFootnote and TimeFootnote are fax-only Booleans that default to false.
		    if (option.get("PageFootnote") == null ||
		        !(option.get("PageFootnote") instanceof Boolean))
                    {
                        if ( option.get("PageFootnote") == null )
                            hmOption.put("PageFootnote", new Boolean(false));
                        else
                            errorCode = 10474;
                    }
                    else
                        hmOption.put("PageFootnote", option.get("PageFootnote"));
                }

                // TimeFootnote
                if (isFax)
                {
		    if (option.get("TimeFootnote") == null ||
		        !(option.get("TimeFootnote") instanceof Boolean))
                    {
                        if ( option.get("TimeFootnote") == null )
                            hmOption.put("TimeFootnote", new Boolean(false));
                        else
                            errorCode = 10475;
                    }
                    else
                        hmOption.put("TimeFootnote", option.get("TimeFootnote"));
                }

                // PhoneExtn
                if (isFax)
                {
		    // A missing PhoneExtn or an exact empty string becomes two spaces. A value made only
		    // of blanks is not empty, so it is copied as given. Values longer than 48 characters
		    // give 10493.
		    if (option.get("PhoneExtn") == null ||
		        !(option.get("PhoneExtn") instanceof String))
                    {
                        if ( option.get("PhoneExtn") == null )
                            hmOption.put("PhoneExtn",new String("  "));
                        else
                            errorCode = 10482;
                    }
                    else if ( option.get("PhoneExtn") == null ||
                              (((String)option.get("PhoneExtn")).equalsIgnoreCase("")) )
                            hmOption.put("PhoneExtn", new String("  "));
                    else if ( (((String)option.get("PhoneExtn")).length() > 48) )
                            errorCode = 10493;
                    else
                        hmOption.put("PhoneExtn", option.get("PhoneExtn"));
                }

                // Memo
                if (isFax)
                {
		    // Memo follows the same pattern, with three spaces for a missing or empty value and a
		    // 376-character limit, error 10492.
		    if (option.get("Memo") == null ||
		        !(option.get("Memo") instanceof String))
                    {
                        if ( option.get("Memo") == null )
                            hmOption.put("Memo", new String("   "));
                        else
                            errorCode = 10483;
                    }
                    else if ( option.get("Memo") == null ||
                              (((String)option.get("Memo")).equals("")) )
                            hmOption.put("Memo", new String("   "));
                    else if ( (((String)option.get("Memo")).length() > 376 ))
                            errorCode = 10492;
                    else
                        hmOption.put("Memo", option.get("Memo"));
                }

                // CoverDoc
                if (isFax)
                {
		    // CoverDoc and CoverSsn must be Longs and default to 0 when missing.
		    if (option.get("CoverDoc") == null ||
		        !(option.get("CoverDoc") instanceof Long))
                    {
                        if ( option.get("CoverDoc") == null )
                            hmOption.put("CoverDoc", new Long(0));
                        else
                            errorCode = 10484;
                    }
                    else
                        hmOption.put("CoverDoc", option.get("CoverDoc"));
                }

                // CoverSsn
                if (isFax)
                {
		    if (option.get("CoverSsn") == null ||
		        !(option.get("CoverSsn") instanceof Long))
                    {
                        if ( option.get("CoverSsn") == null )
                            hmOption.put("CoverSsn", new Long(0));
                        else
                            errorCode = 10485;
                    }
                    else
                        hmOption.put("CoverSsn", option.get("CoverSsn"));
                }

                // Add option information to vector.
                vOptions.add(hmOption);
                hmOption = null;
            }

            // Determine if an error occurred and if so, throw the error.
            if (errorCode != 0)
            {
                    // The exception's error code string is the prefix plus the number, for example
                    // FN_IS_RA_10436; its message is looked up from the same number in the
                    // session's message info.
                    String errorMessage = "FN_IS_RA_" + errorCode;
                    ResourceException re = new ResourceException(
                        FN_IS_LocaleException.findMessage(errorCode, null, "", m_MessageInfo),
                        errorMessage);
                    // Logged before being thrown, so a validation failure is recorded even if the
                    // caller discards the exception.
                    FN_IS_Logging.writeLog(re.toString(),
                                            0,
                                            m_MessageInfo);
                    // Because of this throw, printDocs is called only when every document and
                    // option check succeeded.
                    throw re;
            }


            // Send request to printer service.
            long printJob = 0;
            MappedRecord mrec;

            try
            {
                // Returns the job identifier that becomes the result value; vDocs and vOptions
                // keep the order of the input lists.
                printJob = m_ISInterface.printDocs(m_SECSessionHandle, vDocs, isFax, vOptions, reserved);
            }
            catch (FN_IS_ISException isex)
            {
                ResourceException re;

                // The brace-free else further down pairs with this outer null test, because the
                // inner if/else-if/else chain is one complete statement.
                if ( isex.getErrorCode() != null )
                    if ( isex.getErrorCode().equals("FN_IS_RPC_6001"))
                    {
                        // RPC code FN_IS_RPC_6001 maps to a CommException and FN_IS_RPC_6002 to an
                        // EISSystemException, both with localized messages, so callers can tell
                        // these failures apart by exception type.
                        re = new CommException(
                                 FN_IS_LocaleException.findMessage(10456, null, "", m_MessageInfo),
                                 "FN_IS_RA_10456");
                    }
                    else if ( isex.getErrorCode().equals("FN_IS_RPC_6002"))
                    {
                        re = new EISSystemException (
                                 FN_IS_LocaleException.findMessage(10457, null, "", m_MessageInfo),
                                 "FN_IS_RA_10457");
                     }
                     else
                     {
                        // Any other RPC code is passed through as the error code, with the
                        // original exception text as the message.
                        String message =  isex.getErrorCode();
                        re = new ResourceException(isex.toString(), message);
                     }
                else
                {
                    // Without an RPC code, the fixed code 10517 is used.
                    errorCode = 10517;
                    re = new ResourceException(isex.toString(), "FN_IS_RA_"+errorCode);
                }

                // Log the exception.
                FN_IS_Logging.writeLog(re.toString(), 
                                        0, 
                                        m_MessageInfo);
                // Every failure of the print call leaves through this throw after logging, so no
                // partial result is returned.
                throw re;
            }


            // Create return object for printDocuments method and return it.
            mrec = new FN_IS_CciMappedRecord("GenericResult");
            // The job number is boxed as a Long under the single key result.
            mrec.put("result", new Long(printJob));

            return mrec;
    }

    /**
     * The getPrinterAttributes function for the Interactions class.  Retrieves the list of 
     * printers and their attributes.
     *
     * @param inputRecord   the input record.
     *
     * @return iList Indexed Record for attributes
     */
    IndexedRecord getPrinterAttributes(MappedRecord inputRecord) throws ResourceException
    {
        // Remains null only on paths that throw, so a normal return always carries a record,
        // possibly an empty one.
        IndexedRecord iList = null;
        // Only a non-null input is required; nothing inside the record is read, and a null input
        // gives 10354.
        if (inputRecord != null && (inputRecord instanceof MappedRecord) )
        {
            try
            {
                // Send request to printer service for the list of printers.
                Vector vPrinter = new Vector();
                Vector vAttribs = new Vector();
                Vector vAttr;
                HashMap hmAttr; 

                // Expected to return a Vector whose elements are HashMaps, one per printer, each
                // holding PaperSupported as a Vector of Integer codes.
                vAttr = m_ISInterface.getServiceAttributes();

                // Created after the service call, so a service failure never yields a partly built
                // list.
                iList = new FN_IS_CciIndexedRecord("PrinterAttribs");

                // Collect the attributes of each printer.
                for (int i = 0; i < vAttr.size(); i++)
                {
                    hmAttr = new HashMap();
                    Object obj = vAttr.elementAt(i);
                    hmAttr = (HashMap)obj;

                    // Copy the printer attributes.
                    HashMap _hmAttr = new HashMap();
                    // Copies just these nine keys into a fresh map. Any other attributes the
                    // service returns are dropped, and a missing key is stored as null.
                    _hmAttr.put("PrinterName", hmAttr.get("PrinterName"));
                    _hmAttr.put("Fax", hmAttr.get("Fax"));
                    _hmAttr.put("Trays", hmAttr.get("Trays"));
                    _hmAttr.put("Staple", hmAttr.get("Staple"));
                    _hmAttr.put("TwoSided", hmAttr.get("TwoSided"));
                    _hmAttr.put("Security", hmAttr.get("Security"));
                    _hmAttr.put("Speed", hmAttr.get("Speed"));
                    _hmAttr.put("PrintService", hmAttr.get("PrintService"));
                    _hmAttr.put("PaperSupported", hmAttr.get("PaperSupported"));

                    vPrinter.add(_hmAttr);
                    _hmAttr = null;
                }

                // This second pass rewrites PaperSupported in each copied map. vAttribs gains
                // exactly one entry per pass, which keeps its index equal to the loop index i used
                // in the add below.
                for (int i = 0; i < vPrinter.size(); i++)
                {
                   hmAttr = new HashMap();
                   hmAttr = (HashMap) vPrinter.elementAt(i); 
                   String pName = new String("");

                   // Paper codes must be Integers; the loop below appends the matching name for
                   // each code in order.
                   Vector vPName = (Vector)hmAttr.get("PaperSupported");

                   // Convert the paper codes into a comma separated list of names.
                   for (int j = 0; j < vPName.size(); j++ )
                   {
                       // Codes 0 to 24 each have a name. Any other code appends nothing but still
                       // receives a separating comma, so [1, 99, 11] gives LETTER,,A4.
                       int paperName = ((Integer) vPName.elementAt(j)).intValue();
                       if ( 0 == paperName )
                           pName = pName + "UNKNOWN";
                       else if ( 1 == paperName )
                           pName = pName + "LETTER";
                       else if ( 2 == paperName )
                           pName = pName + "LEGAL";
                       else if ( 3 == paperName )
                           pName = pName + "B";
                       else if ( 4 == paperName )
                           pName = pName + "C";
                       else if ( 5 == paperName )
                           pName = pName + "D";
                       else if ( 6 == paperName )
                           pName = pName + "E";
                       else if ( 7 == paperName )
                           pName = pName + "A0";
                       else if ( 8 == paperName )
                           pName = pName + "A1";
                       else if ( 9 == paperName )
                           pName = pName + "A2";
                       else if ( 10 == paperName )
                           pName = pName + "A3";
                       else if ( 11 == paperName )
                           pName = pName + "A4";
                       else if ( 12 == paperName )
                           pName = pName + "A5";
                       else if ( 13 == paperName )
                           pName = pName + "B4";
                       else if ( 14 == paperName )
                           pName = pName + "B5";
                       else if ( 15 == paperName )
                           pName = pName + "x18x24";
                       else if ( 16 == paperName )
                           pName = pName + "TOP";
                       else if ( 17 == paperName )
                           pName = pName + "BOTTOM";
                       else if ( 18 == paperName )
                           pName = pName + "THIRD";
                       else if ( 19 == paperName )
                           pName = pName + "DON'T CARE";
                       else if ( 20 == paperName )
                           pName = pName + "HALF_LETTER";
                       else if ( 21 == paperName )
                           pName = pName + "BEST_AVAIL";
                       else if ( 22 == paperName )
                           pName = pName + "x10x14";
                       else if ( 23 == paperName )
                           pName = pName + "GLOBAL_DEFAULT";
                       else if ( 24 == paperName )
                           pName = pName + "EXECUTIVE";

                       // Now add comma if we have more paper types.
                       if ( vPName.size() > 1 && j < (vPName.size()-1) )
                           pName = pName + ",";

                    }

                    // The name string replaces the code Vector in the same map, so the returned
                    // record holds names, not numbers. Example: [1, 11] becomes LETTER,A4, and an
                    // empty Vector becomes an empty string.
                    hmAttr.put("PaperSupported", pName);
                    vAttribs.add(hmAttr);

                    // Adds the converted map to the result record in the order the service
                    // returned the printers.
                    iList.add(vAttribs.elementAt(i));
                    hmAttr = null;
                }
            }
            catch (FN_IS_ISException isex)
            {
                // Service errors are rethrown with the RPC error code unchanged, not mapped to the
                // communication or system exception types used by printDocuments.
                String errorCodeStr =  isex.getErrorCode();
                ResourceException re = new ResourceException(isex.toString(), errorCodeStr);

                // Log the exception.
                FN_IS_Logging.writeLog(re.toString(),
                                        0,
                                        m_MessageInfo);
                throw re;
            }
        }
        else
        {
            // Raised for a null input record, after logging as on every other error path here.
            ResourceException re = new ResourceException(
                FN_IS_LocaleException.findMessage(10354, null, "", m_MessageInfo),
                "FN_IS_RA_10354");

            // Log the exception.
            FN_IS_Logging.writeLog(re.toString(),
                                    0,
                                    m_MessageInfo);
            throw re;
        }

        return iList;
    }
}
