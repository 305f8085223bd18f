package com.fentanix.is.ra.util;

import com.fentanix.is.ra.fnis.FN_IS_ISException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This Class is used to assign/ generate a Unique ID to different VM's
 * in a server. This helps in identifying the transactions between the VM'
 * s at server and the IMS Server
 */

public class FN_IS_UniqueIdGenerator
{
    private static FN_IS_UniqueIdGenerator m_UniqueIdGenerator = null;

    private java.io.FileOutputStream FOS =null;

    private String m_UniqueId = null;

    private boolean m_IsFirstCall = true;

    public File lFile;

    static
    {
        m_UniqueIdGenerator = new FN_IS_UniqueIdGenerator();
    }

    private FN_IS_UniqueIdGenerator()
    {
    }

    public static FN_IS_UniqueIdGenerator getInstance()
    {

        return m_UniqueIdGenerator;
    }

    public synchronized String getUniqueId() throws FN_IS_ISException
    {
        if(m_IsFirstCall == true)
        {
            m_UniqueId = getJvmNumber();
            // Set only after success, so a failed lookup is retried on the next call.
            m_IsFirstCall= false;
        }
        return m_UniqueId;
    }

    public void DeleteISRALock() throws FN_IS_ISException
    {
        int i =0;
        try
        {
            if(FOS != null)
            {
                FOS.close();
                i++;
            }
            // lFile is the last file tried. If getJvmNumber() never ran, it is null, and the
            // resulting exception is rethrown as FN_IS_ISException.
            lFile.delete();
        } catch (Exception e)
        {
            throw new FN_IS_ISException("Error deleting file:" + e.getMessage(), null);
        }
    }

    protected void finalize() throws Throwable
    {
        try
        {
            DeleteISRALock();
        } catch (Exception e)
        {
            throw new FN_IS_ISException("Error deleting file:" + e.getMessage(), null);
        }
    }

    private String getJvmNumber() throws FN_IS_ISException
    {
// looking for a lock file name that can be created in the ISRALock directory
// as ISRALock.0, ISRALock.1, ... ISRALock.z

        int count = -1;
        String s = null;
        String s2 = null;
        DeleteISRALockFilesShutDownHook shut = null;

        shut = new DeleteISRALockFilesShutDownHook(this);
        // The hook is added only once a slot is found.

        String s1 = System.getProperty("user.dir");
        System.out.println("++++++++++++++++++++++");
        System.out.println(s1);
        System.out.println("++++++++++++++++++++++");

        // Cuts user.dir at "profiles" so JVMs started under one install share a single ISRALock
        // directory. Example: "/opt/srv/profiles/p1" becomes "/opt/srv". The match must start at
        // index 2 or later.
        if( s1.indexOf("profiles") >1 )
        {
            s1 = s1.substring(0,s1.indexOf("profiles")-1);
        }

        System.out.println("++++++++++++++++++++++");
        System.out.println(s1);
        System.out.println("++++++++++++++++++++++");

        // count runs 0..35, giving 36 lock slots, each named by one character. Example: count 10
        // gives "ISRALock.a".
        while(++count <= 35)
        {
            String sep = System.getProperty("file.separator");

            String s3 = s1 + sep  + "ISRALock";
            File f = new File(s3);

            if(f.exists() == false)
            {
                f.mkdir();
            }


            s2 = "";
            s2 = s2 + getJvmString(count);

            lFile = new File(s1 + sep + "ISRALock" + sep + "ISRALock" + "." + s2);

            try
            {
                String osname = System.getProperty("os.name");
                if(osname.toUpperCase().indexOf("WIN") != -1)
                {
                    if(lFile.createNewFile() == true)
                    {
                        // The stream is kept open in FOS so the lock file stays held while this
                        // JVM runs.
                        FOS = new java.io.FileOutputStream(lFile, true);
                        FOS.write(count);
                        FOS.flush();
                        s = s2;
                        break;

                    }
                    else
                    {
                        // a lock file that can be deleted is not held by a running JVM
                        if(lFile.exists() == true)
                        {
                            if(lFile.delete() == true)
                            {
                                if(lFile.createNewFile() == true)
                                {
                                    FOS = new java.io.FileOutputStream(lFile, true);
                                    FOS.write(count);
                                    FOS.flush();
                                    s = s2;
                                    break;

                                }
                            }
                        }
                    }
                }
                else
                {
                    // The slot is taken while another JVM holds the lock on its file. The stream
                    // is kept open in FOS to hold the lock, which ends with the JVM however it
                    // ends, so a file left behind by a JVM that was killed is taken over.
                    FOS = new java.io.FileOutputStream(lFile, true);
                    if(FOS.getChannel().tryLock() != null)
                    {
                        lFile.deleteOnExit();
                        s = s2;
                        break;
                    }
                    FOS.close();
                }
            } catch(java.io.IOException ioexception)
            {
                // An IO error on any slot ends the whole search.
                throw new FN_IS_ISException(ioexception.getMessage() , null);
            }
        }

        if(s == null)
        {
            throw new FN_IS_ISException("There are 36 JVM's running !, sorry no more" +
                    "JVM's can be started " , null);
        }
        else
        {
            Runtime.getRuntime().addShutdownHook(shut);
            return s;

        }
    }

    private char getJvmString(int j)
    {
        char ac[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
                'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
                'w', 'x', 'y', 'z'
        };
        // j must be 0..35, or ArrayIndexOutOfBoundsException is thrown.
        return ac[j];
    }

    private char decimalDigit(int i)
    {
        return(char) (i % 10 + '0');
    }

    static class DeleteISRALockFilesShutDownHook extends Thread
    {

        private final FN_IS_UniqueIdGenerator generator;

        DeleteISRALockFilesShutDownHook(FN_IS_UniqueIdGenerator generator)
        {
            this.generator = generator;
        }

        public void run()
        {
            System.out.println("DeleteISRALockFilesShutDownHook thread started");
            try
            {
                System.out.println("->Inside run() of shutdownhook");
                // Exceptions are printed and swallowed so that shutdown continues.
                generator.DeleteISRALock();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }


    }
}
