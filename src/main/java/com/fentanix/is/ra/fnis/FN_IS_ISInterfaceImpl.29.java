package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_PageRange;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_NotifyOption;
import com.fentanix.is.fntypes.FN_IS_PRI_CacheService;
import com.fentanix.is.fntypes.FN_IS_PRI_DocSpec;
import com.fentanix.is.fntypes.FN_IS_PRI_PrintOption;
import com.fentanix.is.fntypes.FN_IS_PRI_SourceChoice;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_NCH_Service;
import com.fentanix.is.rpc.FN_IS_RPC_PRI_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Serves the IS interface over services obtained from m_SCM. m_Domain and m_Organization fill the
 * organization and domain parts of every three-part name built here.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable {
  private FN_IS_MessageInfo m_MessageInfo = null;
  private String m_Domain = null;
  private String m_Organization = null;
  private FN_IS_RPC_ServiceConnectionManager m_SCM = null;

  // Checks the requested printer settings, builds the document specs and print options,
  // submits the print or fax job and returns the request handle.
  public long printDocs(long ssnNum,Vector docVector,boolean fax,Vector servicePropVector, short notifyTypeNum) throws FN_IS_ISException {
    // servicePropVector and docVector must not be null, or 20400 and 20399 are thrown. fax selects
    // the fax path throughout, and notifyTypeNum is sent unchanged as the notify option.
    String sMessage = null;
    FN_IS_ISException pIsExcept = null;
    FN_IS_Logging.writeLog(1001,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : printDocs()").toString()),2,m_MessageInfo);        
        
    FN_IS_RPC_NCH_Service nContServ = m_SCM.getNCH();
    // This check runs before the try block, so no PRI connection exists yet when it throws 40117.
    if(!nContServ.isPrintServiceAvailable()) {
        String error = FN_IS_LocaleException.findMessage(40117,null,m_MessageInfo);
        pIsExcept = new FN_IS_ISException(error,null);
        pIsExcept.setErrorCode("FN_IS_RA_40117");
        throw pIsExcept;
    }
        


    FN_IS_LongCardinal ls_Ssn = new FN_IS_LongCardinal(ssnNum);
    FN_IS_LongCardinal l_DomainHandle = new FN_IS_LongCardinal(0L);
    // isBoolChk marks a usable print printer, isBoolChk1 a usable fax printer, and isPaperSizeAvl
    // a match for the requested paper. All start at 0, meaning not found.
    int isBoolChk = 0;
    int isBoolChk1 = 0;
    int isPaperSizeAvl = 0;
    FN_IS_LongCardinal l_RequestHandle = new FN_IS_LongCardinal(0L);
    FN_IS_Vector printDocVector = new FN_IS_Vector();
    FN_IS_Vector printOptions = new FN_IS_Vector();
    FN_IS_String pcsPrintServName = null;
    FN_IS_RPC_SEC_Service pRPCSecService = null;
    FN_IS_RPC_PRI_Service pRPCPriService = null;     
        
    try{      
    		      
            pRPCSecService = m_SCM.getSEC(ls_Ssn);           
            String printServicename = "";
            HashMap printProperties = null;
            if(servicePropVector != null){
              // Only the first map of servicePropVector is read. An empty vector throws
              // ArrayIndexOutOfBoundsException, which is not turned into an FN_IS_ISException.
              printProperties = (HashMap)servicePropVector.get(0);
              printServicename  =  (String)printProperties.get("PrintService"); 
            } else {
                sMessage = "FN_IS_ISInterfaceImpl :printDocs()";
                FN_IS_Logging.writeLog(20400,null,sMessage,0,m_MessageInfo);
                sMessage = FN_IS_LocaleException.findMessage(20400,null,m_MessageInfo);
                pIsExcept = new FN_IS_ISException(sMessage,null);
                throw pIsExcept;
            }
            pRPCSecService.getCharSetEncoding();
            pcsPrintServName = new FN_IS_String(printServicename);
            
            // Domain handle 0 is passed here. pRPCPriService is assigned before openConnection, so
            // the finally block also closes and releases a connection whose open failed.
            pRPCPriService = m_SCM.getPRI(ls_Ssn, l_DomainHandle, pcsPrintServName);
            pRPCPriService.openConnection(true); 
            pRPCPriService.getSessionHandle();            
            
            if(docVector != null) {
                // One source-choice object serves all documents. Each pass resets its type and
                // value from that document's map before it is attached.
                FN_IS_PRI_SourceChoice pSourceChoice = new FN_IS_PRI_SourceChoice();               
                FN_IS_ThreePartName pServiceName = new FN_IS_ThreePartName();
                pServiceName.setOrgName(new FN_IS_String(m_Organization));
                pServiceName.setDomainName(new FN_IS_String(m_Domain));
                pServiceName.setObject(new FN_IS_String(nContServ.getServiceName("DOC")));

                FN_IS_PRI_CacheService pCacheService = new FN_IS_PRI_CacheService();
                pCacheService.setDeleteAfterPrint(new FN_IS_Boolean(false));
                pCacheService.setServiceName(pServiceName);
                pCacheService.setSSN(new FN_IS_LongCardinal(nContServ.getSSN()));
      
                for(int j=0;j<docVector.size();j++){
                    FN_IS_PRI_DocSpec pDocSpec = new FN_IS_PRI_DocSpec();
                    FN_IS_DOC_PageRange pPageRange = new FN_IS_DOC_PageRange();
                    // Each map must hold "doc_id" as a Long and "FirstPage", "LastPage" and
                    // "ServiceSourceChoice" as Integer. A missing entry is not reported as an
                    // input error and fails when its value is read, and a wrong type fails the
                    // cast.
                    HashMap docHashMap = (HashMap)docVector.get(j);
                    Long docLongId = (Long)docHashMap.get("doc_id"); 
                    // The page count is fetched for every document before its range is checked.
                    int totalPages = getDocumentIdPageCount(docLongId,ssnNum);
                    pPageRange.setDocID(new FN_IS_LongCardinal(docLongId.longValue()));
                    Integer firstPage = (Integer)docHashMap.get("FirstPage");
                    pPageRange.setFirstPage(new FN_IS_Cardinal(firstPage.intValue()));
                    Integer lastPage = (Integer)docHashMap.get("LastPage");
                    pPageRange.setLastPage(new FN_IS_Cardinal(lastPage.intValue()));
                    // A range passes only if both pages are zero, or if 1 <= FirstPage <= LastPage
                    // <= the document's page count. With 10 pages, 3..10 and 0..0 pass, while
                    // 0..4, 5..0, 4..3 and 3..11 fail with 40031. The two checks below reject a
                    // zero paired with a nonzero page, which this test lets through.
                    if(lastPage.intValue() > totalPages || firstPage.intValue() > lastPage.intValue()||
                         firstPage.intValue() < 0 || lastPage.intValue() < 0 )
                    {
                        sMessage = FN_IS_LocaleException.findMessage(40031,null,m_MessageInfo);
                        pIsExcept = new FN_IS_ISException(sMessage,null);
                        pIsExcept.setErrorCode("FN_IS_RA_40031");
                        throw pIsExcept;
                    }
                
                    if(firstPage.intValue() == 0 &&  lastPage.intValue()!=0 ){
                                
                         sMessage = FN_IS_LocaleException.findMessage(40031,null,m_MessageInfo);
                         pIsExcept = new FN_IS_ISException(sMessage,null);
                         pIsExcept.setErrorCode("FN_IS_RA_40031");
                         throw pIsExcept;
                                
                    }
                    if(firstPage.intValue() != 0 &&  lastPage.intValue()== 0 ){
                                
                         sMessage = FN_IS_LocaleException.findMessage(40031,null,m_MessageInfo);
                         pIsExcept = new FN_IS_ISException(sMessage,null);
                         pIsExcept.setErrorCode("FN_IS_RA_40031");
                         throw pIsExcept;
                                
                    }               
              
                
                    Integer sourceChoicePro =  (Integer)docHashMap.get("ServiceSourceChoice");
                    pSourceChoice.setValueType(new FN_IS_Cardinal(sourceChoicePro.intValue()));
                    // Choice 1 points the document at the DOC service by its three-part name. Any
                    // other value uses the cache service, which is told not to delete after
                    // printing.
                    if(sourceChoicePro.intValue() == 1){
                      pSourceChoice.setValue(pServiceName);
                    }else{
                          pSourceChoice.setValue(pCacheService);
                    }           
                    pDocSpec.setDocPageRange(pPageRange);
                    pDocSpec.setServiceSourceChoiceValue(pSourceChoice);
                    pPageRange =null; 
                    printDocVector.add(pDocSpec,m_MessageInfo);
                    pDocSpec =null;
                    docHashMap=null;
                    docLongId = null;
                }
                
            } else {
                sMessage = "FN_IS_ISInterfaceImpl :printDocs()";
                FN_IS_Logging.writeLog(20399,null,sMessage,0,m_MessageInfo);
                sMessage = FN_IS_LocaleException.findMessage(20399,null,m_MessageInfo);
                pIsExcept = new FN_IS_ISException(sMessage,null);
                throw pIsExcept;
            }
            FN_IS_Boolean pIsBoolean = new FN_IS_Boolean(fax);
            Vector printerProperties = this.getServiceAttributes();
            HashMap printerProp = null;

            // Write the paper size option.
            FN_IS_PRI_PrintOption printOpt = new FN_IS_PRI_PrintOption();
            // "Paper" is a Short here, while "PaperSupported" entries are Integer, so the two are
            // compared by int value.
            Short paperSize = (Short)printProperties.get("Paper");
            printOpt.setValueType(new FN_IS_Cardinal(0));
            printOpt.setPaperValue(new FN_IS_Cardinal(paperSize.intValue()));
            printOptions.add(printOpt,m_MessageInfo);
            printOpt = null;
            
            // Write the priority option
            Short priorityValue = (Short)printProperties.get("Priority");
            printOpt = new FN_IS_PRI_PrintOption();
            printOpt.setValueType(new FN_IS_Cardinal(1));
            printOpt.setPriorityValue(new FN_IS_Cardinal(priorityValue.shortValue()));
            printOptions.add(printOpt,m_MessageInfo);
            printOpt = null;
            
            // Write the printer name option.
            String printerName = (String)printProperties.get("PrinterName");
            
           FN_IS_ThreePartName pPrinterServName = new FN_IS_ThreePartName();
            // "Fax" attribute of a printer: 1 = cannot fax, 2 = fax only.
            if(printerName == null || printerName.trim().equals("")) {
                //Smart Printer. Find appropriate printer according to paper size.
                for(int j=0;j<printerProperties.size();j++) {
                    printerProp = (HashMap)printerProperties.elementAt(j);
                    // For printing, printers whose "Fax" value is 2 are skipped. A printer must
                    // also support stapling and two-sided output when the request asks for them,
                    // and a rejected printer leaves the current choice unchanged.
                    if(!fax) {
                        String tempPrinterName = (String)printerProp.get("PrinterName");
                        Integer printMode = (Integer)printerProp.get("Fax");
                        if(printMode.intValue() !=2) {
                            Vector paperSupported = (Vector)printerProp.get("PaperSupported");
                            
                            for(int k=0;k<paperSupported.size();k++) {
                                Integer paperV = (Integer)paperSupported.get(k);
                                if(paperV.intValue() != paperSize.intValue()){
                                    continue;
                                }                      
                                isPaperSizeAvl =1;
                                break;
                            }  
                            
                            Boolean stapleSupported = (Boolean)printerProp.get("Staple");
                            Boolean twosidedSupported = (Boolean)printerProp.get("TwoSided");
                            if(((stapleSupported.booleanValue() == false) && (
                              ((Boolean)printProperties.get("Staple")).booleanValue())) ||
                              ((twosidedSupported.booleanValue() == false) && (((Boolean)printProperties.get("TwoSided")).booleanValue())) ){
                                continue;                                 
                                
                            }else{ 
                               isBoolChk =1;
                               pPrinterServName.setObject(new FN_IS_String(tempPrinterName));
                               pPrinterServName.setDomainName(new FN_IS_String(m_Domain));
                               pPrinterServName.setOrgName(new FN_IS_String(m_Organization));
                             }
                          }
                      } else {
                          // For faxing, printers whose "Fax" value is 1 are skipped, and staple
                          // and two-sided support are not checked.
                          String tempPrinterName = (String)printerProp.get("PrinterName");
                          Integer printMode = (Integer)printerProp.get("Fax");
                          if(printMode.intValue() !=1) {
                              Vector paperSupported = (Vector)printerProp.get("PaperSupported");
                              for(int k=0;k<paperSupported.size();k++) {
                                  Integer paperV = (Integer)paperSupported.get(k);
                                  if(paperV.intValue() != paperSize.intValue())
                                     continue;                
                                   isPaperSizeAvl =1;
                                   break;
                              }  
                               isBoolChk1 =1;
                               pPrinterServName.setObject(new FN_IS_String(tempPrinterName));
                               pPrinterServName.setDomainName(new FN_IS_String(m_Domain));
                               pPrinterServName.setOrgName(new FN_IS_String(m_Organization));
                          }
                      }
                }
                
            } else {  
                    // A named printer is matched by exact, case-sensitive name, so every entry
                    // must carry a "PrinterName". The loop does not stop at a successful match, so
                    // a later entry with the same name can clear a flag set by an earlier one.
                    for(int j=0;j<printerProperties.size();j++){
                      printerProp = (HashMap)printerProperties.elementAt(j);
                      String tempPrinterName = (String)printerProp.get("PrinterName");
                      Vector paperSupported = (Vector)printerProp.get("PaperSupported");
                      if(tempPrinterName.equals(printerName)) {
                          Integer printMode = (Integer)printerProp.get("Fax");
                          // A mode mismatch ends the search with the flag left at 0. The
                          // named-printer case then reports it as 10525 for fax or 10476 for
                          // print, the same codes an unknown name gets.
                          if(fax && printMode.intValue() == 1) {
                              isBoolChk1 = 0;
                              break;
                          }
                          if(!fax && printMode.intValue() == 2) {
                              isBoolChk = 0;
                              break;
                          }
                          isBoolChk = 1;
                          isBoolChk1 = 1;
                          for(int k=0;k<paperSupported.size();k++){
                              Integer paperV = (Integer)paperSupported.get(k);
                              if(paperV.intValue() == paperSize.intValue()) {
                                  isPaperSizeAvl =1;
                                  break;
                              }
                          }
                      }
                     Boolean stapleSupported = (Boolean)printerProp.get("Staple");
                     Boolean twosidedSupported = (Boolean)printerProp.get("TwoSided");
                     // Staple and two-sided support are checked only for the named printer and
                     // only when printing. A failure throws 10518 or 10519 before any not-found or
                     // paper error.
                     if(pIsBoolean.getBoolean() == false && printerName.equals(tempPrinterName)) {
                         if((stapleSupported.booleanValue() == false) && ((Boolean)printProperties.get("Staple")).booleanValue()) {
                             sMessage = FN_IS_LocaleException.findMessage(10518,null,m_MessageInfo);
                             pIsExcept = new FN_IS_ISException(sMessage,null);
                             pIsExcept.setErrorCode("FN_IS_RA_10518");
                             throw pIsExcept;
                         }
                         if((twosidedSupported.booleanValue() == false) && ((Boolean)printProperties.get("TwoSided")).booleanValue()) {
                             sMessage = FN_IS_LocaleException.findMessage(10519,null,m_MessageInfo);
                             pIsExcept = new FN_IS_ISException(sMessage,null);
                             pIsExcept.setErrorCode("FN_IS_RA_10519");
                             throw pIsExcept;
                         }
                     }
                   }   
                   // The requested name is used as given. The flags set above only decide whether
                   // the checks below accept it.
                   pPrinterServName.setObject(new FN_IS_String(printerName));
                   pPrinterServName.setDomainName(new FN_IS_String(m_Domain));
                   pPrinterServName.setOrgName(new FN_IS_String(m_Organization));
               }  
                 
               // Error order: a failed search without a name gives 10526 or 10527, and with a name
               // gives 10476 or 10525. Only after a printer is accepted is a missing paper size
               // reported as 10477.
               if(fax == false &&  isBoolChk == 0 && (printerName == null || printerName.equals(""))){
                    sMessage = FN_IS_LocaleException.findMessage(10526,null,m_MessageInfo);
                    pIsExcept = new FN_IS_ISException(sMessage,null);
                    throw pIsExcept;
               }  
               if(fax == true && isBoolChk1 ==0 && (printerName == null ||  printerName.equals(""))){
                   sMessage = FN_IS_LocaleException.findMessage(10527,null,m_MessageInfo);
                   pIsExcept = new FN_IS_ISException(sMessage,null);
                   pIsExcept.setErrorCode("FN_IS_RA_10527");
                   throw pIsExcept;              
               }  
                  
               if(fax == false &&  isBoolChk == 0){
                      sMessage = FN_IS_LocaleException.findMessage(10476,null,m_MessageInfo);
                      pIsExcept = new FN_IS_ISException(sMessage,null);
                      pIsExcept.setErrorCode("FN_IS_RA_10476");
                      throw pIsExcept;
               }  
                
               if(fax == true && isBoolChk1 == 0){
                      sMessage = FN_IS_LocaleException.findMessage(10525,null,m_MessageInfo);
                      pIsExcept = new FN_IS_ISException(sMessage,null);
                      pIsExcept.setErrorCode("FN_IS_RA_10525");
                      throw pIsExcept;
               }   
               
                 // This flag is set above when a printer examined with the right fax mode, or the
                 // named printer, lists the requested paper in "PaperSupported".
                 if(isPaperSizeAvl == 0){
                    sMessage = FN_IS_LocaleException.findMessage(10477,null,m_MessageInfo);
                    pIsExcept = new FN_IS_ISException(sMessage,null);
                    pIsExcept.setErrorCode("FN_IS_RA_10477");
                     throw pIsExcept;
                   }             
             
               printOpt = new FN_IS_PRI_PrintOption();
               printOpt.setValueType(new FN_IS_Cardinal(2));
               printOpt.setPrinterNameValue(pPrinterServName);
               printOptions.add(printOpt,m_MessageInfo);
               printOpt = null;	
            
            // Write the pritnTime option
            Date printTime = (Date)printProperties.get("PrintTime");
            printOpt = new FN_IS_PRI_PrintOption();
            printOpt.setValueType(new FN_IS_Cardinal(6));
            printOpt.setPrintTimeValue(new FN_IS_Time(printTime));
            printOptions.add(printOpt,m_MessageInfo);
            printOpt = null;
            
              // Option types 3, 5, 7 to 10, 13 to 16 and 22 are sent only for printing, and 17 to
              // 21 and 23 to 26 only for faxing. Paper, priority, printer name, print time,
              // annotations and request header are always sent. Every key read for the chosen path
              // must be present with the cast type.
              if(pIsBoolean.getBoolean() == false){
                
                // Write the collate option
                Boolean collate = (Boolean)printProperties.get("Collate");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(3));
                printOpt.setCollateValue(new FN_IS_Boolean(collate.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the copies Option
                Integer copies = (Integer)printProperties.get("Copies");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(5));
                printOpt.setCopiesValue(new FN_IS_Cardinal(copies.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the staple option
                Boolean staple = (Boolean)printProperties.get("Staple");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(7));
                printOpt.setStapleValue(new FN_IS_Boolean(staple.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the two-sided option
                Boolean twoSide = (Boolean)printProperties.get("TwoSided");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(8));
                printOpt.setTwoSidedValue(new FN_IS_Boolean(twoSide.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the form option
                String formValue = (String)printProperties.get("Form");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(9));
                printOpt.setFormValue(new FN_IS_String(formValue));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Note option
                String noteValue = (String)printProperties.get("Note");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(10));
                printOpt.setNoteValue(new FN_IS_String(noteValue));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the docHeader Option
                Boolean docHeader = (Boolean)printProperties.get("DocHeader");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(13));
                printOpt.setDocHeaderValue(new FN_IS_Boolean(docHeader.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the scaling Option
                Short scaling = (Short)printProperties.get("Scaling");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(14));
                printOpt.setScalingValue(new FN_IS_Cardinal(scaling.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Orientation Option
                Short orientation = (Short)printProperties.get("Orientation");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(15));
                printOpt.setOrientationValue(new FN_IS_Cardinal(orientation.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Overlay Option
                Short overlay = (Short)printProperties.get("Overlay");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(16));
                printOpt.setOverlayValue(new FN_IS_Cardinal(overlay.intValue()));
                // write this overlay value to the annotation attributes
                if(overlay.intValue() > 0) {
                    String xPos = (String)printProperties.get("overlay_xPos");
                    String yPos = (String)printProperties.get("overlay_yPos");
                    String units = (String)printProperties.get("overlay_units");
                    String text = (String)printProperties.get("overlay_text");
                    this.addNotation(printDocVector,xPos,yPos,units,text,pRPCSecService,pRPCPriService);
                }
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the EjectTrays Option
                Short ejectTrays = (Short)printProperties.get("EjectTrays");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(22));
                printOpt.setEjectTrayType(new FN_IS_Cardinal(ejectTrays.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
              }
              
              // Write the Annotations Option
              Boolean annotations = (Boolean)printProperties.get("Annotations");
              printOpt = new FN_IS_PRI_PrintOption();
              printOpt.setValueType(new FN_IS_Cardinal(11));
              printOpt.setAnnotationsValue(new FN_IS_Boolean(annotations.booleanValue()));
              printOptions.add(printOpt,m_MessageInfo);
              printOpt = null;
              
              // Write the RequestHeader Option
              Boolean reqHeader = (Boolean)printProperties.get("RequestHeader");
              printOpt = new FN_IS_PRI_PrintOption();
              printOpt.setValueType(new FN_IS_Cardinal(12));
              printOpt.setRequestHeaderValue(new FN_IS_Boolean(reqHeader.booleanValue()));
              printOptions.add(printOpt,m_MessageInfo);
              printOpt = null;
              
              if(pIsBoolean.getBoolean() == true){
              
                // Write the PhoneNumber Option
                String phone = (String)printProperties.get("PhoneNumber");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(17));
                printOpt.setPhoneNumberValue(new FN_IS_String(phone));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the HeadlineMessage Option
                String headLine = (String)printProperties.get("HeadlineMessage");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(18));
                printOpt.setHeadlineMessageValue(new FN_IS_String(headLine));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the FaxMode Option
                Short faxMode = (Short)printProperties.get("FaxMode");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(19));
                printOpt.setFaxModeValue(new FN_IS_Cardinal(faxMode.intValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the PageFootnote Option
                Boolean pageFootnote = (Boolean)printProperties.get("PageFootnote");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(20));
                printOpt.setPageFootNoteValue(new FN_IS_Boolean(pageFootnote.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the TimeFootnote Option
                Boolean timeFootnote = (Boolean)printProperties.get("TimeFootnote");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(21));
                printOpt.setPageFootNoteValue(new FN_IS_Boolean(timeFootnote.booleanValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the PhoneExtn Option
                String extn = (String)printProperties.get("PhoneExtn");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(23));
                printOpt.setPhoneExtn(new FN_IS_String(extn));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the Memo Option
                String memo = (String)printProperties.get("Memo");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(24));
                printOpt.setPhoneExtn(new FN_IS_String(memo));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the CoverDoc Option
                Long coverD = (Long)printProperties.get("CoverDoc");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(25));
                printOpt.setCoverDoc(new FN_IS_LongCardinal(coverD.longValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
                
                // Write the CoverSsn Option
                Long coverS = (Long)printProperties.get("CoverSsn");
                printOpt = new FN_IS_PRI_PrintOption();
                printOpt.setValueType(new FN_IS_Cardinal(26));
                printOpt.setCoverSsn(new FN_IS_LongCardinal(coverS.longValue()));
                printOptions.add(printOpt,m_MessageInfo);
                printOpt = null;
              }
             
            FN_IS_NotifyOption pOption = new FN_IS_NotifyOption();
            FN_IS_Cardinal flag = new FN_IS_Cardinal(notifyTypeNum);
   		    pOption.setValue(flag,null);
            FN_IS_ErrorTuple pErrorTuple =pRPCPriService.printDocs(printDocVector,pIsBoolean,printOptions,pOption, l_RequestHandle);  
            // An error number of zero means the job was accepted, and the handle filled in by the
            // call is returned.
            if(pErrorTuple.getErrNum()==0) {
                return l_RequestHandle.getLongCardinal();
            } else if(!pErrorTuple.isSuccess()) {
                pIsExcept = createExceptionWithMessage(pErrorTuple, new FN_IS_LongCardinal(ssnNum));
                throw pIsExcept;
            
            }else {
                FN_IS_Logging.writeLog(1002,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : printDocs()").toString()),2,m_MessageInfo);        
                // An error number other than zero that the tuple still counts as a success is
                // returned in place of the request handle. Only this path writes the exit log
                // entry 1002.
                return pErrorTuple.getErrNum();
            }

    	}catch(FN_IS_RPCException fnisRPCEx){
                // Only RPC failures are wrapped, as 10517, keeping their own error code.
                // FN_IS_ISException thrown by the checks above and runtime exceptions from casts
                // or unboxing pass through unchanged.
                String tempStr = "printDocs()";
                FN_IS_Logging.writeLog(10517,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(tempStr).toString()),0,m_MessageInfo);      
                FN_IS_ISException pException = null;
                pException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(10517,fnisRPCEx,m_MessageInfo), fnisRPCEx);
                pException.setErrorCode(fnisRPCEx.getErrorCode());
                throw pException;
        }finally{
            // Any RPC failure while closing or releasing is thrown from this finally block as
            // error 11018. That exception replaces whatever the try block returned or threw,
            // including a page-range or printer error.
            try {
	    	    // Close the PRI connection first, then release it.
                if(pRPCPriService != null){
                    pRPCPriService.closeConnection(true);
                    // The session handle is read after closing, and releasePRI gets it together
                    // with the session number.
                    FN_IS_LongCardinal l_Handle = pRPCPriService.getSessionHandle();
                    m_SCM.releasePRI(ls_Ssn,l_Handle);
                }                
            } catch(FN_IS_RPCException fnisRPCEx) {
                    String tempStr = "printDocs()";
                    FN_IS_Logging.writeLog(11018,null,(new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append(tempStr).toString()),0,m_MessageInfo);      
                    FN_IS_ISException pException = null;
                    pException = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018,fnisRPCEx,m_MessageInfo), fnisRPCEx);
                    pException.setErrorCode(fnisRPCEx.getErrorCode());
                    throw pException;
            }
        }	  
    }


}
