// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * One RPC call as a handler sees it: the header, the arguments after the procedure number, the
 * result buffers, the connection it came on and the server's state.
 */
public final class Call {
    public final Program program;
    public final int version;
    public final int procedure;
    public final IsStubServer server;
    public final Conn conn;

    private final WireIn in;
    private final ByteArrayOutputStream result = new ByteArrayOutputStream();
    private final WireOut out;
    private ByteArrayOutputStream bulk;
    private WireOut bulkOut;

    /** The connection a call came on. */
    public static final class Conn {
        public final long id;
        public final Socket socket;
        private final DataInputStream in;

        Conn(long id, Socket socket, DataInputStream in) {
            this.id = id;
            this.socket = socket;
            this.in = in;
        }

        /** IPv4 address of this end, as the client reached the stand-in (e.g. 127.0.0.1). */
        public byte[] localAddress() { return socket.getLocalAddress().getAddress(); }

        public int localPort() { return socket.getLocalPort(); }

        @Override public String toString() { return "conn " + id + " from " + socket.getRemoteSocketAddress(); }
    }

    Call(Program program, int version, int procedure, byte[] args, IsStubServer server, Conn conn) {
        this.program = program;
        this.version = version;
        this.procedure = procedure;
        this.server = server;
        this.conn = conn;
        String enc = server.data().encoding();
        this.in = new WireIn(new DataInputStream(new ByteArrayInputStream(args)), enc);
        this.out = new WireOut(new DataOutputStream(result), enc);
    }

    /** The arguments after the procedure number. */
    public WireIn in() { return in; }

    /** The results (the RETURN payload; in a bulk reply, the trailing DATA segment). */
    public WireOut out() { return out; }

    /**
     * The stream of a bulk (mode 2) reply, sent in BULK segments between the reply header and the
     * results. Using it makes the reply a bulk reply, which the client expects from NCH
     * listObjects and CSM readObject only.
     */
    public WireOut bulk() {
        if (bulkOut == null) {
            bulk = new ByteArrayOutputStream();
            bulkOut = new WireOut(new DataOutputStream(bulk), server.data().encoding());
        }
        return bulkOut;
    }

    /**
     * Reads the BULK segments the client sends right after this call (CSM writeObject) up to the
     * one marked last, and returns their bodies joined.
     */
    public byte[] readBulkIn() throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        while (true) {
            int len = conn.in.readUnsignedShort();
            int type = conn.in.readUnsignedByte();
            int eom = conn.in.readUnsignedByte();
            byte[] body = new byte[len];
            conn.in.readFully(body);
            if (type != IsStubServer.SST_BULK)
                throw new IOException("expected a BULK segment, got type " + type);
            data.write(body);
            if (eom == 1)
                return data.toByteArray();
        }
    }

    /** The server's state. */
    public StubData data() { return server.data(); }

    /** The live session of this call's program with this handle, else the "session gone" abort. */
    public StubData.Session session(long handle) throws StubException {
        StubData.Session s = data().session(program, handle);
        if (s == null)
            throw StubException.sessionGone(program, handle);
        return s;
    }

    /**
     * A service logon (INX, DOC, CSM, PRI, WQS): opens a session of this call's program
     * for the live SEC session the 204-byte logon block was built with (its nonce is the SEC
     * handle) and writes the new handle as the result.
     */
    public StubData.Session serviceLogon(byte[] block, String service) throws Exception {
        StubData.Session sec = data().secSessionForLogonBlock(block);
        if (sec == null)
            throw StubException.abort(0x5C0000EAL, "logon block matches no live SEC session");
        StubData.Session s = data().openSession(program, service, sec.user, sec.handle);
        out().lcard(s.handle);
        return s;
    }

    /** A logoff: LC handle in, nothing out; an unknown handle gets the "session gone" abort. */
    public void logoff() throws Exception {
        long h = in().lcard();
        if (!data().closeSession(program, h))
            throw StubException.sessionGone(program, h);
    }

    byte[] resultBytes() { return result.toByteArray(); }

    byte[] bulkBytes() { return bulk == null ? null : bulk.toByteArray(); }

    @Override public String toString() { return program + " proc " + procedure + " on " + conn; }
}
