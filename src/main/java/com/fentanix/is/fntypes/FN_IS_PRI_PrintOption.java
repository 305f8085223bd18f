package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

///////////////////////////////////////////////////////////////////////////////
// FILE: FN_IS_PRI_PrintOption
//
//
///////////////////////////////////////////////////////////////////////////////

public class FN_IS_PRI_PrintOption {

    /**
     * An option is a type tag plus one value. Every setter writes the same value slot, so only the
     * last setter called is kept.
     */
    private FN_IS_Cardinal valueType = null;
    private Object value = null;

    
    /**
    * serialize()
    * 
    * @param stream
    * 
    * @return none
    * 
    */
    public void serialize(DataOutputStream stream, String charSet, FN_IS_MessageInfo mi)
        throws FN_IS_RPCException
    {
        
        try {
            
            // The tag is written first. When no tag is set it is skipped, and the value bytes are
            // written with nothing in front of them.
            if (valueType != null) {
                valueType.serialize(stream, charSet, mi);
            }
            
            // The value is written according to its runtime type, and only these seven types produce
            // bytes. A null value, or any other stored type, adds nothing after the tag.
            if (value instanceof FN_IS_Cardinal) {
                ((FN_IS_Cardinal)value).serialize(stream, charSet, mi);
            } else if (value instanceof FN_IS_String) {
                ((FN_IS_String)value).serialize(stream, charSet, mi);
            } else if (value instanceof FN_IS_Boolean) {
                ((FN_IS_Boolean)value).serialize(stream, charSet, mi);
            } else if (value instanceof FN_IS_Time) {
                ((FN_IS_Time)value).serialize(stream, charSet, mi);
            } else if (value instanceof FN_IS_ThreePartName) {
                ((FN_IS_ThreePartName)value).serialize(stream, charSet, mi);
            } else if (value instanceof FN_IS_LongCardinal) {
                ((FN_IS_LongCardinal)value).serialize(stream, charSet, mi);
            } else if (value instanceof FN_IS_SEC_AccessRestrictions) {
                ((FN_IS_SEC_AccessRestrictions)value).serialize(stream, charSet, mi);
            }
            
        } catch (FN_IS_RPCException e) {
            // The exception is rethrown unchanged, so callers see exactly what the value's
            // serializer threw.
            throw e;
        }
        
    }

    
    /**
     * deSerialize() method
     * 
     * @param stream
     * 
     * @return none
     * 
     */
    public void deSerialize(DataInputStream stream, String charSet, FN_IS_MessageInfo mi)
        throws FN_IS_RPCException
    {
        
        // Reading is not supported for this type: this always throws with code FN_IS_RPC_7001.
        throw new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "deSerialize()", mi), "FN_IS_RPC_7001");
    }


    /**
    * setValueType()
    * 
    * @param type
    * 
    * @return none
    * 
    */
    public void setValueType(FN_IS_Cardinal type) {
        // The tag is stored apart from the value. Nothing here checks that it agrees with the
        // setter that was used, so callers keep the two consistent.
        valueType = type;
    }
    
    
    /**
    * setPaperValue()
    * 
    * @param paper
    * 
    * @return none
    * 
    */
    public void setPaperValue(FN_IS_Cardinal paper) {
        // Each of these setters replaces whatever an earlier setter stored. Setting paper and then
        // priority leaves only the priority.
        value = paper;
    }

    
    /**
     * setPriorityValue()
     * 
     * @param priority
     * 
     * @return none
     * 
     */
    public void setPriorityValue(FN_IS_Cardinal priority) {
        value = priority;
    }
    

    /**
     * setPrinterNameValue()
     * 
     * @param printerName
     * 
     * @return none
     * 
     */
    public void setPrinterNameValue(FN_IS_ThreePartName printerName) {
        // A three-part name is written by its own serializer, directly after the tag.
        value = printerName;
    }
    
    
    /**
     * setCollateValue()
     * 
     * @param collate
     * 
     * @return none
     * 
     */
    public void setCollateValue(FN_IS_Boolean collate) {
        value = collate;
    }
    
    
    /**
     * setAccessRestrictionsValue()
     * 
     * @param access
     * 
     * @return none
     * 
     */
    public void setAccessRestrictionsValue(FN_IS_SEC_AccessRestrictions access) {
        value = access;
    }
  
  
    
    /**
     * setCopiesValue()
     * 
     * @param copies
     * 
     * @return none
     * 
     */
    public void setCopiesValue(FN_IS_Cardinal copies) {
        value = copies;
    }
    
    
    /**
     * setPrintTimeValue()
     * 
     * @param time 
     * 
     * @return none
     * 
     */
    public void setPrintTimeValue(FN_IS_Time time) {
        // A time value goes through the FN_IS_Time branch of serialize.
        value = time;
    }

    
    /**
    * setStapleValue()
    * 
    * @param staple
    * 
    * @return none
    * 
    */
    public void setStapleValue(FN_IS_Boolean staple) {
        value = staple;
    }
    
    
    /**
    * setTwoSidedValue()
    * 
    * @param twosided
    * 
    * @return none 
    * 
    */
    public void setTwoSidedValue(FN_IS_Boolean twosided) {
        value = twosided;
    }
    

    /**
    * setFormValue()
    * 
    * @param form
    * 
    * @return none
    * 
    */
    public void setFormValue(FN_IS_String form) {
        // String values are written with the charSet given to serialize. No character set is fixed
        // here.
        value = form;
    }
    
    
    /**
     * setNoteValue()
     * 
     * @param note
     * 
     * @return none
     * 
     */
    public void setNoteValue(FN_IS_String note) {
        value = note;
    }
 
    
    /**
     * setAnnotationsValue()
     * 
     * @param annotations
     * 
     * @return none
     * 
     */
    public void setAnnotationsValue(FN_IS_Boolean annotations) {
        value = annotations;
    }
   
    
    /** 
     * setRequestHeaderValue()
     * 
     * @param requestheader
     * 
     * @return none 
     * 
     */
    public void setRequestHeaderValue(FN_IS_Boolean requestheader) {
        value = requestheader;
    }
    
    
    /**
     * setDocHeaderValue()
     * 
     * @param docheader
     * 
     * @return none
     * 
     */
    public void setDocHeaderValue(FN_IS_Boolean docheader) {
        value = docheader;
    }

    
    /**
     * setScalingValue()
     * 
     * @param scaling
     * 
     * @return none
     * 
     */
    public void setScalingValue(FN_IS_Cardinal scaling) {
        value = scaling;
    }

    
    /**
     * setOrientationValue()
     * 
     * @param orientation
     * 
     * @return none
     * 
     */
    public void setOrientationValue(FN_IS_Cardinal orientation) {
        value = orientation;
    }

    
    /**
     * setPhoneNumberValue()
     * 
     * @param phonenumber
     * 
     * @return none
     * 
     */
    public void setPhoneNumberValue(FN_IS_String phonenumber) {
        value = phonenumber;
    }

    
    /**
     * setHeadlineMessageValue()
     * 
     * @param headlinemessage 
     * 
     * @return none
     * 
     */
    public void setHeadlineMessageValue(FN_IS_String headlinemessage) {
        value = headlinemessage;
    }

    
    /**
     * setFaxModeValue()
     * 
     * @param faxmode
     * 
     * @return none
     * 
     */
    public void setFaxModeValue(FN_IS_Cardinal faxmode) {
        value = faxmode;
    }

    
    /**
     * setPageFootNoteValue()
     * 
     * @param pagefootnote
     * 
     * @return none
     * 
     */
    public void setPageFootNoteValue(FN_IS_Boolean pagefootnote) {
        value = pagefootnote;
    }
  
    
    /**
     * setTimeFootNoteValue()
     * 
     * @param timefootnote
     * 
     * @return none
     * 
     */
    public void setTimeFootNoteValue(FN_IS_Boolean timefootnote) {
        value = timefootnote;
    }

    
    /**
     * setOverlayValue()
     * 
     * @param overlay
     * 
     * @return none
     * 
     */
    public void setOverlayValue(FN_IS_Cardinal overlay) {
        value = overlay;
    }
    
    
    /**
     * setEjectTrayType()
     * 
     * @param ejecttraytype
     * 
     * @return none
     * 
     */
    public void setEjectTrayType(FN_IS_Cardinal ejecttraytype) {
        value = ejecttraytype;
    }

    
    /**
     * setPhoneExtn()
     * @param phoneextn
     * 
     * @return none
     */
    public void setPhoneExtn(FN_IS_String phoneextn) {
        value = phoneextn;
    }
        
    
    /**
     * setMemo()
     * 
     * @param memo
     * 
     * @return none
     * 
     */
    public void setMemo(FN_IS_String memo) {
        value = memo;
    }
 

    /**
     * setCoverDoc()
     * 
     * @param coverdoc
     * 
     * @return none
     * 
     */
    public void setCoverDoc(FN_IS_LongCardinal coverdoc) {
        // Long cardinal values are written by the last branch of serialize.
        value = coverdoc;
    }

    
    /**
     * setCoverSsn()
     * 
     * @param coverssn
     *  
     * @return none
     * 
     */
    public void setCoverSsn(FN_IS_LongCardinal coverssn) {
        value = coverssn;
    }

        
}
