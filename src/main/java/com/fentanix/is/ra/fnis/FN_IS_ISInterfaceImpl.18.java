package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_ASE_Capability;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationID;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.resource.ResourceException;

/**
 * Serves annotation calls through the SEC, DOC and INX services that m_SCM hands out per session.
 * m_ClientCodepage is used to parse input and m_CharSetEncoding to measure annotation text.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable {

    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;
    private String m_CharSetEncoding = null;
    private String m_ClientCodepage = null;
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Parses the annotation XML read from the stream, checks the caller's access
     * rights and then adds, changes or removes the annotations it describes.
     */
    public HashMap saveAnnotations(long sessionId, InputStream stream)
            throws FN_IS_ISException {
        FN_IS_Logging.writeLog(
                1001, null,
                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ")
                        .append("saveAnnotations()").toString(), 2,
                m_MessageInfo);

        FN_IS_Logging.writeLog(
                3172,
                new Object[]{Long.valueOf(sessionId), stream.toString()},
                2, m_MessageInfo);

        HashMap retMap_returnMap = new HashMap(); // map containing return data
        Vector vecXml_input = new Vector();
        Vector vecAnnotIDs = new Vector(); // old and new IDs of the added annotations
        boolean bEven_add = false;
        boolean bEver_mod = false;
        boolean bEver_del = false;
        boolean bEver_add_fail = false;
        boolean bEver_mod_fail = false;
        boolean bEver_del_fail = false;

        byte[] bb_parsedXML = null;

        FN_IS_RPC_DOC_Service fidoc_DOCService = null;
        FN_IS_RPC_INX_Service firpcINXService = null;

        FN_IS_LongCardinal flcs_sessionHandle = new FN_IS_LongCardinal(sessionId);
        FN_IS_LongCardinal flc_handleINX = new FN_IS_LongCardinal(0L);
        FN_IS_LongCardinal flc_handleDOC = new FN_IS_LongCardinal(0L);

        // annotation objects of the page that was read last
        Vector vec_annotationPage = new Vector();
        int nANnotationCount = 0; // no. of annotation objects passed in the XML
        int nPrvPage = 0;

        Vector vec_securityList = new Vector();

        boolean bProceed = true;
        FN_IS_SEC_AccessRestrictions securityDesc = new FN_IS_SEC_AccessRestrictions();

        FN_IS_Cardinal numOfRecords = new FN_IS_Cardinal(1);
        FN_IS_Cardinal readAccess = new FN_IS_Cardinal(4);

        FN_IS_Vector userGroups = new FN_IS_Vector();
        FN_IS_Boolean includeInactiveObjects = new FN_IS_Boolean(false);
        // Read file into streamReader
        try {
            // The buffer is sized from available(), so the whole XML must already be readable from
            // the stream when this is called.
            bb_parsedXML = new byte[stream.available()];

            stream.read(bb_parsedXML);

            vecXml_input = FN_IS_Util.parseXML(new ByteArrayInputStream(
                    bb_parsedXML),
                                               m_ClientCodepage,
                                               m_MessageInfo);
            // Nothing parsed means nothing to save: the map then holds only "result" = 0 and no
            // service connection is opened.
            if ((vecXml_input == null) || (vecXml_input.isEmpty())) {
                retMap_returnMap.put("result", new Long(0L));
                return (retMap_returnMap);
            }
        } catch (ResourceException re) {
            FN_IS_Logging.writeLog(
                    re.getMessage(), 0, m_MessageInfo);
            throw new FN_IS_ISException(re.getMessage(), re);
        } catch (IOException ioe) {
            // On an IOException the input vector stays empty, so both loops do nothing and the
            // method returns the status keys without saving anything.
            ioe.printStackTrace();
        }
        try {
            FN_IS_Logging.writeLog(
                    3122,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    2,
                    m_MessageInfo);

            FN_IS_RPC_SEC_Service fsecs_SECService = m_SCM.getSEC(flcs_sessionHandle);

            FN_IS_Logging.writeLog(
                    3113,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    2,
                    m_MessageInfo);

            //for document
            fidoc_DOCService = m_SCM.getDOC(flcs_sessionHandle, flc_handleDOC);
            // The DOC handle is read only after openConnection, and the finally block uses it to
            // release this connection.
            fidoc_DOCService.openConnection(true);
            flc_handleDOC =
                    fidoc_DOCService.getSessionHandle();

            FN_IS_Logging.writeLog(
                    3111,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    2,
                    m_MessageInfo);

            //for Index
            firpcINXService = m_SCM.getINX(flcs_sessionHandle, new FN_IS_LongCardinal(0L));
            flc_handleINX = firpcINXService.getSessionHandle();

            //get the xml vector
            nANnotationCount = vecXml_input.size();

            // collect the stored security of every existing annotation in the XML
            for (int i = 0; i < vecXml_input.size(); i++) {
                // Each parsed entry is a Map holding "annotationDesc" and a "STATE" of add, change
                // or remove.
                Map mp_isStatus = (Map) vecXml_input.elementAt(i);
                FN_IS_DOC_AnnotationDesc fAnnoDes_objectXML =
                        (FN_IS_DOC_AnnotationDesc) mp_isStatus.get("annotationDesc");

                if ((String) mp_isStatus.get("STATE") != "add") {
                    FN_IS_DOC_AnnotationID fad_annotationID =
                            fAnnoDes_objectXML.getAnnotationID();
                    // Slot 1 of the ID pair is the annotation's own ID. Slot 0 is replaced by the
                    // DOC service's document SSN so the pair can match the stored IDs in the
                    // equals test below.
                    FN_IS_LongCardinal flc_annotID = fad_annotationID.getAnnotationID()[1];
                    fad_annotationID.setAnnotationID(
                            new FN_IS_LongCardinal[]{fidoc_DOCService.getDocSsn(), flc_annotID});
                    fAnnoDes_objectXML.setAnnotationID(fad_annotationID);

                    int nPage = fAnnoDes_objectXML.getPageNumber().getCardinal();
                    // read the annotations of the page only when the page changes
                    if (nPage != nPrvPage) {
                        vec_annotationPage = getAnnotationObjects(sessionId,
                                                                  fAnnoDes_objectXML.getDocId().getLongCardinal(),
                                                                  nPage);
                    }

                    boolean bPresent_flag = false;
                    for (int j = 0; j < vec_annotationPage.size(); j++) {
                        Vector vectAnnotation =
                                ((FN_IS_Vector) vec_annotationPage.elementAt(j)).getVector();
                        for (int k = 0; k < vectAnnotation.size(); k++) {
                            fAnnoDes_objectXML = (FN_IS_DOC_AnnotationDesc) vectAnnotation.elementAt(k);
                            if (fAnnoDes_objectXML.getPageNumber().getCardinal() == nPage
                                    && fAnnoDes_objectXML.getAnnotationID().equals(fad_annotationID)) {
                                // vec_securityList gets exactly one entry per XML entry, in XML
                                // order. That lets the check loop below use index i for the same
                                // entry.
                                vec_securityList.add(fAnnoDes_objectXML.getSecurity());
                                bPresent_flag = true;
                                break;
                            }
                        }
                    }

                    // An existing annotation that is not found on its page stops the whole save
                    // before anything is written.
                    if (!bPresent_flag) {
                        FN_IS_Logging.writeLog(
                                11070,
                                null,
                                new StringBuffer().append("FN_IS_ISInterfaceImpl").append(
                                        " : ").append("saveAnnotations()").toString(),
                                0,
                                m_MessageInfo);
                        throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                11070, null, m_MessageInfo), null);
                    }
                } else {
                    // An add has no stored security, so it gets an empty placeholder to keep the
                    // indexes aligned.
                    vec_securityList.add(new FN_IS_SEC_AccessRestrictions());
                }
                nPrvPage = fAnnoDes_objectXML.getPageNumber().getCardinal();
            }

            FN_IS_ErrorTuple fErrTpl_error = new FN_IS_ErrorTuple();
            // Only the first matching record is requested, and element 0 of the result is used.
            FN_IS_Vector fv_userOD =
                    fsecs_SECService.findObject(fsecs_SECService.getUserName(), null, userGroups,
                                                numOfRecords, readAccess, fErrTpl_error,
                                                includeInactiveObjects);
            if (!fErrTpl_error.isSuccess()) {
                throw createExceptionWithMessage(fErrTpl_error, flcs_sessionHandle);
            }
            Vector vecUserMembers =
                    ((FN_IS_SEC_ObjectDesc) fv_userOD.getVector().elementAt(0)).getMembers().getVector();

            // // ------------SECURITY CHECK ---------------  //

            FN_IS_Boolean fBlocal_searchFlag = new FN_IS_Boolean(false);
            FN_IS_Boolean fBdeleted_retFlag = new FN_IS_Boolean(false);
            FN_IS_INX_Capability captureMap = new FN_IS_INX_Capability();
            FN_IS_INX_DocIndexRec fDIR_access = null;

            // Every access check runs before any create, update or delete. A single denial stops
            // the loop at that entry, and nothing is written.
            for (int i = 0; i < nANnotationCount; i++) {
                Map mp_isStatus = (Map) vecXml_input.elementAt(i);
                FN_IS_DOC_AnnotationDesc fAnnoDes_objectXML =
                        (FN_IS_DOC_AnnotationDesc) mp_isStatus.get("annotationDesc");
                String msSTATE = (String) mp_isStatus.get("STATE");

                FN_IS_LongCardinal flc_docID =
                        fAnnoDes_objectXML.getDocId();

                // the document's own security decides whether annotations may be added
                if (msSTATE.equalsIgnoreCase("add")) {
                    // A fresh record and restrictions per add, so one document's security never
                    // carries over to the next.
                    fDIR_access = new FN_IS_INX_DocIndexRec();
                    securityDesc = new FN_IS_SEC_AccessRestrictions();

                    FN_IS_ErrorTuple fErrTpl_access =
                            firpcINXService.getSingleDIR(flc_docID,
                                                         fBlocal_searchFlag,
                                                         fBdeleted_retFlag,
                                                         captureMap,
                                                         fDIR_access);

                    if (!fErrTpl_access.isSuccess()) {
                        throw createExceptionWithMessage(fErrTpl_access, flcs_sessionHandle);
                    }

                    Vector vec_fIndexValues = fDIR_access.getIndexes().getVector();
                    // The document's restrictions come from the index value with ID 12. If there
                    // is none, the empty restrictions created above are checked.
                    for (int j = 0; j < vec_fIndexValues.size(); j++) {
                        FN_IS_INX_IndexValue fIndexVal =
                                (FN_IS_INX_IndexValue) vec_fIndexValues.elementAt(j);
                        if (fIndexVal.getIndexId().getCardinal() == 12) {
                            securityDesc =
                                    (FN_IS_SEC_AccessRestrictions) fIndexVal.getValue().getValue();
                            break;
                        }
                    }

                    // A failed check leaves its error tuple in fErrTpl_error, and that tuple
                    // becomes the exception thrown after the loop.
                    fErrTpl_error = fsecs_SECService.checkAccess(securityDesc, new FN_IS_Cardinal(5));
                    if (!fErrTpl_error.isSuccess()) {
                        bProceed = false;
                        break;
                    }
                }

                // Read, write and append object names are turned into IDs for every entry,
                // including removes, before the storage calls below read getSecurity().
                FN_IS_String objName =
                        fAnnoDes_objectXML.getSecurity().getReadSecObjectDesc().getObjectName();
                fAnnoDes_objectXML.getSecurity().setReadAccess(fsecs_SECService.nameToID(objName));

                objName = fAnnoDes_objectXML.getSecurity().getWriteSecObjectDesc().getObjectName();

                fAnnoDes_objectXML.getSecurity().setWriteAccess(fsecs_SECService.nameToID(objName));

                objName = fAnnoDes_objectXML.getSecurity().getExecuteAppendSecObjectDesc().getObjectName();

                fAnnoDes_objectXML.getSecurity().setExecuteAppendAccess(fsecs_SECService.nameToID(objName));

                // check whether client has AccessRights to CHANGE or DELETE existing annotations
                if (!msSTATE.equalsIgnoreCase("change") && !msSTATE.equalsIgnoreCase("remove")) {
                    continue;
                }

                // Change and remove are checked against the security stored on the server,
                // collected in the first loop, not against the security sent in the XML.
                FN_IS_SEC_AccessRestrictions secAccessRestr =
                        (FN_IS_SEC_AccessRestrictions) vec_securityList.elementAt(i);

                if (msSTATE.equalsIgnoreCase("change") &&
                    !(fErrTpl_error = fsecs_SECService.checkAccess(secAccessRestr, new FN_IS_Cardinal(3))).
                            isSuccess()) {
                    bProceed = false;
                    break;
                }
                if (msSTATE.equalsIgnoreCase("remove") &&
                    !(fErrTpl_error = fsecs_SECService.checkAccess(secAccessRestr, new FN_IS_Cardinal(7))).
                            isSuccess()) {
                    bProceed = false;
                    break;
                }
            }

            // fErrTpl_error here is the tuple of the check that failed.
            if (!bProceed) {
                throw createExceptionWithMessage(fErrTpl_error, flcs_sessionHandle);
            }

// --------------- SECURITY CODE ENDS HERE - ABOVE - CHECK ACCESSRIGHTS TO CHANGE/DELETE   //

            for (int y = 0; y < nANnotationCount; y++) {
                HashMap returnEachResultMap = new HashMap();
                Map mpstatus = (Map) vecXml_input.get(y);
                FN_IS_DOC_AnnotationDesc ituFAnnoDes_objXML =
                        (FN_IS_DOC_AnnotationDesc) mpstatus.get("annotationDesc");
                String ituStrSTATE = (String) mpstatus.get("STATE");
// Store the old annotation ID before saveAnnotations either adds
// a new annotation ID or replaces an existing annotation.
                FN_IS_LongCardinal lc_oldID = ituFAnnoDes_objXML.getAnnotationID().getAnnotationID()[1];
                FN_IS_LongCardinal ituFlc_DocID = ituFAnnoDes_objXML.getDocId();
                FN_IS_Cardinal ituFAnnoDes_pageNumber = ituFAnnoDes_objXML.getPageNumber();

                FN_IS_String ituFAnnoObject = ituFAnnoDes_objXML.getAnnotation();
                FN_IS_SEC_AccessRestrictions ituFSecur = ituFAnnoDes_objXML.getSecurity();

                // reject annotation text that is longer than 800 in the client encoding
                if ((ituStrSTATE.equalsIgnoreCase("add") || ituStrSTATE.equalsIgnoreCase("change")) && (ituFAnnoObject.getLength(m_CharSetEncoding, m_MessageInfo) > 800)) {
                  FN_IS_Logging.writeLog(11054, null,
                      new StringBuffer().append("FN_IS_ISInterfaceImpl").append(
                      " : ").append("saveAnnotations()").toString(), 0,
                      m_MessageInfo);
                  throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                   11054, null,
                   m_MessageInfo), null);
                }

                if (ituStrSTATE.equalsIgnoreCase("add")) {
                    FN_IS_DOC_AnnotationID ituNewAnnotationID = new FN_IS_DOC_AnnotationID();
                    fErrTpl_error =
                            fidoc_DOCService.createAnnotation(ituFlc_DocID, ituFAnnoDes_pageNumber, ituFSecur, ituFAnnoObject,
                                                              ituNewAnnotationID);
                    // The old/new ID pair is recorded even when createAnnotation reports an error.
                    FN_IS_LongCardinal[] ituAnnoID =
                            ituNewAnnotationID.getAnnotationID();
                    bEven_add = true;
                    returnEachResultMap.put("old_ID", lc_oldID.toString());
                    returnEachResultMap.put("new_ID", ituAnnoID[1].toString());
                    vecAnnotIDs.add(returnEachResultMap);

                    // A failed add, change or remove only sets a flag; the remaining entries are
                    // still processed. fErrTpl_error is overwritten by each call, so "result"
                    // carries the error number of the last storage call only.
                    if (!fErrTpl_error.isSuccess()) {
                        bEver_add_fail = true;
                    }
                }

// Update an existing annotation

                else if (ituStrSTATE.equalsIgnoreCase("change")) {
                    FN_IS_ASE_Capability ituFlc_thisCapabl = new FN_IS_ASE_Capability();
                    FN_IS_Boolean ituFBerror = new FN_IS_Boolean(false);
                    FN_IS_String ituFS_creator = new FN_IS_String();
                    if (!fidoc_DOCService.getAndLockAnnotation(ituFlc_DocID,
                                                               ituFAnnoDes_pageNumber,
                                                               ituFAnnoDes_objXML.getAnnotationID(),
                                                               ituFBerror,
                                                               new FN_IS_SEC_AccessRestrictions(),
                                                               ituFS_creator,
                                                               ituFlc_thisCapabl).isSuccess()) {
                        bEver_mod_fail = true;
                    }
                    // updateAnnotation works on the capability that getAndLockAnnotation filled
                    // in.
                    fErrTpl_error =
                            fidoc_DOCService.updateAnnotation(ituFlc_thisCapabl, ituFAnnoDes_objXML.getSecurity(), ituFAnnoObject);
                    bEver_mod = true;
                    if (!fErrTpl_error.isSuccess()) {
                        bEver_mod_fail = true;
                    }
                }

// Delete Existing Annotation from the Database

                else if (ituStrSTATE.equalsIgnoreCase("remove")) {
                    fErrTpl_error =
                            fidoc_DOCService.deleteAnnotation(ituFlc_DocID, ituFAnnoDes_pageNumber, ituFAnnoDes_objXML.getAnnotationID());
// Raise a flag indicating there are deleted annotations in the input XML
                    bEver_del = true;
                    if (!fErrTpl_error.isSuccess()) {
                        bEver_del_fail = true;
                    }
                }
            }

// Code for filling return values ...

// If there was atleast one add request in input XML
// the create date is the current system date
            if (bEven_add) {
                retMap_returnMap.put("annot_create_date",
                                     Calendar.getInstance().getTime());
                retMap_returnMap.put("new_annotations", "#new annotations");
                retMap_returnMap.put("annot_Id", vecAnnotIDs);
            }
// there was no add request
            else {
                retMap_returnMap.put("annot_create_date", null);
                retMap_returnMap.put("new_annotations", null);
                retMap_returnMap.put("annot_Id", vecAnnotIDs);
            }

            if (bEver_mod && bEven_add) {
                retMap_returnMap.put("modify_annotations", "#modify annotations");
            } else {
                retMap_returnMap.put("modify_annotations", null);
            }

            if (bEver_del && bEven_add) {
                retMap_returnMap.put("delete_annotations", "#delete annotations");
            } else {
                retMap_returnMap.put("delete_annotations", null);
            }

            // Any failed storage call makes the whole response "NOT OK". "status" is set only when
            // the XML contained an add.
            if (!bEver_add_fail && !bEver_mod_fail && !bEver_del_fail) {
// There was atleast - one add request in the input XML and no error
                if (bEven_add) {
                    retMap_returnMap.put("status", "OK");
                    retMap_returnMap.put("response", "RESPONSE");
                }

// There was no add request in the input XML and no error
                else {
                    retMap_returnMap.put("status", null);
                    retMap_returnMap.put("response", "OK");
                }

                retMap_returnMap.put("result", new Long(fErrTpl_error.getErrNum()));

            }

// There was a critical failure with atleast one of the requests in input XML
            else {
                if (bEven_add) {
                    retMap_returnMap.put("status", "FAIL");
                    retMap_returnMap.put("response", "NOT OK");
                }
                else {
                    retMap_returnMap.put("status", null);
                    retMap_returnMap.put("response", "NOT OK");
                }

                retMap_returnMap.put("result", new Long(fErrTpl_error.getErrNum()));
            }

            FN_IS_Logging.writeLog(
                    1002,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    1,
                    m_MessageInfo);

        } catch (FN_IS_RPCException rpce) {
            FN_IS_Logging.writeLog(
                    11039,
                    null,
                    new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(
                            "saveAnnotations()").toString(),
                    0,
                    m_MessageInfo);

            FN_IS_ISException isie =
                    new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                            11039, rpce,
                            m_MessageInfo),
                                          rpce);
            // The RPC error code is carried over so callers see the service's code, not only the
            // localized text.
            isie.setErrorCode((rpce).getErrorCode());
            throw isie;
        } finally {
            // Runs on success and on failure, so the DOC connection is always closed and both
            // service handles are returned to m_SCM.
            try {
                if (fidoc_DOCService != null) {
                    fidoc_DOCService.closeConnection(true);
                    // The handle is read again after closeConnection, and that value is passed to
                    // releaseDOC.
                    flc_handleDOC = fidoc_DOCService.getSessionHandle();
                    m_SCM.releaseDOC(flcs_sessionHandle, flc_handleDOC);
                }
                if (firpcINXService != null) {
                    flc_handleINX = firpcINXService.getSessionHandle();
                    m_SCM.releaseINX(flcs_sessionHandle, flc_handleINX);
                }
            } catch (FN_IS_RPCException rpce) {
                FN_IS_Logging.writeLog(
                        11018,
                        null,
                        new StringBuffer().append("FN_IS_ISInterfaceImpl").append(
                                " : ").append("saveAnnotations()").toString(),
                        0,
                        m_MessageInfo);
                FN_IS_ISException isie =
                        new FN_IS_ISException(FN_IS_LocaleException.findMessage(
                                11018, rpce,
                                m_MessageInfo),
                                              rpce);
                isie.setErrorCode((rpce).getErrorCode());
                // Throwing from the finally block replaces any exception already on its way out of
                // the method.
                throw isie;
            }
        }

        return retMap_returnMap;

    }
}
