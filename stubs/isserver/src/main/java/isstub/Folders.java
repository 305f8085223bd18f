// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * The folder tree the stand-in holds: each folder by its full path ("/a/b", compared without
 * regard to case) with the attributes of an INX folder descriptor and the documents filed in it,
 * in folder order. The root "/" is implicit. Folders come from the data file's {@code folder}
 * records and from the client's createFolder calls; {@link InxFolderProcedures} reads and changes
 * them.
 *
 * <p>Data file: {@code folder path=/a/b [read= write= exec=<group ids, default 1>] [closed=0]
 * [leaf=0] [docs=<document ids filed in it>]}; a parent comes before its sub-folders.
 */
public final class Folders {

    /** Day count sent for "no date" (the client writes it for a null date). */
    public static final int NO_DATE = -2000000000;

    /** One folder. Callers synchronize on the {@link Folders} that holds it. */
    public static final class Folder {
        public final long id;
        public String path;
        public int createDays, archiveDays = NO_DATE, deleteDays = NO_DATE;
        public short autoDelPeriod;
        public boolean leaf, nonLeaf, closed;
        public long read = 1, write = 1, exec = 1;
        public int retentDisp, retentBase;
        public long retentOffset;
        /** Documents filed in this folder, in folder order. */
        public final List<Long> docs = new ArrayList<>();
        /** Serial of the lock getAndLockFolder handed out (0: not locked). */
        public long lock;

        Folder(long id, String path) {
            this.id = id;
            this.path = path;
            this.createDays = (int) LocalDate.now().toEpochDay();
        }

        /** Path of the folder it is in ("/" for a top-level folder). */
        public String parent() {
            return parentOf(path);
        }
    }

    private static final Map<IsStubServer, Folders> BY_SERVER = new WeakHashMap<>();

    private final Map<String, Folder> byPath = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private long nextId = 70000;
    private long nextLock = 1;

    /** The folders of this stand-in, loaded from its data file on first use. */
    public static synchronized Folders of(IsStubServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> load(s.data()));
    }

    static Folders load(StubData data) {
        Folders folders = new Folders();
        for (StubData.Rec r : data.all("folder")) {
            Folder f = folders.create(r.str("path"));
            if (f == null)
                throw new IllegalStateException("data line " + r.line + ": folder " + r.str("path")
                        + " exists or has no parent");
            f.read = r.num("read", 1);
            f.write = r.num("write", 1);
            f.exec = r.num("exec", 1);
            f.closed = r.flag("closed", false);
            f.leaf = r.flag("leaf", false);
            for (String d : r.list("docs"))
                f.docs.add(StubData.parseNum(d, r, "docs"));
        }
        return folders;
    }

    /** "/a/b" for "a/b", "/a/b/" or "/a/b". */
    public static String normalize(String path) {
        String p = path.trim();
        if (!p.startsWith("/"))
            p = "/" + p;
        while (p.length() > 1 && p.endsWith("/"))
            p = p.substring(0, p.length() - 1);
        return p;
    }

    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    /** A new folder under an existing parent; null if the path is taken or the parent missing. */
    public synchronized Folder create(String path) {
        String p = normalize(path);
        if (p.equals("/") || byPath.containsKey(p))
            return null;
        if (!parentOf(p).equals("/") && !byPath.containsKey(parentOf(p)))
            return null;
        Folder f = new Folder(nextId++, p);
        byPath.put(p, f);
        return f;
    }

    public synchronized Folder get(String path) {
        return byPath.get(normalize(path));
    }

    public synchronized Folder get(long id) {
        for (Folder f : byPath.values())
            if (f.id == id)
                return f;
        return null;
    }

    public synchronized void remove(Folder f) {
        byPath.remove(f.path);
    }

    /** The folders directly in this one ("/" for the top level), in path order. */
    public synchronized List<Folder> children(String path) {
        String p = normalize(path);
        List<Folder> out = new ArrayList<>();
        for (Folder f : byPath.values())
            if (f.parent().equalsIgnoreCase(p))
                out.add(f);
        return out;
    }

    /** The folders this document is filed in, in path order. */
    public synchronized List<Folder> whereFiled(long docId) {
        List<Folder> out = new ArrayList<>();
        for (Folder f : byPath.values())
            if (f.docs.contains(docId))
                out.add(f);
        return out;
    }

    synchronized long newLock() {
        return nextLock++;
    }
}
