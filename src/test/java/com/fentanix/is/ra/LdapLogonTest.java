/*
 * Starts an in-memory LDAP directory on loopback, on a port the system picks, with one user under
 * each of three suffixes. A single managed connection factory is then configured, and `use` points
 * it at one directory kind per test. A logon with login type 1 makes the adapter bind to the
 * directory as that user. On success the adapter logs on to the IS SEC service as a derived user,
 * for example carol becomes LDAP/CAROL. `logsOnAs` checks that session through the adapter's
 * handle and the StandIn server's session table, then checks the logoff after close. An operation
 * interceptor counts each bind and search in `requests`, so a test can show the directory was
 * never contacted, and it turns user@domain binds into entry DNs. The directory, factory and
 * counter are static and shared, and every test calls `use` first to reset the LDAP settings.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.adapterSession;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentanix.is.ra.cci.FN_IS_CciConnectionSpec;
import com.fentanix.is.ra.fnis.FN_IS_ActiveDirImpl;
import com.fentanix.is.ra.fnis.FN_IS_IPlanetImpl;
import com.fentanix.is.ra.fnis.FN_IS_NovellNDSImpl;
import com.fentanix.is.ra.spi.FN_IS_SpiManagedConnectionFactory;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import example.IsRaExample;
import isstub.Program;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/**
 * LDAP logon (login type 1) through each of the three directory classes, against an in-memory
 * directory server on loopback, then the IS logon as the user the adapter derives.
 */
class LdapLogonTest {

    /** A directory kind: the adapter's class, the third token of LdapImplClassString, its user. */
    enum Kind {
        ACTIVE_DIRECTORY(FN_IS_ActiveDirImpl.class, "ad.example", "carol", "carolpw", "LDAP/CAROL"),
        IPLANET(FN_IS_IPlanetImpl.class, "o=iplanet", "dave", "davepw", "LDAP/DAVE"),
        NOVELL_NDS(FN_IS_NovellNDSImpl.class, "o=nds", "erin", "erinpw", "LDAP/ERIN");

        final Class<?> impl;
        final String third, user, password, isUser;

        Kind(Class<?> impl, String third, String user, String password, String isUser) {
            this.impl = impl;
            this.third = third;
            this.user = user;
            this.password = password;
            this.isUser = isUser;
        }
    }

    /**
     * Created and started once in start, and shut down in stop.
     */
    static InMemoryDirectoryServer directory;
    /** Bind and search requests the directory has received. */
    static final AtomicInteger requests = new AtomicInteger();
    /**
     * Shared by every test. Each test rewrites its LDAP settings through `use` before logging on.
     */
    static FN_IS_SpiManagedConnectionFactory mcf;
    static ConnectionFactory factory;

    @BeforeAll
    static void start() throws Exception {
        // One naming context per directory kind, matching the base entries added below.
        InMemoryDirectoryServerConfig config =
                new InMemoryDirectoryServerConfig("dc=ad,dc=example", "o=iplanet", "o=nds");
        // Port 0 lets the system choose a free port, which `use` later reads with getListenPort.
        // The null argument means no StartTLS.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByName("127.0.0.1"), 0, null));
        config.setSchema(null); // the Active Directory object class "user" is not in the standard schema
        config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
            @Override
            public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
                // Every bind is counted on arrival, including ones later refused, before any
                // rewrite.
                requests.incrementAndGet();
                // An Active Directory takes a bind as user@domain: find the user by that name.
                SimpleBindRequest bind = request.getRequest();
                if (bind.getBindDN().contains("@") && !DN.isValidDN(bind.getBindDN())) {
                    SearchResultEntry e = directory.searchForEntry("dc=ad,dc=example", SearchScope.SUB,
                            Filter.createEqualityFilter("userPrincipalName", bind.getBindDN()));
                    // An unknown user is refused with the same result code as a wrong password.
                    if (e == null)
                        throw new LDAPException(ResultCode.INVALID_CREDENTIALS, "no user " + bind.getBindDN());
                    // The password is carried over unchanged. A wrong password is therefore still
                    // refused by the directory's own check against userPassword.
                    request.setRequest(new SimpleBindRequest(e.getDN(), bind.getPassword().getValue()));
                }
            }

            @Override
            public void processSearchRequest(InMemoryInterceptedSearchRequest request) {
                // Searches are only counted and then passed on.
                requests.incrementAndGet();
            }
        });
        directory = new InMemoryDirectoryServer(config);
        directory.add("dn: dc=ad,dc=example", "objectClass: domain", "dc: ad");
        directory.add("dn: CN=Users,dc=ad,dc=example", "objectClass: container", "cn: Users");
        // userPrincipalName is the attribute the bind interceptor searches on. userPassword is the
        // value the in-memory server checks simple binds against.
        directory.add("dn: CN=carol,CN=Users,dc=ad,dc=example", "objectClass: top", "objectClass: person",
                "objectClass: user", "cn: carol", "sn: Carol", "userPrincipalName: carol@ad.example",
                "userPassword: carolpw");
        directory.add("dn: o=iplanet", "objectClass: organization", "o: iplanet");
        directory.add("dn: ou=People,o=iplanet", "objectClass: organizationalUnit", "ou: People");
        directory.add("dn: uid=dave,ou=People,o=iplanet", "objectClass: inetOrgPerson", "uid: dave", "cn: Dave",
                "sn: Dave", "userPassword: davepw");
        directory.add("dn: o=nds", "objectClass: organization", "o: nds");
        directory.add("dn: cn=erin,o=nds", "objectClass: inetOrgPerson", "cn: erin", "uid: erin", "sn: Erin",
                "userPassword: erinpw");
        // Listening starts only after every entry is in place, so no logon can see a partial tree.
        directory.startListening();

        StandIn.factory(); // the stand-in IS server
        // A separate log directory keeps this class's adapter log apart from the other tests'.
        mcf = IsRaExample.configure("TestDomain", "TestOrg", "target/ISRA_Log_Ldap");
        factory = (ConnectionFactory) mcf.createConnectionFactory();
    }

    @AfterAll
    static void stop() {
        // `directory` is null if start failed before constructing it.
        if (directory != null)
            directory.shutDown(true);
    }

    /** The LDAP settings of this kind of directory on the test's managed connection factory. */
    static void use(Kind kind, boolean allowAnonymous, int inherentLogin) {
        mcf.setLdapImplClassName(kind.impl.getName());
        mcf.setLdapImplClassString("127.0.0.1;" + directory.getListenPort() + ";" + kind.third);
        mcf.setAllowAnonymousUser(allowAnonymous);
        // InherentLogin only matters when the connection spec gives no login type, as in the
        // anonymous test.
        mcf.setInherentLogin(inherentLogin);
    }

    /** Logs on with login type 1 and checks the IS session of the derived user, then logs off. */
    static void logsOnAs(String isUser, FN_IS_CciConnectionSpec spec) throws Exception {
        // The whole logon happens here: the directory bind, then the SEC logon. Either failure
        // surfaces as a ResourceException.
        Connection con = factory.getConnection(spec);
        // A handle of 0 means the adapter holds no session for this user.
        long handle = adapterSession(mcf, isUser);
        try {
            assertTrue(handle != 0, "adapter keeps a logon session for " + isUser);
            // The SEC session must belong to the derived name, such as LDAP/DAVE, and not to the
            // directory user name.
            assertEquals(isUser, StandIn.server.data().session(Program.SEC, handle).userName());
        } finally {
            // Closing in finally keeps a failed check from leaving the connection and its session
            // open.
            con.close();
        }
        // With false, `held` is expected to report that the session was released once close ran.
        assertTrue(StandIn.held(handle, false), "SEC session " + handle + " logged off after close");
    }

    @ParameterizedTest
    @EnumSource(Kind.class)
    void rightPasswordLogsOnAsDerivedUser(Kind kind) throws Exception {
        // Anonymous use is off, and InherentLogin is 0 because the spec below names login type 1
        // itself.
        use(kind, false, 0);
        logsOnAs(kind.isUser, new FN_IS_CciConnectionSpec(kind.user, kind.password, Integer.valueOf(1)));
    }

    @ParameterizedTest
    @EnumSource(Kind.class)
    void wrongPasswordIsRefused(Kind kind) throws Exception {
        use(kind, false, 0);
        ResourceException e = assertThrows(ResourceException.class, () -> factory.getConnection(
                new FN_IS_CciConnectionSpec(kind.user, "wrongpw", Integer.valueOf(1))));
        // The directory refuses the bind (49: invalid credentials); no IS logon follows.
        assertTrue(e.getMessage().contains("error code 49"), e.toString());
        // The bind failed first, so no SEC session may exist for the derived user.
        assertTrue(StandIn.server.data().sessionsOf(Program.SEC, kind.isUser).isEmpty());
    }

    @Test
    void blankPasswordWithAllowAnonymousUserUsesAnonymousUser() throws Exception {
        // Novell NDS binds a blank password anonymously (the other two classes require one);
        // the login type comes from InherentLogin.
        use(Kind.NOVELL_NDS, true, 1);
        // The two-argument spec carries no login type, so InherentLogin 1 supplies it. Together
        // with AllowAnonymousUser, the blank password maps to the anonymous IS user.
        logsOnAs("LDAP/ISRA_ANONYMOUS_USER", new FN_IS_CciConnectionSpec(Kind.NOVELL_NDS.user, ""));
    }

    @Test
    void unsetLdapImplClassStringIsRefusedBeforeAnyNetworkCall() throws Exception {
        use(Kind.ACTIVE_DIRECTORY, false, 0);
        // This overrides what `use` just set. The next test's call to `use` sets the string again,
        // so the null does not carry over.
        mcf.setLdapImplClassString(null);
        // A snapshot of the request count, so the check below can show the directory was not
        // contacted.
        int before = requests.get();
        ResourceException e = assertThrows(ResourceException.class, () -> factory.getConnection(
                new FN_IS_CciConnectionSpec(Kind.ACTIVE_DIRECTORY.user, Kind.ACTIVE_DIRECTORY.password,
                        Integer.valueOf(1))));
        // The expected text is taken from FN_IS_LocaleException for message 40034 under the
        // factory's message settings, so the test does not hard-code its wording.
        assertEquals(FN_IS_LocaleException.findMessage(40034, null, mcf.getMessageInfo()), e.getMessage());
        // This refusal carries a message but no error code, unlike the FN_IS_RA coded refusals
        // elsewhere.
        assertNull(e.getErrorCode());
        assertEquals(before, requests.get(), "the directory got no request");
        assertTrue(StandIn.server.data().sessionsOf(Program.SEC, Kind.ACTIVE_DIRECTORY.isUser).isEmpty());
    }
}
