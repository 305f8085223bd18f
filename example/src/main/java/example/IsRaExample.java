package example;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionFactory;
import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;

/**
 * The host's part and no more: configures the managed connection factory as an application server
 * would from ra.xml, opens a connection (logon), runs GetVersion and GetCacheList, and closes the
 * connection (logoff). Arguments: domain, organization, user, password.
 */
public class IsRaExample {

    public static void main(String[] args) throws Exception {
        // On a failure the host ends too, rather than waiting on the adapter's cache thread.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable failure) {
                failure.printStackTrace();
                System.exit(1);
            }
        });
        FN_IS_SpiManagedConnectionFactory mcf = configure(args[0], args[1], "target/ISRA_Log");
        FN_IS_CciConnectionFactory factory = (FN_IS_CciConnectionFactory) mcf.createConnectionFactory();
        Connection connection = factory.getConnection(new FN_IS_CciConnectionSpec(args[2], args[3]));
        try {
            Interaction interaction = connection.createInteraction();
            MappedRecord versionInput = factory.getRecordFactory().createMappedRecord("GetVersionInput");
            System.out.println("GetVersion: " + interaction.execute(spec("GetVersion"), versionInput));
            MappedRecord input = factory.getRecordFactory().createMappedRecord("GetCacheListInput");
            Record caches = interaction.execute(spec("GetCacheList"), input);
            System.out.println("GetCacheList: " + caches);
            interaction.close();
        } finally {
            connection.close();
        }
        // The adapter's cache thread runs for as long as its host; the example's host ends here.
        System.exit(0);
    }

    /** Sets the config properties of ra.xml, as a server does before it asks for a factory. */
    public static FN_IS_SpiManagedConnectionFactory configure(String domain, String organization, String logFile)
            throws Exception {
        FN_IS_SpiManagedConnectionFactory mcf = new FN_IS_SpiManagedConnectionFactory();
        mcf.setEnableLoggingFileName("target/enableJMS_ISCF.properties");
        return configure(mcf, domain, organization, logFile);
    }

    /** The same on a factory whose properties without a flag (JMS, logging file) are already set. */
    public static FN_IS_SpiManagedConnectionFactory configure(FN_IS_SpiManagedConnectionFactory mcf, String domain,
            String organization, String logFile) throws Exception {
        return configure(mcf, domain, organization, logFile, 60);
    }

    /** The same with the metadata cache's refresh interval, in minutes. */
    public static FN_IS_SpiManagedConnectionFactory configure(FN_IS_SpiManagedConnectionFactory mcf, String domain,
            String organization, String logFile, int cacheRefreshMinutes) throws Exception {
        mcf.setDomainName(domain);
        mcf.setOrganizationName(organization);
        mcf.setPageBufferSize(64);
        mcf.setDeploymentInstance(0);
        mcf.setCacheRefreshInterval(cacheRefreshMinutes);
        mcf.setLogFileName(logFile);
        mcf.setLogFileSize(5);
        mcf.setLoggingLevel(0);
        mcf.setLoggingMode(2);
        mcf.setRPCLogging(0);
        mcf.setPCHLogging("Enabled");
        mcf.setClientCodepage("ISO-8859-1");
        mcf.setAllowAnonymousUser(Boolean.FALSE);
        mcf.setLdapImplClassName("");
        mcf.setLdapImplClassString("");
        mcf.setInherentLogin(0);
        mcf.setISLocale("en");
        mcf.setIgnoreObjectBusyMsgInDocMigration(Boolean.FALSE);
        mcf.setSecurityCacheMode(1);
        mcf.setMetaDataCacheRefreshMode(15);
        mcf.setGMTEnabled(Boolean.FALSE);
        mcf.setPerformanceLogging(Boolean.FALSE);
        return mcf;
    }

    static FN_IS_CciInteractionSpec spec(String function) {
        FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
        spec.setFunctionName(function);
        return spec;
    }
}
