package com.fentanix.is.ra.cci;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.resource.cci.Streamable;

/**
 * The <code>FN_IS_CciStreamable</code> class.
 * <p>
 * A minimal implementation of <code>Streamable</code>; reading and writing
 * only print a trace message.
 */
public class FN_IS_CciStreamable implements Streamable 
{


    /**
     * Prints a trace message; no data is read from the stream.
     */
    public void read(InputStream source) throws IOException
    {
        // The source stream is neither read nor closed; its content and lifetime stay with the
        // caller.
        System.out.println("Start: Inside the read() of " + "FN_IS_CciStreamable");
    }


    /**
     * Prints a trace message; no data is written to the stream.
     */
    public void write(OutputStream os) throws IOException
    {
        // Nothing is written to os, and it is not flushed or closed.
        System.out.println("Start: Inside the write() of "+ "FN_IS_CciStreamable");
    }
}
