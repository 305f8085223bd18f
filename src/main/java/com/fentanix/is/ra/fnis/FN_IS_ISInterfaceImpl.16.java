package com.fentanix.is.ra.fnis;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Vector;
import javax.resource.ResourceException;

/**
 * Serves the IS interface over the SEC and INX services reached through m_SCM. m_Domain and
 * m_Organization qualify principal names, and m_ClientCodepage is passed on when the annotation
 * XML is built.
 */
public class FN_IS_ISInterfaceImpl 
implements FN_IS_ISInterface, Serializable, PCHcallable {
 
  private String m_Domain = null;
  private String m_Organization = null;
  private FN_IS_RPC_ServiceConnectionManager m_SCM = null; 
  private String m_ClientCodepage = null; 
  private FN_IS_MessageInfo m_MessageInfo = null;
    
  /**
   * Returns the XML description of the annotations from getAnnotationObjects, together with one
   * "change" or "none" flag per annotation and three owner rows. The is argument keys the service
   * connections, and accessDocVsId names the document whose index record supplies the owner rows.
   */
  public InputStream getAnnotations(long is, long accessDocVsId, int accessPageNum)
    throws FN_IS_ISException {

    FN_IS_Logging.writeLog(
      1001,
      null,
      new StringBuffer()
          .append("FN_IS_ISInterfaceImpl")
          .append(" : ")
          .append("getAnnotations()")
          .toString(),
      2,
      m_MessageInfo);
  
    FN_IS_Logging.writeLog(
        3171,
        new Object[] {
            new Long(is), 
            new Long(accessDocVsId),
            new Integer(accessPageNum),           
              },
        2,
        m_MessageInfo);
  
    FN_IS_LongCardinal scmKey = new FN_IS_LongCardinal(is);
    FN_IS_ErrorTuple errorTuple = new FN_IS_ErrorTuple();
    Vector groupIds = new Vector();
    Vector userIds = new Vector();
    FN_IS_Cardinal findMode = new FN_IS_Cardinal(1);
    FN_IS_Cardinal matchType = new FN_IS_Cardinal(4);
    FN_IS_Vector descriptiveProperties = new FN_IS_Vector();
    // This call sits outside the try, so anything it throws is not rewrapped by the catch blocks
    // below.
    Vector annotationPage = 
      this.getAnnotationObjects(is, accessDocVsId, accessPageNum);
    try {
      FN_IS_Vector available_ANs = null;
      FN_IS_Vector available_Pages = null;
      FN_IS_Vector available_Resolutions = null;
      FN_IS_Vector annotationObjectsV = new FN_IS_Vector();
      FN_IS_SEC_ObjectDesc anyoneSecObjDesc = new FN_IS_SEC_ObjectDesc();
      FN_IS_Vector annotationSecurityObjects = new FN_IS_Vector();
      Vector annotationObjects = new Vector();
      Vector rowsVector = new Vector();
      FN_IS_Cardinal accessLevel = new FN_IS_Cardinal(3);
      FN_IS_Boolean abortedObjects = new FN_IS_Boolean(false);          
      FN_IS_RPC_SEC_Service sec = m_SCM.getSEC(scmKey);
      Integer contextID = new Integer((int)sec.getSECId().getLongCardinal());
      String userName = sec.getUserName().getString(); 
      FN_IS_SEC_ObjectDesc secObj = new FN_IS_SEC_ObjectDesc();
      FN_IS_Vector objs = 
        sec.findObject(
            null, 
            sec.getSECId(), 
            descriptiveProperties, 
            findMode, 
            matchType, 
            errorTuple, 
            abortedObjects);
      // Each findObject call reports its status through errorTuple, which is read right after the
      // call. A failure to find the session's own object ends the request.
      if (!errorTuple.isSuccess()) {
        throw this.createExceptionWithMessage(errorTuple, scmKey);    
      } else {            
        if (objs != null) {
          secObj = (FN_IS_SEC_ObjectDesc) objs.getVector().elementAt(0);
        }
      }
      FN_IS_LongCardinal AN_ID_KEY = new FN_IS_LongCardinal(2L);
      FN_IS_LongCardinal P_ID_KEY = new FN_IS_LongCardinal(15L);
      
      for (int ii = 0; ii < annotationPage.size(); ii++) {
      	Vector annobjvector =  new Vector();
      	FN_IS_Vector annotationObjVectors =
	      (FN_IS_Vector) annotationPage.get(ii);
	      Vector annotations = annotationObjVectors.getVector();
	      for (int ij = 0; ij < annotations.size(); ij++) {
	        FN_IS_DOC_AnnotationDesc annotation =
	          (FN_IS_DOC_AnnotationDesc) annotations.elementAt(ij);
	          annotation.getAnnotation();
	          annotation.getSecurity();       
	          FN_IS_SEC_ObjectDesc readSecObjDesc = 
	            new FN_IS_SEC_ObjectDesc();
	          FN_IS_SEC_ObjectDesc writeSecObjDesc = 
	            new FN_IS_SEC_ObjectDesc();
	          FN_IS_SEC_ObjectDesc execSecObjDesc = 
	            new FN_IS_SEC_ObjectDesc();
	          FN_IS_SEC_AccessRestrictions secObject =
	            new FN_IS_SEC_AccessRestrictions();
	          FN_IS_LongCardinal read = 
	            annotation.getSecurity().getReadAccess(); 
	          FN_IS_LongCardinal write =
	            annotation.getSecurity().getWriteAccess();
	          FN_IS_LongCardinal exec = 
	            annotation.getSecurity().getExecuteAppendAccess();
	          FN_IS_Vector secObjDesc = new FN_IS_Vector();
	          // A failed lookup does not abort. The read descriptor becomes
	          // "(NONE):<domain>:<organization>" instead. A successful but empty result leaves a
	          // blank descriptor.
	          secObjDesc = sec.findObject(null,
	            read,
	            descriptiveProperties,
	            findMode,
	            matchType,
	            errorTuple,
	            abortedObjects);
	          if (errorTuple.isSuccess()) {
	            if (secObjDesc != null) {
	              if (secObjDesc.getVector().size() > 0) {
	                readSecObjDesc = (FN_IS_SEC_ObjectDesc)
	                  secObjDesc.getVector().elementAt(0);
	                // Only the two pseudo-principals are qualified, matched case-insensitively.
	                // With domain D and organization O, "(ANYONE)" becomes "(ANYONE):D:O". Other
	                // names are kept as returned.
	                if ((readSecObjDesc.getObjectName().getString()).
	                  equalsIgnoreCase("(NONE)") ||
	                  (readSecObjDesc.getObjectName().getString()).
	                  equalsIgnoreCase("(ANYONE)")) 
	                 {
	                  String str = readSecObjDesc.getObjectName().getString();
	                  String name = new StringBuffer()
	                    .append(str)
	                    .append(":")
	                    .append(this.m_Domain)
	                    .append(":")
	                    .append(this.m_Organization)
	                    .toString();
	                  readSecObjDesc.setObjectName(
	                    new FN_IS_String(name));
	                }
	              }
	            }
	          } else { 
	            String str = "(NONE)";
	            String name = new StringBuffer()
	              .append(str)
	              .append(":")
	              .append(this.m_Domain)
	              .append(":")
	              .append(this.m_Organization)
	              .toString();
	            readSecObjDesc.setObjectName(
	              new FN_IS_String(name));                             
	          }
		        // The write and execute/append lookups follow the same rules as the read lookup
		        // above.
		        secObjDesc = new FN_IS_Vector();
		        secObjDesc = sec.findObject(null,
		          write,
		          descriptiveProperties,
		          findMode,
		          matchType,
		          errorTuple,
		          abortedObjects);
		        if (errorTuple.isSuccess()) {
		          if (secObjDesc != null) {
		            if (secObjDesc.getVector().size() > 0) {
		              writeSecObjDesc = (FN_IS_SEC_ObjectDesc)
		                secObjDesc.getVector().elementAt(0);
		              if ((writeSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(NONE)") ||
		                (writeSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(ANYONE)")) 
		               {
		                String str = writeSecObjDesc.getObjectName().getString();
		                String name = new StringBuffer()
		                  .append(str)
		                  .append(":")
		                  .append(this.m_Domain)
		                  .append(":")
		                  .append(this.m_Organization)
		                  .toString();                    
		                writeSecObjDesc.setObjectName(
		                  new FN_IS_String(name));
		              }
		            }
		          }
		        } else { 
		          String str = "(NONE)";
		          String name = new StringBuffer()
		            .append(str)
		            .append(":")
		            .append(this.m_Domain)
		            .append(":")
		            .append(this.m_Organization)
		            .toString();                             
		          writeSecObjDesc.setObjectName(
		            new FN_IS_String(name));
		        }
		        secObjDesc = new FN_IS_Vector();
		        secObjDesc = sec.findObject(null,
		          exec,
		          descriptiveProperties,
		          findMode,
		          matchType,
		          errorTuple,
		          abortedObjects);
		        if (errorTuple.isSuccess()) {
		          if (secObjDesc != null) {
		            if (secObjDesc.getVector().size() > 0) {
		              execSecObjDesc = (FN_IS_SEC_ObjectDesc)
		                secObjDesc.getVector().elementAt(0);
		              if ((execSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(NONE)") ||
		                (execSecObjDesc.getObjectName().getString()).
		                equalsIgnoreCase("(ANYONE)"))
		               {
		                String str = execSecObjDesc.getObjectName().getString();
		                String name = new StringBuffer()
		                  .append(str)
		                  .append(":")
		                  .append(this.m_Domain)
		                  .append(":")
		                  .append(this.m_Organization)
		                  .toString();
		                execSecObjDesc.setObjectName(
		                  new FN_IS_String(name));
		               }
		            }
		          }
		        } else { 
		          String str = "(NONE)";
		          String name = new StringBuffer()
		            .append(str)
		            .append(":")
		            .append(this.m_Domain)
		            .append(":")
		            .append(this.m_Organization)
		            .toString();                  
		          execSecObjDesc.setObjectName(
		            new FN_IS_String(name));
		        }
		      // The names are written back into the annotation held by annotationPage, so
		      // createXML sees the qualified names.
		      annotation.getSecurity().setReadSecObjectDesc(readSecObjDesc);
		      annotation.getSecurity().setWriteSecObjectDesc(writeSecObjDesc);
		      annotation.getSecurity().setExecuteAppendSecObjectDesc(execSecObjDesc);
		      secObject = new FN_IS_SEC_AccessRestrictions(
		          read, 
		          write, 
		          exec);  
		      // A failed check downgrades this annotation to "none" and does not abort. Note that
		      // errorTuple now refers to the tuple returned here.
		      errorTuple = 
		        sec.checkAccess(secObject, accessLevel);      
		      if(errorTuple.isSuccess()){
		        // One flag is added per annotation in annotation order. rowsVector.get(ii).get(ij)
		        // therefore matches annotation ij of page entry ii.
		        annobjvector.add("change");
		      }
		      else{
		        annobjvector.add("none");
		      }
	      }
	      // A row is added even for a page entry with no annotations, so rowsVector always has
	      // annotationPage.size() entries.
	      rowsVector.add(annobjvector);
      }
      Integer primarygroup = 
        new Integer((int)secObj.getPrimGroupId().getLongCardinal());
      // secObj was already taken from objs, so clearing the vector leaves it intact.
      objs.getVector().clear();
      FN_IS_Vector object = 
        sec.findObject(
        null,  
        secObj.getPrimGroupId(), 
        descriptiveProperties, 
        findMode, 
        matchType, 
        errorTuple,
        abortedObjects);
      if (!errorTuple.isSuccess()) {
        throw this.createExceptionWithMessage(errorTuple, scmKey);       
      } else {
        FN_IS_SEC_ObjectDesc obj = 
          new FN_IS_SEC_ObjectDesc();
        obj = (FN_IS_SEC_ObjectDesc) object.getVector().elementAt(0);
        object.removeAllElements();
        
        String ownername = obj.getObjectName().getString();
        // This drops the last two ":"-separated parts, so "a:b:c:d" becomes "a:b". A name with
        // fewer than two colons, or one starting with its only colon, is kept whole.
        int ownerpos = ownername.lastIndexOf(":");
        if(ownerpos > 0){
          int ownerpos1 = ownername.lastIndexOf(":", ownerpos -1);
          if(ownerpos1 != -1)
            ownername =  ownername.substring(0, ownerpos1);
        }
        // A "(NONE)" owner is shown as the user of the current SEC session.
        if(ownername.equalsIgnoreCase("(NONE)")) {
          ownername = userName;
        }
        FN_IS_ThreePartName VSOwnerDetails = new FN_IS_ThreePartName(
            new FN_IS_String(this.m_Domain), 
            new FN_IS_String(this.m_Organization),
            new FN_IS_String(ownername));
             
        
        FN_IS_INX_DocIndexRec docIndexRec = new FN_IS_INX_DocIndexRec();
        FN_IS_INX_DocIndexRec accessRestriction = null;
        FN_IS_Boolean deletedFlag = new FN_IS_Boolean(false);
        FN_IS_Boolean adminFlag = new FN_IS_Boolean(false);
        FN_IS_INX_Capability dirCapability = new FN_IS_INX_Capability();
        FN_IS_SEC_AccessRestrictions secObj1 = null;
        FN_IS_SEC_ObjectDesc secObject1 = new FN_IS_SEC_ObjectDesc();      		
        FN_IS_SEC_ObjectDesc secObject2 = new FN_IS_SEC_ObjectDesc();
        FN_IS_SEC_ObjectDesc secObject3 = new FN_IS_SEC_ObjectDesc();
        Vector rows = new Vector();
        FN_IS_String fnName = null;
        FN_IS_LongCardinal docId = new FN_IS_LongCardinal(0);
        //access doc & get the SecurityKey
        FN_IS_RPC_INX_Service inx = m_SCM.getINX(scmKey, new FN_IS_LongCardinal(0));
        FN_IS_LongCardinal sessionHandle = inx.getSessionHandle();
          
        // The document index record is what supplies the access restrictions for the owner rows.
        errorTuple = inx.getSingleDIR(
          new FN_IS_LongCardinal(accessDocVsId), 
          deletedFlag, 
          adminFlag, 
          dirCapability, 
          docIndexRec);
           
        if (!errorTuple.isSuccess()) {
          throw this.createExceptionWithMessage(errorTuple, scmKey);       
        } else {
          Vector indexVector = docIndexRec.getIndexes().getVector();
          for (int i = 0; i < indexVector.size(); i++) {
            FN_IS_INX_IndexValue idxValue = 
              (FN_IS_INX_IndexValue) indexVector.elementAt(i);
            // index 12 holds the document's access restrictions
            if (idxValue.getIndexId().getCardinal() == 12) { 
                // The break keeps the first matching index. With no match, secObj1 stays null and
                // the owner gets all three rows.
                secObj1 = 
                  (FN_IS_SEC_AccessRestrictions) idxValue.getValue().getValue();        
                  break;   
            }
          }
          //get the principal from the vs objectDesc
          fnName = new FN_IS_String(
            new StringBuffer()
            .append(ownername)
            .append(":")
            .append(this.m_Domain)
            .append(":")
            .append(this.m_Organization)
            .toString());
           
          // "(ANYONE)" is sent without the domain and organization suffix that every other owner
          // name gets.
          if (ownername.equalsIgnoreCase("(ANYONE)"))
            fnName = new FN_IS_String("(ANYONE)");
            //reduce acl
          if (secObj1 != null) {
	          // If the check passes, the owner fills all three rows. Otherwise only secObject1
	          // keeps the owner and the other two become "(NONE)".
	          errorTuple = 
	            sec.checkAccess(secObj1, new FN_IS_Cardinal(5));
	          if (errorTuple.isSuccess()) {                              
	            secObject1.setObjectName(fnName);
	            secObject3.setObjectName(fnName);
	            secObject2.setObjectName(fnName);                 
	          } else {
	            secObject1.setObjectName(fnName);
	            secObject3.setObjectName(new FN_IS_String("(NONE)"));
	            secObject2.setObjectName(new FN_IS_String("(NONE)"));                 
	          }
          }
          else{
            secObject1.setObjectName(fnName);
            secObject3.setObjectName(fnName);
            secObject2.setObjectName(fnName);    
	      }
          // rows always holds exactly three descriptors, in the order secObject1, secObject2,
          // secObject3.
          rows.add(secObject1);
          rows.add(secObject2);          	
          rows.add(secObject3);
        }
        
        // The cast requires createXML to return a ByteArrayOutputStream. The whole XML document is
        // held in memory from here on.
        byte[] oBytes = ((ByteArrayOutputStream) FN_IS_Util.createXML(
          accessDocVsId,
          annotationPage,
          rowsVector,          
          VSOwnerDetails,
          rows,
          m_ClientCodepage,
          m_MessageInfo)).toByteArray();
        ByteArrayInputStream bis = new ByteArrayInputStream(oBytes);
        // The log decodes the bytes with the platform default charset. The returned stream still
        // carries the bytes unchanged.
        FN_IS_Logging.writeLog(new String(oBytes), 
        2, 
        m_MessageInfo);
        
        FN_IS_Logging.writeLog(
          1002,
          null,
          new StringBuffer()
          	.append("FN_IS_ISInterfaceImpl")
          	.append(" : ")
          	.append("getAnnotations()")
          	.toString(),
          2,
          m_MessageInfo);          		
        // The XML is fully buffered before the INX session is released, so the returned stream
        // does not depend on the session. A failed release throws instead of returning the stream.
        try {
          if (inx != null) {                    
            FN_IS_LongCardinal sessionHandle1 = 
              inx.getSessionHandle();
            m_SCM.releaseINX(scmKey,sessionHandle1);                
          }
          return bis;
        } catch (FN_IS_RPCException e) {
           // A release failure is reported as message 11018 and keeps the RPC error code and
           // cause.
           FN_IS_Logging.writeLog(
             11018,
             null,
             new StringBuffer()
             	.append("FN_IS_ISInterfaceImpl")
             	.append(" : ")
             	.append("getAnnotations()")
             	.toString(),
             0,
             m_MessageInfo);
             FN_IS_ISException exception = 
               new FN_IS_ISException(
                 FN_IS_LocaleException.findMessage(
                   11018,  
                   e, 
                   m_MessageInfo),
                   e); 
             exception.setErrorCode(e.getErrorCode());
             throw exception;
         }
      } 
    } catch (FN_IS_RPCException e) {
      // RPC failures anywhere in the try surface as FN_IS_ISException with message 11038, carrying
      // the original cause and error code.
      FN_IS_Logging.writeLog(
          11038,
          null,
          new StringBuffer()
          	.append("FN_IS_ISInterfaceImpl")
          	.append(" : ")
          	.append("getAnnotations()")
          	.toString(),
          0,
          m_MessageInfo);
          FN_IS_ISException exception = 
            new FN_IS_ISException(
              FN_IS_LocaleException.findMessage(
                11038,                             
                e, 
                m_MessageInfo),
                e);
          exception.setErrorCode(e.getErrorCode());
          throw exception;
      }   catch (ResourceException e) {
         // Resource failures get the same message 11038 as RPC failures, so callers tell them
         // apart only by cause and error code.
         FN_IS_Logging.writeLog(
           11038,
           null,
           new StringBuffer()
           	.append("FN_IS_ISInterfaceImpl")
           	.append(" : ")
            .append("getAnnotations()")
            .toString(),
           0,
           m_MessageInfo);
           FN_IS_ISException exception = 
             new FN_IS_ISException(
               FN_IS_LocaleException.findMessage(
                 11038,                             
                 e, 
                 m_MessageInfo),
                 e);
           exception.setErrorCode(e.getErrorCode());
           throw exception;
      }
    }
}
