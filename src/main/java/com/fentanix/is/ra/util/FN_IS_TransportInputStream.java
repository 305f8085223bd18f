package com.fentanix.is.ra.util;

import com.fentanix.is.ra.cci.FN_IS_CciInteraction;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.resource.ResourceException;

/******************************************************************************
	FN_IS_TransportInputStream.java

	Extends: java.io.InputStream

	Description:
		This class is an InputStream given to the content engine by the resource
	adaptor so that the disk cache content can be streamed from the backend server to
	whereever the content is requested.

******************************************************************************/
public class FN_IS_TransportInputStream extends InputStream implements Serializable
{
    // information about the stream
    private byte [] m_byBytes = null;			// the buffer
    private boolean m_bIsClosed = false;		// whether stream was closed or not
    private long m_nIndex;						// current index to the stream
    private long m_nCount = 0;					// total number read so far
    private String m_mimeType=null;				// mimeType of the cached content
    private long m_lcontentSize=0;				// content size of the cached document
    private String m_fileName=null;				// the original full file name of the document
    private long m_lCacheHandle=0;				// the handle to the cache document
    private long m_lObjectHandle=0;				// the handle to the cache object
    private FN_IS_CciInteraction m_CciInteraction=null;// the CciInteraction object used to read and terminate the stream
    private long m_lIMSSessionHandle=0;			// the session handle the cached content was opened under
    private String m_CSMCacheName=null;
    private long m_ISCheckSum=0; // Check Sum value from the IS
    private String m_LocalCheckSum=""; // Checksum of the local rendition
    private boolean m_CheckSumEnabled=false;

    private long m_lBufferIndex;				// the index into the buffer

    private String m_className = "FN_IS_TransportInputStream";	// for loggin
    private int firstChunkSize=0;
    private boolean  m_isLastPage=false;
    private String  m_interactionName=null;

    private FN_IS_MessageInfo m_MessageInfo = null;


    /**************************************************************************
     Constructs the FN_IS_TransportInputStream object.
     INPUT
    - byte [] byBytes				- the initial buffer that was populated from the first read of the cached content
    - long lCacheHandle			- the handle to the cached content
    - long lIMSSessionHandle		- the session handle the cached content happened under
		  - FN_IS_CciInteraction cciInteraction	- the resource adapter CciInteraction object to do the reads
    **************************************************************************/
    public FN_IS_TransportInputStream(byte [] byBytes, long lcontentSize,  long lCacheHandle, long lObjectHandle,
                                      String mimeType, String fileName, String CSMCacheName,  long  lIMSSessionHandle,
                                      FN_IS_CciInteraction cciInteraction)


    {
        m_byBytes = byBytes;
        m_lcontentSize = lcontentSize;
        m_lCacheHandle = lCacheHandle;
        m_lObjectHandle = lObjectHandle;
        m_mimeType = mimeType;
        m_fileName = fileName;
        m_lIMSSessionHandle = lIMSSessionHandle;
        m_CSMCacheName = CSMCacheName;
        m_CciInteraction = cciInteraction;
        // Both byBytes and cciInteraction are dereferenced here, so passing null for either throws
        // NullPointerException. The first buffer's length becomes the window size for later reads
        // that bypass the local buffer.
        firstChunkSize = byBytes.length;
        // Captured once, so logging still works after close() drops m_CciInteraction.
        m_MessageInfo = cciInteraction.getMessageInfo();

    }			// end of FN_IS_TransportInputStream

    /**************************************************************************
     Constructs the FN_IS_TransportInputStream object with checksum information.
     INPUT
     - byte [] byBytes				- the initial buffer that was populated from the first read of the cached content
     - long lCacheHandle			- the handle to the cached content
     - long lIMSSessionHandle		- the session handle the cached content happened under
     - FN_IS_CciInteraction cciInteraction	- the resource adapter CciInteraction object to do the reads
     **************************************************************************/
    public FN_IS_TransportInputStream(byte [] byBytes, long lcontentSize,  long lCacheHandle, long lObjectHandle,
                                      String mimeType, String fileName, String CSMCacheName,  long  lIMSSessionHandle,
                                      long lISCheckSum,String LocalCheckSum, boolean CheckSumEnabled,FN_IS_CciInteraction cciInteraction)


    {
        m_byBytes = byBytes;
        m_lcontentSize = lcontentSize;
        m_lCacheHandle = lCacheHandle;
        m_lObjectHandle = lObjectHandle;
        m_mimeType = mimeType;
        m_fileName = fileName;
        m_lIMSSessionHandle = lIMSSessionHandle;
        m_CSMCacheName = CSMCacheName;
        m_CciInteraction = cciInteraction;
        m_ISCheckSum = lISCheckSum;
        m_LocalCheckSum = LocalCheckSum;
        m_CheckSumEnabled = CheckSumEnabled;
        firstChunkSize = byBytes.length;
        m_MessageInfo = cciInteraction.getMessageInfo();

    }			// end of FN_IS_TransportInputStream

    /**************************************************************************
     Constructs the FN_IS_TransportInputStream object with checksum information
     and the name of the interaction that created it.
     INPUT
     - byte [] byBytes				- the initial buffer that was populated from the first read of the cached content
     - long lCacheHandle			- the handle to the cached content
     - long lIMSSessionHandle		- the session handle the cached content happened under
     - FN_IS_CciInteraction cciInteraction	- the resource adapter CciInteraction object to do the reads
     **************************************************************************/
    public FN_IS_TransportInputStream(byte [] byBytes, long lcontentSize,  long lCacheHandle, long lObjectHandle,
                                      String mimeType, String fileName, String CSMCacheName,  long  lIMSSessionHandle, long lISCheckSum,String
                                                      LocalCheckSum, boolean CheckSumEnabled, String interactionName,FN_IS_CciInteraction cciInteraction)


    {
        m_byBytes = byBytes;
        m_lcontentSize = lcontentSize;
        m_lCacheHandle = lCacheHandle;
        m_lObjectHandle = lObjectHandle;
        m_mimeType = mimeType;
        m_fileName = fileName;
        m_lIMSSessionHandle = lIMSSessionHandle;
        m_CSMCacheName = CSMCacheName;
        m_CciInteraction = cciInteraction;
        m_ISCheckSum = lISCheckSum;
        m_LocalCheckSum = LocalCheckSum;
        m_CheckSumEnabled = CheckSumEnabled;
        m_interactionName = interactionName;
        firstChunkSize = byBytes.length;
        m_MessageInfo = cciInteraction.getMessageInfo();

    }			// end of FN_IS_TransportInputStream

    // implements for the TransportInputStream class

    /**************************************************************************
     get MimeType of this content

     OUTPUT
     - String	    mimeType of this Document

     @exception IOException if the stream is closed
     **************************************************************************/
    public String getMimeType() throws IOException
    {
        // make sure the stream is open
        ensureOpen();
        return m_mimeType;
    }						// end of getMimeType();

    /**************************************************************************
     get the size of this content

     OUTPUT
     - long			the size of this content

     @exception IOException if the stream is closed
     **************************************************************************/
    public long getContentSize() throws IOException
    {
        // make sure the stream is open
        ensureOpen();
        return m_lcontentSize;
    }						// end of getContentSize();

    /**************************************************************************
     get filename of this content

     OUTPUT
     - String			the file name of this content

     @exception IOException if the stream is closed
     **************************************************************************/
    public String getFilename() throws IOException
    {
        // make sure the stream is open
        ensureOpen();

        return m_fileName;
    }						// end of getFilename



    // implement these methods for the InputStream class
    /**************************************************************************
     close the opened stream

     @exception IOException if the stream could not be terminated
     **************************************************************************/
    public void close() throws IOException
    {

        FN_IS_Logging.writeLog( 1001, null, m_className + ": close", 2 , m_MessageInfo);

        // if not already closed, close it
        if (!m_bIsClosed)
        {
            // The flag is set before terminateStream runs, so a failing terminate still leaves the
            // stream closed. A second close() has no effect.
            m_bIsClosed = true;
            m_byBytes = null;
            try
            {
                // clear the CciInteraction
                if (m_CciInteraction!=null)
                {
                    // get the CCI interaction to notify the server we are done
                    FN_IS_Logging.writeLog( 3001, new Object[]
                            {

                                    new Long(m_lIMSSessionHandle),
                                    new Long(m_lCacheHandle),
                                    new Long(m_lObjectHandle),
                                    m_CSMCacheName
                            } , 2, m_MessageInfo);

                    // If terminateStream throws ResourceException, the next line is skipped and
                    // m_CciInteraction stays set, so finalize() will try to terminate the same
                    // stream again.
                    m_CciInteraction.terminateStream(m_lIMSSessionHandle, m_lCacheHandle, m_lObjectHandle,  m_CSMCacheName);
                    m_CciInteraction = null;
                    if (m_interactionName!=null && m_interactionName.equalsIgnoreCase("getDocContent2"))
                    {
                        if (m_isLastPage)
                            m_CciInteraction =  null;
                    }
                    else
                        m_CciInteraction =  null;
                }
            }
            catch (javax.resource.ResourceException resExcep)
            {
                String szMsg = FN_IS_LocaleException.findMessage(10801, resExcep, m_MessageInfo);
                IOException ioException = new IOException(szMsg);

                FN_IS_Logging.writeLog(ioException.toString(), 0,m_MessageInfo);
                throw ioException;
            }
        }

        FN_IS_Logging.writeLog( 1002, null, m_className + ": close", 2 ,m_MessageInfo);
    }

    public void close2() throws IOException, ResourceException
    {

        FN_IS_Logging.writeLog( 1001, null, m_className + ": close", 2 , m_MessageInfo);

        // if not already closed, close it
        if (!m_bIsClosed)
        {
            m_bIsClosed = true;
            m_byBytes = null;
            // clear the CciInteraction without terminating the stream
            if (m_CciInteraction!=null)
            {
                FN_IS_Logging.writeLog( 3001, new Object[]
                        {

                                new Long(m_lIMSSessionHandle),
                                new Long(m_lCacheHandle),
                                new Long(m_lObjectHandle),
                                m_CSMCacheName
                        } , 2, m_MessageInfo);

                // Unlike close(), no terminateStream call is made. Since the interaction reference
                // is dropped here, finalize() will not terminate the server-side stream either.
                m_CciInteraction = null;
                if (m_interactionName!=null && m_interactionName.equalsIgnoreCase("getDocContent3"))
                {
                    if (m_isLastPage)
                        m_CciInteraction =  null;
                }
                else
                    m_CciInteraction =  null;
            }
        }
        else
            // make sure the stream is open
        {
            ensureOpen();
        }

        FN_IS_Logging.writeLog( 1002, null, m_className + ": close", 2 ,m_MessageInfo);
    }

    /**************************************************************************
     make sure the stream is open

     @exception IOException if the stream is closed
     **************************************************************************/
    private void ensureOpen() throws IOException
    {
        if (m_bIsClosed)
        {
            // if not open an exception
            String szMsg = FN_IS_LocaleException.findMessage(10802, null, ": ensureOpen", m_MessageInfo);
            IOException exception = new IOException(szMsg);

            FN_IS_Logging.writeLog(exception.toString(), 0,m_MessageInfo);
            throw exception;
        }
    }						// end of ensureOpen

    /**************************************************************************
     the number of bytes available at this point

     @exception IOException if the stream is closed
     **************************************************************************/
    public synchronized int available() throws IOException
    {
        ensureOpen();
        // Counts bytes left in the whole content, not in the local buffer, and never goes below 0.
        // Example: size 10000 with 4096 read gives 5904.
        return (m_lcontentSize-m_nCount>0) ? (int)(m_lcontentSize-m_nCount):0;
    }						// end of available();

    /**************************************************************************
     Skip n number of bytes by setting the current index

     @param	long		the number of bytes to skip by
     @exception IOException if the stream is closed
     **************************************************************************/
    public long skip(long lSkip) throws IOException
    {
        ensureOpen();
        // Skipping only moves the three position counters; no server call is made, and the next
        // read fetches from the new position. Example: 100 available and a request of 150 skips
        // 100.
        long lCanSkip = Math.min(lSkip, available());
        m_nIndex += lCanSkip;
        m_nCount += lCanSkip;
        m_lBufferIndex += lCanSkip;
        return lCanSkip;
    }// end of skip()

    /**************************************************************************
     set setIsLastPage flag .
     **************************************************************************/
    public void setIsLastPage()
    {
        // Read only by close() and close2().
        m_isLastPage  = true;
    }

    /**************************************************************************
     does this input stream support mark and reset

     OUTPUT
     - boolean 		false = not implemented
     **************************************************************************/
    public boolean markSupported() {
        return false;
    }// markSupported()

    /**************************************************************************
     mark the stream at the specified location
     NOT IMPLEMENTED

     @param int 					the location to add to the mark
     @exception UnsupportedOperationException
     **************************************************************************/
    public void mark(int location) {
        // not currently supported
        String szMsg = FN_IS_LocaleException.findMessage(10012, null, m_className + ": mark", m_MessageInfo);
        // Unchecked, because InputStream.mark() declares no checked exception; reset() can throw
        // IOException instead.
        UnsupportedOperationException exception = new UnsupportedOperationException(szMsg);

        FN_IS_Logging.writeLog(exception.toString(), 0,m_MessageInfo);
        throw exception;
    }// end of mark()

    /**************************************************************************
     reset the stream to the mark index
     NOT IMPLEMENTED

     @exception IOException always, reset is not supported
     **************************************************************************/
    public void reset() throws IOException {
        // not currently supported
        String szMsg = FN_IS_LocaleException.findMessage(10012, null, m_className + ": reset", m_MessageInfo);
        IOException exception = new IOException(szMsg);

        FN_IS_Logging.writeLog(exception.toString(), 0,m_MessageInfo);
        throw exception;
    }// end of reset()

    /**************************************************************************
     read a single byte

     OUTPUT
     - int 		the byte read, or -1 at the end of the content
     @exception IOException if the stream is closed or the next window cannot be retrieved
     **************************************************************************/
    public int read() throws IOException
    {
        // is the stream still open
        ensureOpen();

        // end of file
        if (m_nCount>=m_lcontentSize)
            return -1;

        // move one byte up
        m_nIndex++;

        // if still in the buffer return it
        if (m_lBufferIndex <m_byBytes.length)
        {
            m_nCount++;

            // Masking with 0xff maps the signed byte into 0..255, so a stored 0xFF byte reads as
            // 255 and -1 stays reserved for end of content.
            return (int)(m_byBytes[(int)(m_lBufferIndex++) ] & 0xff);
        }

        // get the next window and return the next byte
        m_byBytes = getNextWindow(m_lCacheHandle, m_lObjectHandle, m_nCount, m_byBytes.length, m_CSMCacheName);
        // The next window is requested at offset m_nCount with the same length as the previous
        // buffer. The returned window must hold at least one byte, or index 0 below throws
        // ArrayIndexOutOfBoundsException.
        m_nCount++;
        m_lBufferIndex = 0;

        return (int)(m_byBytes[(int)(m_lBufferIndex++) ] & 0xff);
    }						// end of read()

    /**************************************************************************
     Populate a byte array starting at the off_set with up to len number of bytes

     @param	byte[] b	- the byte array to populate
     @param	int off	- the off_set to start populating the buffer at
     @param	int len		- the number of bytes read from the cache file
     OUTPUT
     - int		- the number of bytes populated in the byte array
     @exception IOException if there is a problem retrieving the cached content
     **************************************************************************/
    public int read(byte [] b, int off, int len) throws IOException
    {

        int nCurrentRead = 0;			// size of the current read for this window
        int nRemaining = 0;			// the number of bytes still to copy after the local buffer
        long currentDocIndex =0;	// the current docIndex for this read

        FN_IS_Logging.writeLog( 1001, null,  m_className + ": read(byte[] b,int offSet,int len)", 2 , m_MessageInfo);

        // there are no more bytes to read
        if (m_nCount>=m_lcontentSize)
            return -1;

        // nothing there so throw exception
        if (b == null)
        {
            throw new NullPointerException();	// nothing returned so
        }

        // is the offset or len values valid
        if (off < 0 || off > b.length || len < 0 || off+len > b.length || off+len < 0)
        {
            throw new IndexOutOfBoundsException();	// numbers are not valid
        }

        // zero length request
        if (len <= 0)
        {
            // Zero is returned only while content remains; at end of content the earlier check
            // already returned -1.
            return 0;
        }


        // can only return what is available
        int canRead = (int)(Math.min(len, (long)available()));

        // dump what is in the local buffer and fill the rest of the buffer
        if (canRead <= m_byBytes.length -m_nCount)
        {
            // Room left in the buffer is taken as its length minus m_nCount, and the copy starts
            // at m_nIndex. Both equal the position inside the buffer only while the first buffer
            // is still being read.
            System.arraycopy(m_byBytes, (int)m_nIndex, b, off, canRead);
        }
        else if ( (m_byBytes.length - m_nCount) >0 )
        {
            if (canRead  > (m_byBytes.length - m_nCount ))
            {
                // copy what is in the buffer that hasn't been copied yet and start loading additional windows
                nCurrentRead  = m_byBytes.length-(int)m_nCount;
                // Copies the unread tail of the buffer before fetching windows. Example: buffer
                // 4096, m_nCount 4000, canRead 500 gives 96 copied here and nRemaining 404.
                System.arraycopy(m_byBytes, (int)m_nIndex, b, off, nCurrentRead);
                // record where we are currently at.
                off = off + nCurrentRead;
                nRemaining = canRead - nCurrentRead;

                // if nRemaining is less then the stream size get the next window size
                if (nRemaining < m_byBytes.length)
                {
                    m_byBytes = getNextWindow(m_lCacheHandle, m_lObjectHandle, m_byBytes.length, nRemaining , m_CSMCacheName);
                    System.arraycopy(m_byBytes, 0, b, off, m_byBytes.length);
                    nRemaining = nRemaining - m_byBytes.length;
                }

                // while there are bytes to read load them up
                while (nRemaining > 0)
                {
                    // more to read than the stream size read in the entire stream size worth of data
                    if (nRemaining >= m_byBytes.length)
                    {
                        nCurrentRead = m_byBytes.length;

                        m_byBytes = getNextWindow(m_lCacheHandle, m_lObjectHandle, m_nCount + canRead - nRemaining, (long)nCurrentRead, m_CSMCacheName);
                        System.arraycopy(m_byBytes, 0, b, off, m_byBytes.length);

                        // update the index tracker
                        off = off + m_byBytes.length;

                        nRemaining = nRemaining - m_byBytes.length;
                    }
                    else
                    {
                        m_byBytes = getNextWindow(m_lCacheHandle, m_lObjectHandle, m_nCount + canRead - nRemaining, (long)nRemaining, m_CSMCacheName);
                        System.arraycopy(m_byBytes, 0, b, off, nRemaining);
                        nRemaining = nRemaining - m_byBytes.length;
                    }
                }
            }
        }

        else
            // nothing in the starting buffer so read in each window
        {
            if (m_nCount < m_lcontentSize)
            {

                // The local buffer is used up, so windows of firstChunkSize bytes go straight into
                // b, starting at the current content position. Example: firstChunkSize 4096 and
                // canRead 10000 give requests of 4096, 4096 and 1808.
                nCurrentRead = canRead;
                currentDocIndex = m_nIndex;
                while (nCurrentRead > 0)
                {
                    if (nCurrentRead>= firstChunkSize)
                    {
                        byte[] tmpArray = getNextWindow(m_lCacheHandle, m_lObjectHandle, currentDocIndex, (long)firstChunkSize, m_CSMCacheName);
                        System.arraycopy(tmpArray , 0, b, off, tmpArray.length);
                        // advance the secondary off to the number of bytes requested for the previous call
                        off = off + firstChunkSize ;
                        // decrement the number to read by the number read in the last request
                        nCurrentRead = nCurrentRead - firstChunkSize;
                        // advance the current docIndex for the next request
                        currentDocIndex = currentDocIndex + firstChunkSize;
                    }
                    else
                    {
                        // Only nCurrentRead bytes are copied from the last, partial window, so b
                        // never gets more than canRead bytes from this loop.
                        byte[] tmpArray = getNextWindow(m_lCacheHandle, m_lObjectHandle,currentDocIndex,(long) nCurrentRead, m_CSMCacheName);
                        System.arraycopy(tmpArray, 0, b, off, nCurrentRead );

                        // done with the read so set that the number read to be 0
                        nCurrentRead = nCurrentRead - nCurrentRead;
                    }
                }
            }
        }

        // update the index and count
        m_nCount = m_nCount + canRead;
        // All three counters advance by canRead, not by the byte count the windows actually
        // returned.
        m_nIndex = m_nIndex + canRead;
        m_lBufferIndex += canRead;

        FN_IS_Logging.writeLog( 1002, null,   m_className + ": read(byte[] b,int offSet,int len)", 2 , m_MessageInfo);

        // May be less than len when fewer bytes of content remain. Example: 300 bytes left and len
        // 1000 returns 300.
        return canRead;
    }

    /**************************************************************************
     read the stream into the byte array and return the number of bytes

     @param	byte[] 		- the array to populate with the stream
     @exception IOException if there is a problem retrieving the cached content
     **************************************************************************/
    public int read(byte [] b) throws IOException
    {
        return read(b,0,b.length);
    }						// end of read(byte[] b);

    /**************************************************************************
     go get the next window of data from the IMS server

     INPUT
     - long lChacheHandle				- the cache handle to get data for
     - long lObjectHandle				- the cache object handle
     - long lDocIndex					- the current index in the cache file
     - long nWindowSize					- the number of bytes to read from the cache
     - String CacheName					- the name of the cache
     OUTPUT
     - byte []		- the bytes read from the cache in this window

     @exception IOException if the next window cannot be retrieved
     **************************************************************************/
    private byte [] getNextWindow(long lChacheHandle,long lObjectHandle, long lDocIndex, long nWindowSize, String CacheName) throws IOException
    {
        byte [] byNextBuffer=null;
        Map  getDocMap=new HashMap<>();
        int avail = 0;

        try
        {
            // available() calls ensureOpen(), so fetching a window on a closed stream throws
            // IOException before the interaction is touched.
            avail =  available();
            // The server gets the checksum state and the remaining content length with every
            // window request.
            getDocMap= m_CciInteraction.getNextWindow(lChacheHandle,lObjectHandle, lDocIndex, nWindowSize, CacheName,m_ISCheckSum,
                    m_LocalCheckSum, m_CheckSumEnabled,avail);
        }
        catch (javax.resource.ResourceException resExcep)
        {
            String szMsg = FN_IS_LocaleException.findMessage(10803, resExcep, m_MessageInfo);
            ResourceException resEx = new ResourceException(szMsg);
            // Only the message text is carried over; the original ResourceException is not
            // attached as the cause. The ResourceException built above is used only for the log
            // entry.
            IOException ioException = new IOException(szMsg);

            FN_IS_Logging.writeLog(resEx.toString(), 2,m_MessageInfo);
            throw ioException;
        }

        // The map keys "doc_content" and "LocalCheckSum" must match what the interaction returns;
        // a missing key yields null here.
        byNextBuffer   =(byte [])getDocMap.get("doc_content");
        // The local checksum is replaced after every window, so the running value is sent with the
        // next request.
        m_LocalCheckSum =(String) getDocMap.get("LocalCheckSum");
        // return the next window
        return byNextBuffer;
    }						// end getNextWindow()

    protected void finalize() throws Throwable
    {

        FN_IS_Logging.writeLog( 1001, null, m_className + ": finalize", 2, m_MessageInfo);
        // release to CciInteraction if not already
        try
        {
            // The interaction is non-null only if neither close() nor close2() ran, so the server
            // stream is terminated at most once from here.
            if (m_CciInteraction!=null)
            {
                // get the CCI interaction to notify the server we are done
                FN_IS_Logging.writeLog( 3001, new Object[]
                        {

                                new Long(m_lIMSSessionHandle),
                                new Long(m_lCacheHandle),
                                new Long(m_lObjectHandle),
                                m_CSMCacheName
                        } , 2, m_MessageInfo);

                m_CciInteraction.terminateStream(m_lIMSSessionHandle, m_lCacheHandle, m_lObjectHandle,  m_CSMCacheName);
                m_CciInteraction = null;
            }
        }
        catch (javax.resource.ResourceException resExcep)
        {
            String szMsg = FN_IS_LocaleException.findMessage(10801, resExcep, m_MessageInfo);
            IOException ioException = new IOException(szMsg);
            FN_IS_Logging.writeLog(ioException.toString(), 0,m_MessageInfo);
            // The JVM ignores exceptions thrown from finalize(), so this IOException is only
            // visible through the log entry above.
            throw ioException;
        }
        finally
        {
            // Runs even when termination fails.
            super.finalize();
        }
    }

    // returns true once the stream has been closed
    public boolean  notifyInteraction()
    {
        int unused=0;
        boolean result =false;
        if (!m_bIsClosed)
        {
            result  = false; // stream still open
        }
        else
        {
            result  = true; // stream closed
        }
        // Returns true exactly when close() or close2() has run.
        return result;
    }

}
