/*
 * Models a page header of four string fields followed by 23 long-integer fields, all public so
 * callers set them directly. The constructor gives every field a default object. serialize writes
 * the fields to an RPC stream, and getByteArray copies the same fields, in the same order, into
 * one reused 96-byte buffer. Both methods read the fields as they stand at call time, so values
 * must be set before either method is called.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataOutputStream;

///////////////////////////////////////////////////////////////////////////////
// FILE: FN_IS_Page_Header
//
//
///////////////////////////////////////////////////////////////////////////////

public class FN_IS_Page_Header {

        /**
         * One-element byte array from which the constructor builds each of the four string fields.
         */
        byte[] b = {(byte)0x00};
        
        /**
         * Output buffer of getByteArray, allocated once and reused by every call. The combined
         * byte length of all 27 fields must not exceed 96, or the copy throws
         * ArrayIndexOutOfBoundsException.
         */
        byte[] m_byteArray = new byte[96];
        /**
         * The output order comes from the explicit sequences in serialize and getByteArray, not
         * from these declarations. Adding or moving a field means changing both methods together
         * so their layouts still match.
         */
        public  FN_IS_String type;
        public  FN_IS_String cdummy1;
        public   FN_IS_String cdummy2;
        public  FN_IS_String cdummy3;
        public  FN_IS_LongInteger totalsize;  // total size of file
        public  FN_IS_LongInteger headersize; // size of page header
        public  FN_IS_LongInteger datasize;   // size of "image" data
        public  FN_IS_LongInteger printsize;  // size of print data
        public  FN_IS_LongInteger filenameoffset; // offset to filename section
        public  FN_IS_LongInteger dataoffset; // offset to "image" data
        public  FN_IS_LongInteger printoffset; // offset to print data
        public  FN_IS_LongInteger fieldoffset; // offset to page field section
        public  FN_IS_LongInteger fieldsize; // size of page field section
        public  FN_IS_LongInteger langoffset; // offset to language section
        public  FN_IS_LongInteger langsize; // size of language section
        public  FN_IS_LongInteger magic_fn_char_set;
        public  FN_IS_LongInteger fn_char_set;
        public  FN_IS_LongInteger compression_type;
        public  FN_IS_LongInteger decompressed_length;
        /**
         * ldummy9 to ldummy16 fill the last eight slots of the header and are written and copied
         * like every other field.
         */
        public  FN_IS_LongInteger ldummy9;
        public  FN_IS_LongInteger ldummy10;
        public  FN_IS_LongInteger ldummy11;
        public  FN_IS_LongInteger ldummy12;
        public  FN_IS_LongInteger ldummy13;
        public  FN_IS_LongInteger ldummy14;
        public  FN_IS_LongInteger ldummy15;
        public  FN_IS_LongInteger ldummy16;
        /**
         * Write position within m_byteArray, kept as an instance field and reset to 0 at the start
         * of each getByteArray call. Concurrent calls on one header share both this index and the
         * buffer.
         */
        int arrIndex = 0;
        
    
    /**
     * Gives every field a fresh object, so serialize and getByteArray work without any setter
     * call. The strings are built from b, and the integers use the no-argument constructor.
     */
    public FN_IS_Page_Header(){
 
        type = new FN_IS_String(b);
        cdummy1 = new FN_IS_String(b);
        cdummy2 = new FN_IS_String(b);
        cdummy3 = new FN_IS_String(b);
        totalsize = new FN_IS_LongInteger();
        headersize = new FN_IS_LongInteger();
        datasize = new FN_IS_LongInteger();
        printsize = new FN_IS_LongInteger();
        filenameoffset = new FN_IS_LongInteger();
        dataoffset = new FN_IS_LongInteger();
        printoffset = new FN_IS_LongInteger();
        fieldoffset = new FN_IS_LongInteger();
        fieldsize = new FN_IS_LongInteger();
        langoffset = new FN_IS_LongInteger();
        langsize = new FN_IS_LongInteger();
        magic_fn_char_set = new FN_IS_LongInteger();
        fn_char_set = new FN_IS_LongInteger();
        compression_type = new FN_IS_LongInteger();
        decompressed_length = new FN_IS_LongInteger();
        ldummy9 = new FN_IS_LongInteger();
        ldummy10 = new FN_IS_LongInteger();
        ldummy11 = new FN_IS_LongInteger();
        ldummy12 = new FN_IS_LongInteger();
        ldummy13 = new FN_IS_LongInteger();
        ldummy14 = new FN_IS_LongInteger();
        ldummy15 = new FN_IS_LongInteger();
        ldummy16 = new FN_IS_LongInteger();
        

    }
    
    
    
    /**
    * serialize() method
    * 
    * @param stream
    * 
    * @return none
    * 
    * @param charSet
    * @param mi
    */
    public void serialize(DataOutputStream stream, String charSet, FN_IS_MessageInfo mi)
        throws FN_IS_RPCException
    {
        // Each field is null-checked before it is written. A field a caller set to null is
        // replaced by a newly constructed default, and that default is written, so no slot is ever
        // skipped. The string fallback uses the no-argument FN_IS_String constructor, not the
        // one-byte form the constructor uses.
        if (type == null)
            type = new FN_IS_String();
        type.serialize(stream, charSet, mi);
        if (cdummy1 == null)
            cdummy1 = new FN_IS_String();
        cdummy1.serialize(stream, charSet, mi);
        if (cdummy2 == null)
            cdummy2 = new FN_IS_String();
        cdummy2.serialize(stream, charSet, mi);
        if (cdummy3 == null)
            cdummy3 = new FN_IS_String();
        cdummy3.serialize(stream, charSet, mi);
        // The 23 long integers follow the four strings. They run from total size through the
        // language section size, then the character-set, compression and spare slots.
        if (totalsize == null)
            totalsize = new FN_IS_LongInteger();
        totalsize.serialize(stream, charSet, mi);
        if (headersize == null)
            headersize = new FN_IS_LongInteger();
        headersize.serialize(stream, charSet, mi);
        if (datasize == null)
            datasize = new FN_IS_LongInteger();
        datasize.serialize(stream, charSet, mi);
        if (printsize == null)
            printsize = new FN_IS_LongInteger();
        printsize.serialize(stream, charSet, mi);
        if (filenameoffset == null)
            filenameoffset = new FN_IS_LongInteger();
        filenameoffset.serialize(stream, charSet, mi);
        if (dataoffset == null)
            dataoffset = new FN_IS_LongInteger();
        dataoffset.serialize(stream, charSet, mi);
        if (printoffset == null)
            printoffset = new FN_IS_LongInteger();
        printoffset.serialize(stream, charSet, mi);
        if (fieldoffset == null)
            fieldoffset = new FN_IS_LongInteger();
        fieldoffset.serialize(stream, charSet, mi);
        if (fieldsize == null)
            fieldsize = new FN_IS_LongInteger();
        fieldsize.serialize(stream, charSet, mi);
        if (langoffset == null)
            langoffset = new FN_IS_LongInteger();
        langoffset.serialize(stream, charSet, mi);
        if (langsize == null)
            langsize = new FN_IS_LongInteger();
        langsize.serialize(stream, charSet, mi);
        if (magic_fn_char_set == null)
            magic_fn_char_set = new FN_IS_LongInteger();
        // From here the order is magic_fn_char_set, fn_char_set, compression_type,
        // decompressed_length, then ldummy9 to ldummy16. getByteArray copies the fields in exactly
        // this sequence.
        magic_fn_char_set.serialize(stream, charSet, mi);
        if (fn_char_set == null)
            fn_char_set = new FN_IS_LongInteger();
        fn_char_set.serialize(stream, charSet, mi);
        if (compression_type == null)
            compression_type = new FN_IS_LongInteger();
        compression_type.serialize(stream, charSet, mi);
        if (decompressed_length == null)
            decompressed_length = new FN_IS_LongInteger();
        decompressed_length.serialize(stream, charSet, mi);
        if (ldummy9 == null)
            ldummy9 = new FN_IS_LongInteger();
        ldummy9.serialize(stream, charSet, mi);
        if (ldummy10 == null)
            ldummy10 = new FN_IS_LongInteger();
        ldummy10.serialize(stream, charSet, mi);
        if (ldummy11 == null)
            ldummy11 = new FN_IS_LongInteger();
        ldummy11.serialize(stream, charSet, mi);
        if (ldummy12 == null)
            ldummy12 = new FN_IS_LongInteger();
        ldummy12.serialize(stream, charSet, mi);
        if (ldummy13 == null)
            ldummy13 = new FN_IS_LongInteger();
        ldummy13.serialize(stream, charSet, mi);
        if (ldummy14 == null)
            ldummy14 = new FN_IS_LongInteger();
        ldummy14.serialize(stream, charSet, mi);
        if (ldummy15 == null)
            ldummy15 = new FN_IS_LongInteger();
        ldummy15.serialize(stream, charSet, mi);
        if (ldummy16 == null)
            ldummy16 = new FN_IS_LongInteger();
        // This is the last slot and nothing is written after it, so the header's length on the
        // stream is the sum of the 27 field encodings.
        ldummy16.serialize(stream, charSet, mi);       
    
    } 
        


    // Copies all header fields, in order, into the header byte array
    public byte[] getByteArray(){
        
       // Restarting at 0 makes each call rebuild the buffer from its first byte. The array is not
       // cleared, so bytes past the last one copied keep whatever an earlier call left there.
       arrIndex = 0;
       // Unlike serialize, this method has no null fallback. Every field must be non-null, or a
       // NullPointerException is thrown.
       byte[] indiB1 = type.getByteString();
       for(int i = 0; i< indiB1.length; i++){
            m_byteArray[arrIndex] = indiB1[i];
            arrIndex = arrIndex +1;
        }
       
         // Each block copies one field's bytes starting at arrIndex and advances arrIndex by that
         // many, so each field starts right after the previous one. For example, four one-byte
         // strings leave arrIndex at 4 before totalsize is copied.
         byte[] indiB2 = cdummy1.getByteString();
        for(int i = 0; i< indiB2.length; i++){
             m_byteArray[arrIndex] = indiB2[i];
             arrIndex = arrIndex +1;
         }
       
         byte[] indiB3 = cdummy2.getByteString();
         for(int i = 0; i< indiB3.length; i++){
              m_byteArray[arrIndex] = indiB3[i];
              arrIndex = arrIndex +1;
          }
         byte[] indiB4 = cdummy3.getByteString();
         for(int i = 0; i< indiB4.length; i++){
              m_byteArray[arrIndex] = indiB4[i];
              arrIndex = arrIndex +1;
          }
         
         // Long-integer fields contribute the bytes returned by their getByteArray, not their
         // serialize output. If each yields four bytes, the 23 of them take 92 bytes, and with
         // four one-byte strings they fill the buffer exactly to 96.
         byte[] indiB5 = totalsize.getByteArray();
         for(int i = 0; i< indiB5.length; i++){
              m_byteArray[arrIndex] = indiB5[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB6 = headersize.getByteArray();
         for(int i = 0; i< indiB6.length; i++){
              m_byteArray[arrIndex] = indiB6[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB7 = datasize.getByteArray();
         for(int i = 0; i< indiB7.length; i++){
              m_byteArray[arrIndex] = indiB7[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB8 = printsize.getByteArray();
         for(int i = 0; i< indiB8.length; i++){
              m_byteArray[arrIndex] = indiB8[i];
              arrIndex = arrIndex +1;
          }
         
         // Offsets and sizes are copied as stored. Nothing here checks that they agree with each
         // other or with the buffer length.
         byte[] indiB9 = filenameoffset.getByteArray();
         for(int i = 0; i< indiB9.length; i++){
              m_byteArray[arrIndex] = indiB9[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB10 = dataoffset.getByteArray();
         for(int i = 0; i< indiB10.length; i++){
              m_byteArray[arrIndex] = indiB10[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB11 = printoffset.getByteArray();
         for(int i = 0; i< indiB11.length; i++){
              m_byteArray[arrIndex] = indiB11[i];
              arrIndex = arrIndex +1;
          }
     
         byte[] indiB12 = fieldoffset.getByteArray();
         for(int i = 0; i< indiB12.length; i++){
              m_byteArray[arrIndex] = indiB12[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB13 = fieldsize.getByteArray();
         for(int i = 0; i< indiB13.length; i++){
              m_byteArray[arrIndex] = indiB13[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB14 = langoffset.getByteArray();
         for(int i = 0; i< indiB14.length; i++){
              m_byteArray[arrIndex] = indiB14[i];
              arrIndex = arrIndex +1;
          }    
         
         byte[] indiB15 = langsize.getByteArray();
         for(int i = 0; i< indiB15.length; i++){
              m_byteArray[arrIndex] = indiB15[i];
              arrIndex = arrIndex +1;
          }
    
         // The character-set and compression values follow the language section size, in the same
         // order serialize writes them.
         byte[] indiB16 = magic_fn_char_set.getByteArray();
         for(int i = 0; i< indiB16.length; i++){
              m_byteArray[arrIndex] = indiB16[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB17 = fn_char_set.getByteArray();
         for(int i = 0; i< indiB17.length; i++){
              m_byteArray[arrIndex] = indiB17[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB18 = compression_type.getByteArray();
         for(int i = 0; i< indiB18.length; i++){
              m_byteArray[arrIndex] = indiB18[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB19 = decompressed_length.getByteArray();
         for(int i = 0; i< indiB19.length; i++){
              m_byteArray[arrIndex] = indiB19[i];
              arrIndex = arrIndex +1;
          }
         
         // The eight spare slots are copied like the rest, so their current values, whether
         // defaults or not, appear in the buffer.
         byte[] indiB20 = ldummy9.getByteArray();
         for(int i = 0; i< indiB20.length; i++){
              m_byteArray[arrIndex] = indiB20[i];
              arrIndex = arrIndex +1;
          }

         byte[] indiB21 = ldummy10.getByteArray();
         for(int i = 0; i< indiB21.length; i++){
            m_byteArray[arrIndex] = indiB21[i];
            arrIndex = arrIndex +1;
        }
         
         byte[] indiB22 = ldummy11.getByteArray();
         for(int i = 0; i< indiB22.length; i++){
              m_byteArray[arrIndex] = indiB22[i];
              arrIndex = arrIndex +1;
          }

         byte[] indiB23 = ldummy12.getByteArray();
         for(int i = 0; i< indiB23.length; i++){
              m_byteArray[arrIndex] = indiB23[i];
              arrIndex = arrIndex +1;
          }         
        
         byte[] indiB24 = ldummy13.getByteArray();
         for(int i = 0; i< indiB24.length; i++){
              m_byteArray[arrIndex] = indiB24[i];
              arrIndex = arrIndex +1;
          }
         
         byte[] indiB25 = ldummy14.getByteArray();
         for(int i = 0; i< indiB25.length; i++){
               m_byteArray[arrIndex] = indiB25[i];
               arrIndex = arrIndex +1;
           }
         
         byte[] indiB26 = ldummy15.getByteArray();
         for(int i = 0; i< indiB26.length; i++){
              m_byteArray[arrIndex] = indiB26[i];
              arrIndex = arrIndex +1;
          }
                 
         // After this block arrIndex equals the total number of bytes copied. It is not returned,
         // and the result is always 96 bytes long, so the result's length does not show how many
         // bytes were filled.
         byte[] indiB27 = ldummy16.getByteArray();
         for(int i = 0; i< indiB27.length; i++){
              m_byteArray[arrIndex] = indiB27[i];
              arrIndex = arrIndex +1;
          }             
    
    // Returns the shared buffer itself rather than a copy. A caller that keeps the result sees it
    // change when getByteArray is called again.
    return m_byteArray;
    
    }
    
}
