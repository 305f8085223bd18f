// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A stand-in for the IS server: one TCP listener on 127.0.0.1:32769 serving every program the
 * client speaks (the port is the client's fixed NCH port; NCH then names this same address for
 * every service). Speaks the client's RPC framing: messages in segments (u16 length, u8 type DATA
 * or BULK, u8 last of the message, the body), the version pair on the first call of each
 * connection, RETURN / ABORT / REJECT replies, bulk replies (mode 2) and bulk input. Each
 * connection is served on its own thread, strictly request then reply.
 *
 * <p>Procedures are looked up in a registry by (program, procedure); the constructor has every
 * procedure class ({@link NchProcedures}, {@link SecProcedures}, {@link DocProcedures} ...)
 * register its procedures with {@link #register}. An unregistered procedure is answered with the
 * protocol's "no such procedure" reject and logged to stderr.
 *
 * <p>Run, as the README starts it: {@code mvn -q test-compile exec:exec
 * -Dexec.args="-cp %classpath isstub.IsStubServer [path/to/data.txt]"}; the default data file is
 * {@value #DEFAULT_DATA}. The system property {@code isstub.trace=true} (before {@code -cp})
 * logs every call to stderr.
 */
public final class IsStubServer {

    /** The client's fixed NCH port (MAC.COR_SERVICE_PORT). */
    public static final int PORT = 32769;
    public static final String DEFAULT_DATA = "stubs/isserver/isserver-data.txt";

    static final int SST_DATA = 0;
    static final int SST_BULK = 1;
    static final int MAX_SEGMENT = 0xFFFF;
    static final int MSG_CALL = 0, MSG_REJECT = 1, MSG_RETURN = 2, MSG_ABORT = 3;
    static final int COR_VERSION = 3;

    private final StubData data;
    private final Documents documents;
    private final Map<Long, Handler> handlers = new ConcurrentHashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final AtomicLong connIds = new AtomicLong();
    private final boolean trace = Boolean.getBoolean("isstub.trace");
    private volatile ServerSocket listener;

    public IsStubServer(Path dataFile) throws IOException {
        this.data = StubData.load(dataFile);
        this.documents = Documents.load(data);
        NchProcedures.register(this);
        SecProcedures.register(this);
        InxProcedures.register(this);
        PriProcedures.register(this);
        PriPrintProcedures.register(this);
        InxFolderProcedures.register(this);
        InxSearchProcedures.register(this);
        WqsProcedures.register(this);
        DocAnnotationProcedures.register(this);
        InxDocProcedures.register(this);
        DocProcedures.register(this);
        CsmProcedures.register(this);
    }

    public StubData data() { return data; }

    /** The documents the stand-in holds. */
    public Documents documents() { return documents; }

    /** Registers (or replaces) the handler of one procedure of one program. */
    public void register(Program program, int procedure, Handler handler) {
        handlers.put(key(program.number, procedure), handler);
    }

    private static long key(int program, int procedure) {
        return ((program & 0xFFFFFFFFL) << 16) | (procedure & 0xFFFF);
    }

    /** Binds 127.0.0.1:{@value #PORT} and starts accepting connections. */
    public synchronized void start() throws IOException {
        if (listener != null)
            return;
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByAddress("localhost", new byte[] {127, 0, 0, 1}), PORT));
        listener = ss;
        Thread t = new Thread(this::acceptLoop, "isstub-accept");
        t.setDaemon(true);
        t.start();
        log("listening on " + ss.getLocalSocketAddress());
    }

    /** Stops accepting and closes every open connection. Sessions stay in {@link #data()}. */
    public synchronized void stop() {
        ServerSocket ss = listener;
        listener = null;
        try {
            if (ss != null)
                ss.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open)
            closeQuietly(s);
        open.clear();
    }

    private void acceptLoop() {
        ServerSocket ss = listener;
        while (ss != null && !ss.isClosed()) {
            try {
                Socket s = ss.accept();
                open.add(s);
                long id = connIds.incrementAndGet();
                Thread t = new Thread(() -> serve(s, id), "isstub-conn-" + id);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!ss.isClosed())
                    System.err.println("isstub: accept failed: " + e);
            }
        }
    }

    private void serve(Socket s, long id) {
        try {
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            Call.Conn conn = new Call.Conn(id, s, in);
            boolean versionSeen = false;
            while (true) {
                byte[] msg = readCall(in);
                if (msg == null)
                    break; // closed (the client's address probe sends nothing at all)
                boolean versionPair = false;
                int off = 0;
                if (!versionSeen && msg.length >= 4 && u16(msg, 0) == COR_VERSION) {
                    if (u16(msg, 2) != COR_VERSION) {
                        System.err.println("isstub: " + conn + ": version pair " + u16(msg, 0) + "," + u16(msg, 2));
                        break;
                    }
                    versionPair = true;
                    versionSeen = true;
                    off = 4;
                }
                byte[] reply = answer(msg, off, versionPair, conn);
                s.getOutputStream().write(reply); // one write: the client polls available()
                s.getOutputStream().flush();
            }
        } catch (EOFException | SocketException e) {
            // client went away
        } catch (IOException e) {
            System.err.println("isstub: connection " + id + ": " + e);
        } finally {
            open.remove(s);
            closeQuietly(s);
        }
    }

    /** Reads DATA segments up to the one marked last; null at end of stream before a segment. */
    private static byte[] readCall(DataInputStream in) throws IOException {
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        boolean any = false;
        while (true) {
            int len;
            try {
                len = in.readUnsignedShort();
            } catch (EOFException e) {
                if (!any)
                    return null;
                throw e;
            }
            any = true;
            int type = in.readUnsignedByte();
            int eom = in.readUnsignedByte();
            byte[] body = new byte[len];
            in.readFully(body);
            if (type != SST_DATA) {
                System.err.println("isstub: skipped a segment of type " + type + " outside a call");
                continue;
            }
            msg.write(body);
            if (eom == 1)
                return msg.toByteArray();
        }
    }

    private byte[] answer(byte[] msg, int off, boolean versionPair, Call.Conn conn) throws IOException {
        if (msg.length < off + 12 || u16(msg, off) != MSG_CALL) {
            System.err.println("isstub: " + conn + ": not a call message");
            return reject(versionPair, StubException.REJECT_UNSPECIFIED);
        }
        long prog = ((long) u16(msg, off + 4) << 16) | u16(msg, off + 6);
        int ver = u16(msg, off + 8);
        int proc = u16(msg, off + 10);
        byte[] args = java.util.Arrays.copyOfRange(msg, off + 12, msg.length);
        Program p = Program.of(prog);
        if (p == null) {
            System.err.println("isstub: " + conn + ": no program " + prog);
            return reject(versionPair, StubException.REJECT_NO_SUCH_PROGRAM);
        }
        if (ver != p.version) {
            System.err.println("isstub: " + conn + ": " + p + " version " + ver);
            return reject(versionPair, StubException.REJECT_NO_SUCH_VERSION);
        }
        Handler h = handlers.get(key(p.number, proc));
        if (h == null) {
            System.err.println("isstub: no handler for " + p + " (program " + prog + ") procedure " + proc
                    + ": answered 'no such procedure'");
            return reject(versionPair, StubException.REJECT_NO_SUCH_PROCEDURE);
        }
        Call call = new Call(p, ver, proc, args, this, conn);
        try {
            h.handle(call);
            if (trace)
                log(call + ": ok");
            return returnReply(versionPair, call.resultBytes(), call.bulkBytes());
        } catch (StubException e) {
            if (trace)
                log(call + ": " + e.getMessage());
            return abort(versionPair, p, e.errNum(), e.errorValue());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.err.println("isstub: " + call + " failed:");
            e.printStackTrace();
            return reject(versionPair, StubException.REJECT_UNSPECIFIED);
        }
    }

    // ---------------------------------------------------------------- reply framing

    private static byte[] header(boolean versionPair, int msgType, byte[] payload) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        if (versionPair) {
            d.writeShort(COR_VERSION);
            d.writeShort(COR_VERSION);
        }
        d.writeShort(msgType);
        d.writeShort(0); // transaction id
        d.write(payload);
        return b.toByteArray();
    }

    /** Appends body as segments of at most MAX_SEGMENT bytes; the last one carries eom. */
    private static void segments(DataOutputStream d, int type, byte[] body, boolean eom) throws IOException {
        int pos = 0;
        do {
            int n = Math.min(MAX_SEGMENT, body.length - pos);
            d.writeShort(n);
            d.writeByte(type);
            d.writeByte(eom && pos + n == body.length ? 1 : 0);
            d.write(body, pos, n);
            pos += n;
        } while (pos < body.length);
    }

    static byte[] returnReply(boolean versionPair, byte[] result, byte[] bulk) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        if (bulk == null) {
            segments(d, SST_DATA, header(versionPair, MSG_RETURN, result), true);
        } else {
            // Mode 2: header alone, the stream in BULK segments (at least one, or the client
            // waits forever), then the results in a DATA segment marked last.
            segments(d, SST_DATA, header(versionPair, MSG_RETURN, new byte[0]), false);
            segments(d, SST_BULK, bulk, true);
            segments(d, SST_DATA, result, true);
        }
        return b.toByteArray();
    }

    static byte[] abort(boolean versionPair, Program p, long errNum, int errorValue) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(body);
        if (p == Program.NCH) {
            // NCH: u16 function (>= 1), u16 number, 2 bytes the client does not read.
            d.writeShort((int) (errNum >> 16) & 0xFF);
            d.writeShort((int) errNum & 0xFFFF);
            d.writeShort(0);
        } else {
            // Others: exactly 6 bytes, u16 error value (>= 1), u32 error number.
            d.writeShort(errorValue);
            d.writeInt((int) errNum);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        segments(new DataOutputStream(b), SST_DATA, header(versionPair, MSG_ABORT, body.toByteArray()), true);
        return b.toByteArray();
    }

    static byte[] reject(boolean versionPair, int reason) throws IOException {
        byte[] r = {(byte) (reason >> 8), (byte) reason};
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        segments(new DataOutputStream(b), SST_DATA, header(versionPair, MSG_REJECT, r), true);
        return b.toByteArray();
    }

    private static int u16(byte[] b, int off) {
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    void log(String text) {
        System.err.println("isstub: " + text);
    }

    /** Starts the stand-in on the given data file (default {@value #DEFAULT_DATA}) and waits. */
    public static void main(String[] args) throws Exception {
        Path file = Paths.get(args.length > 0 ? args[0] : DEFAULT_DATA);
        IsStubServer server = new IsStubServer(file);
        server.start();
        System.err.println("isstub: serving " + file.toAbsolutePath() + " for domain " + server.data().domain()
                + ", organization " + server.data().org() + "; Ctrl-C stops");
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        done.await();
    }
}
