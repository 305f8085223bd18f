package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_FPNumber;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Converts property values between Java wrapper objects and FN_IS types by element type code. It
 * also parses and formats the comma-delimited F_ACCESSRIGHTS text and answers DOC service queries
 * through m_SCM.
 */
public class FN_IS_ISInterfaceImpl
        implements FN_IS_ISInterface, Serializable, PCHcallable
{
    /**
     * This is dereferenced by isAnnotated both to obtain and to release the DOC object, so it must
     * be non-null before that call.
     */
    private FN_IS_RPC_ServiceConnectionManager  m_SCM = null;
    /**
     * This is passed to every log write and message lookup so that messages resolve through the
     * same locale information.
     */
    private FN_IS_MessageInfo                   m_MessageInfo = null;


    //
    //
    //  ********************************************************    FNTypes manipulation
    private Object getFNTypeObject(Object obj, Short elementType, String propertyName) throws FN_IS_ISException
    {
        // Each element type code accepts exactly one Java wrapper class. Any other class is logged
        // and thrown as 11026, and so is a null obj, because instanceof is false for null. Unknown
        // codes fall to the default case and give 11025.
        Object fnTypeObject = null;
        switch( elementType.shortValue( ) )
        {
            case 50:    //  string
                String inStr = null;
                if( obj instanceof String )
                    inStr = (String)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                //
                //  Special processing for F_ACCESSRIGHTS, which is given as a
                //  comma delimited list of access values.
                //
                if ( propertyName.equals( "F_ACCESSRIGHTS" ))
                {
                    // propertyName is dereferenced only for the string type, so there it must be
                    // non-null. An F_ACCESSRIGHTS value is sent as the packed 12-byte form rather
                    // than as text.
                    byte [] accessRights = parseAccessRights( inStr );
                    fnTypeObject = new FN_IS_String( accessRights );
                }
                else
                {
                    fnTypeObject = new FN_IS_String( inStr );
                }
                break;
            case 49:    //  floating point number
                BigDecimal inBigDecimal = null;
                if( obj instanceof BigDecimal )
                    inBigDecimal = (BigDecimal)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_FPNumber( inBigDecimal );
                break;
            case 52:    //  integer stored as cardinal
                Integer inInteger = null;
                if( obj instanceof Integer )
                    inInteger = (Integer)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Cardinal( inInteger.intValue( ) );
                break;
            case 66:    //  byte
                Byte inByte = null;
                if( obj instanceof Byte )
                    inByte = (Byte)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                // The Byte is widened to short for FN_IS_Integer. getWrapperObject narrows it back
                // with a cast.
                fnTypeObject = new FN_IS_Integer( inByte.shortValue( ) );
                break;
            case 67:    //  short stored as cardinal
                Short inCShort = null;
                if( obj instanceof Short )
                    inCShort = (Short)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                // A Short becomes FN_IS_Cardinal here, while code 68 turns the same Java class
                // into FN_IS_Integer. The element type, not the Java class, picks the FN type, and
                // codes 52 and 69 likewise both yield FN_IS_Cardinal from an Integer.
                fnTypeObject = new FN_IS_Cardinal( inCShort.shortValue( ) );
                break;
            case 68:    //  short
                Short inShort = null;
                if( obj instanceof Short )
                    inShort = (Short)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Integer( inShort.shortValue( ) );
                break;
            case 65:    //  boolean
                Boolean inBoolean = null;
                if( obj instanceof Boolean )
                    inBoolean = (Boolean)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Boolean( inBoolean.booleanValue( ) );
                break;
            case 70:    //  long integer
                Integer inLInteger = null;
                if( obj instanceof Integer )
                    inLInteger = (Integer)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_LongInteger( inLInteger.intValue( ) );
                break;
            case 69:    //  cardinal
                Integer inCardinal = null;
                if( obj instanceof Integer )
                    inCardinal = (Integer)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Cardinal( inCardinal.intValue( ) );
                break;
            case 71:    //  long cardinal
                Long inLCardinal = null;
                if( obj instanceof Long )
                    inLCardinal = (Long)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_LongCardinal( inLCardinal.longValue( ) );
                break;
            case 51:    //  time
                Date inTime = null;
                if( obj instanceof Date )
                    inTime = (Date)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Time( inTime );
                break;
            case 56:    //  date
                Date inDate = null;
                if( obj instanceof Date )
                    inDate = (Date)obj;
                else
                {
                    FN_IS_Logging.writeLog( 11026,
                                            null,
                                            "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                            0,
                                            m_MessageInfo
                                          );
                    throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11026, null, m_MessageInfo ), null );
                }
                fnTypeObject = new FN_IS_Date( inDate );
                break;
            default:
                FN_IS_Logging.writeLog( 11025,
                                        null,
                                        "FN_IS_ISInterfaceImpl" + " : getFNTypeObject()",
                                        0,
                                        m_MessageInfo
                                      );
                throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11025, null, m_MessageInfo ), null );
        }   //  end switch( elementType )
        return fnTypeObject;
    }
    /**
     * This is the reverse of getFNTypeObject for the same element type codes. A code not listed is
     * logged and thrown as 11025.
     */
    private Object getWrapperObject(Object obj, Short elementType, String propertyName) throws FN_IS_ISException
    {
        Object wrapperObject = null;
        switch( elementType.shortValue( ) )
        {
            case 50:    //  string
                //
                //   Special processing for F_ACCESSRIGHTS, which is returned as
                //   access restrictions rather than a string.
                //
                if ( propertyName.equals( "F_ACCESSRIGHTS" ))
                {
                    // For F_ACCESSRIGHTS, obj must be an FN_IS_SEC_AccessRestrictions, not an
                    // FN_IS_String. Each long cardinal is narrowed to int. The result reads
                    // "r,w,ea", for example "5,1,7", which is the form parseAccessRights accepts.
                    int r  = ( int ) ( ( FN_IS_SEC_AccessRestrictions ) obj ).getReadAccess( ).getLongCardinal( );
                    int w  = ( int ) ( ( FN_IS_SEC_AccessRestrictions ) obj ).getWriteAccess( ).getLongCardinal( );
                    int ea = ( int ) ( ( FN_IS_SEC_AccessRestrictions ) obj ).getExecuteAppendAccess( ).getLongCardinal( );
                    String arStr = ( "" + r + "," + w + "," + ea );
                    wrapperObject = new String( arStr );
                }
                else
                {
                    // No instanceof check precedes the casts in this method, so obj must already
                    // be the FN type that elementType names.
                    FN_IS_String inString = (FN_IS_String)obj;
                    wrapperObject = new String( inString.getString( ) );
                }
                break;
            case 49:    //  floating point number
                FN_IS_FPNumber inFPNumber = (FN_IS_FPNumber)obj;
                wrapperObject = inFPNumber.getBigDecimal( );
                break;
            case 52:    //  integer stored as cardinal
                FN_IS_Cardinal inInteger = (FN_IS_Cardinal)obj;
                wrapperObject = new Integer( inInteger.getCardinal( ) );
                break;
            case 66:    //  byte
                FN_IS_Integer inByte = (FN_IS_Integer)obj;
                // The narrowing cast keeps only the low 8 bits, so 300 comes back as 44.
                wrapperObject = new Byte( (byte) inByte.getInteger( ) );
                break;
            case 67:    //  short stored as cardinal
                FN_IS_Cardinal inSCardinal = (FN_IS_Cardinal)obj;
                // The cardinal is narrowed to short, so 40000 comes back as -25536.
                wrapperObject = new Short( (short) inSCardinal.getCardinal( ) );
                break;
            case 68:    //  short
                FN_IS_Integer inShort = (FN_IS_Integer)obj;
                wrapperObject = new Short( inShort.getInteger( ) );
                break;
            case 65:    //  boolean
                FN_IS_Boolean inBoolean = (FN_IS_Boolean)obj;
                wrapperObject = new Boolean( inBoolean.getBoolean( ) );
                break;
            case 70:    //  long integer
                FN_IS_LongInteger inLInteger = (FN_IS_LongInteger)obj;
                wrapperObject = new Integer( inLInteger.getLongInteger( ) );
                break;
            case 69:    //  cardinal
                FN_IS_Cardinal inCardinal = (FN_IS_Cardinal)obj;
                wrapperObject = new Integer( inCardinal.getCardinal( ) );
                break;
            case 71:    //  long cardinal
                FN_IS_LongCardinal inLCardinal = (FN_IS_LongCardinal)obj;
                wrapperObject = new Long( inLCardinal.getLongCardinal( ) );
                break;
            case 51:    //  time
                FN_IS_Time inTime = (FN_IS_Time)obj;
                wrapperObject = inTime.getTime( );
                break;
            case 56:    //  date
                FN_IS_Date inDate = (FN_IS_Date)obj;
                wrapperObject = inDate.getDate( );
                break;
            default:
                FN_IS_Logging.writeLog( 11025,
                                        null,
                                        "FN_IS_ISInterfaceImpl" + " : getWrapperObject()",
                                        0,
                                        m_MessageInfo
                                      );
                throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11025, null, m_MessageInfo ), null );
        }   //  end switch( elementType )
        return wrapperObject;
    }
    /**
     *  The text representation of the access rights is a comma delimited
     *  string consisting of at most three integers; missing values default to 1.
     *  This method packs those values into a 12 byte array.
     *
     *  @param arStr the comma delimited access rights
     */
    private byte [] parseAccessRights ( String arStr ) throws FN_IS_ISException
    {
        byte zz [] = null;
        String arStrConstant = "";

        if ( arStr != null )
            arStrConstant = arStr;

        //  use StringTokenizer to parse arStr
        StringTokenizer st = new StringTokenizer( arStrConstant, ",", true );
        // countTokens does not consume tokens, so the loop below still sees every one. It includes
        // the commas because the tokenizer was built with returnDelims set to true.
        int nTokens = st.countTokens();

        // Returned delimiters count as tokens, so three values and two commas make five. Anything
        // longer, such as "1,2,3," (6 tokens) or "1,2,3,4" (7 tokens), is logged and thrown as
        // 11027 before any value is read.
        if ( nTokens > 5 )
        {
            FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
            throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
        }

        Vector v = new Vector( );
        String token1 = null;
        int i = 1;
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken().trim();
            if ( ! token.equals( "," ))
            {
                //  verify that token is all digits
                char [] tokenArray = token.toCharArray();
                for ( int j = 0; j < tokenArray.length; j++ )
                {
                    // Only digit characters pass, so a sign, a decimal point or a space inside a
                    // value raises 11027. Spaces around a value were already removed by trim.
                    if ( ! Character.isDigit( tokenArray[ j ] ))
                    {
                        FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
                        throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
                    }
                }
                v.add( token );
            }
            else
            {
                //  token is a comma, so there's an empty string between this
                //  comma and the last token
                if ( token1 == null || token1.trim().equals( "" ))
                    v.add( new String( "1" ));
                else if ( token1.equals( ",") )
                    v.add( new String( "1" ));

                // A trailing comma has no token after it, so its empty last value is added here.
                // For example, "5," yields 5,1, which padding turns into 5,1,1.
                if ( i == nTokens )
                    v.add( new String( "1" ));
            }

            // token1 holds the previous trimmed token, so a leading comma or two commas in a row
            // each add a default "1". For example, "5,,7" yields 5,1,7 and ",6" yields 1,6 before
            // padding.
            token1 = token;
            i++;
        }

        // Pads to three values, so a null or empty string gives 1,1,1 and "5" gives 5,1,1.
        for ( int j = v.size(); j < 3; j++ )
            v.add( new String( "1" ));

        byte insert1 [] = new byte[ 4 ];
        // The 12 bytes hold read access at offset 0, write at 4 and execute/append at 8. Each
        // value goes through the 4-byte insert1 buffer before it is copied in. This is the same
        // order the other overload and getWrapperObject use.
        zz = new byte[ 12 ];
        int off = 0;
        for ( int j = 0; j < v.size(); j++ )
        {
            int arToken = Integer.parseInt( ( String ) v.elementAt( j ));
            FN_IS_Util.intIntoArray( arToken, insert1, 0 );
            System.arraycopy( insert1, 0, zz, off, insert1.length );
            off += 4;
        }

        return zz;
    }
    /**
     *  The text representation of the access rights is a comma delimited
     *  string consisting of at most three integers; missing values default to 1.
     *  This method sets those values on the given access restrictions.
     *
     *  @param arStr        the comma delimited access rights
     *  @param accessRights the access restrictions to fill in
     */
    private void parseAccessRights ( String arStr, FN_IS_SEC_AccessRestrictions accessRights ) throws FN_IS_ISException
    {
        String arStrConstant = "";
        if ( arStr != null )
            arStrConstant = arStr;

        //  use StringTokenizer to parse arStr
        StringTokenizer st = new StringTokenizer( arStrConstant, ",", true );
        // The tokenizing, validation and defaulting rules are the same as in the byte array
        // overload, so "5,,7" sets read 5, write 1 and execute/append 7.
        int nTokens = st.countTokens();

        if ( nTokens > 5 )
        {
            FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
            throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
        }

        Vector v = new Vector( );
        String token1 = null;
        int i = 1;
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken().trim();
            if ( ! token.equals( "," ))
            {
                //  verify that token is all digits
                char [] tokenArray = token.toCharArray();
                for ( int j = 0; j < tokenArray.length; j++ )
                {
                    if ( ! Character.isDigit( tokenArray[ j ] ))
                    {
                        FN_IS_Logging.writeLog( 11027, null, "FN_IS_ISInterfaceImpl" + " : parseAccessRights()", 0, m_MessageInfo );
                        throw new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11027, null, m_MessageInfo ), null );
                    }
                }
                v.add( token );
            }
            else
            {
                //  token is a comma, so there's an empty string between this
                //  comma and the last token
                if ( token1 == null || token1.trim().equals( "" ))
                    v.add( new String( "1" ));
                else if ( token1.equals( ",") )
                    v.add( new String( "1" ));

                if ( i == nTokens )
                    v.add( new String( "1" ));
            }

            token1 = token;
            i++;
        }

        for ( int j = v.size(); j < 3; j++ )
            v.add( new String( "1" ));

        // Values are applied by position: index 0 is read access, index 1 is write access and
        // index 2 is execute/append access.
        for ( int j = 0; j < v.size(); j++ )
        {
            int arToken = Integer.parseInt( ( String ) v.elementAt( j ));
            if ( j == 0 ) accessRights.setReadAccess ( new FN_IS_LongCardinal( arToken ));
            if ( j == 1 ) accessRights.setWriteAccess ( new FN_IS_LongCardinal( arToken ));
            if ( j == 2 ) accessRights.setExecuteAppendAccess ( new FN_IS_LongCardinal( arToken ));
        }
    }
    /**
     *  Checks to see if the given annotation is on the given document.
     *
     *  @param  docid           Native Docid of the document.
     *  @param  annotationID    Native Docid of the annotation.
     *  @return boolean         true if the annotation is on the document, else false.
     */
    public boolean isAnnotated( long docid, long annotationID ) throws FN_IS_ISException
    {
        FN_IS_Logging.writeLog( 1001,
                                null,
                                "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                2,
                                m_MessageInfo
                              );

        FN_IS_Logging.writeLog( 3170,
                                new Object[] {
                                                new Long( docid ),
                                                new Long( annotationID )
                                             },
                                2,
                                m_MessageInfo
                              );

        FN_IS_LongCardinal      docidLC         =   new FN_IS_LongCardinal( docid );
        // The DOC object is requested with a handle of 0. At release time the handle is read back
        // from doc rather than reusing this value.
        FN_IS_LongCardinal      pchSessionHandle = new FN_IS_LongCardinal( 0L );
        FN_IS_RPC_DOC_Service   doc             =   null;
        FN_IS_String            fnStr           =   null;
        FN_IS_LongCardinal      lc              =   new FN_IS_LongCardinal( );
        FN_IS_Boolean           ret             =   new FN_IS_Boolean( );
        FN_IS_Vector            v               =   new FN_IS_Vector( );
        boolean                 retB            =   false;

        try
        {
            //
            //
            //  ************************************************************* FNOBJ call:
            //    DOC_Service::isAnnotated
            //
            //  1.  Get the proper DOC RPC Expert object:
            //
            FN_IS_Logging.writeLog( 3113,
                                    null,
                                    "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                    2,
                                    m_MessageInfo
                                  );
            doc = m_SCM.getDOC( docidLC, pchSessionHandle );
            doc.getSessionHandle();

            //  2.  Call the isAnnotated function:
            lc.setLongCardinal( annotationID );
            FN_IS_ErrorTuple et = doc.isAnnotated( lc, ret );
            // A non-success error tuple is turned into an FN_IS_ISException for this docid. It is
            // thrown inside the try block, so the finally block still releases the DOC object.
            if ( et.isSuccess() == false )
            {
                FN_IS_ISException isEx = createExceptionWithMessage( et, docidLC );
                throw isEx;
            }

            FN_IS_Logging.writeLog( 1002,
                                    null,
                                    "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                    2,
                                    m_MessageInfo
                                  );
            retB = ret.getBoolean( );
        }   // try

        //
        //  Exception handling:
        catch( FN_IS_RPCException rpcEx )
        {
            FN_IS_Logging.writeLog( 11037,
                                    null,
                                    "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()",
                                    0,
                                    m_MessageInfo
                                  );
            FN_IS_ISException txmEx = new FN_IS_ISException( FN_IS_LocaleException.findMessage( 11037, rpcEx, m_MessageInfo ), rpcEx);
            // The RPC error code is copied so that callers can test the code and not only the
            // localized message.
            txmEx.setErrorCode( rpcEx.getErrorCode( ) );
            throw txmEx;
        }
        finally
        {
            //
            //  Part 2.  Release all shared resources:
            //  ***************************************************************
            //  1.  DOC RPC Expert:
            //
            try {
                // doc stays null when getDOC threw, and in that case there is nothing to release.
                if (doc != null) {
                    pchSessionHandle = doc.getSessionHandle();
                    // An exception thrown from this finally block replaces any exception already
                    // propagating from the try block.
                    m_SCM.releaseDOC(docidLC, pchSessionHandle);
                }
            }
            catch (FN_IS_RPCException rpcEx1) {
                FN_IS_Logging.writeLog(11018, null, "FN_IS_ISInterfaceImpl" + " : " + "isAnnotated()", 0, m_MessageInfo);
                FN_IS_ISException fn_is_isexception = new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, rpcEx1, m_MessageInfo), rpcEx1);
                fn_is_isexception.setErrorCode(rpcEx1.getErrorCode());
                throw fn_is_isexception;
            }
        }   //finally

        // This line is reached only when the call succeeded, so retB always holds the value
        // returned in ret.
        return( retB );
    }   //  end isAnnotated
}   //  end FN_IS_ISInterfaceImpl
