// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import java.util.ArrayList;
import java.util.List;

/**
 * INX (program 134231042), the folder part: find sub-folders, folder attributes, create, get and
 * lock, update, delete, and filing documents in folders (findFolders and fileDocAfter in the
 * layout their client methods write). Folders live in {@link Folders};
 * documents must be in {@link Documents} to be filed.
 *
 * <p>An INX_FolderDesc goes field by field (its dates are raw day counts here, as the client's
 * FN_IS_Date needs message info to read): S name, LC id, D create, D archive, D delete, I
 * auto-delete period, B leaf, B non-leaf, LC read, LC write, LC execute/append, C retention
 * disposition, C retention base, LC retention offset, B closed.
 */
public final class InxFolderProcedures {

    public static final int FIND_FOLDERS = 17, GET_FOLDER_ATTS = 18, WHERE_FILED = 21, CREATE_FOLDER = 23,
            DELETE_FOLDER = 24, GET_AND_LOCK_FOLDER = 27, UPDATE_FOLDER = 28, FILE_DOC_AFTER = 44,
            UNFILE_DOCS = 54;

    public static final long NO_SUCH_FOLDER = 0x5A040001L, FOLDER_EXISTS = 0x5A040002L,
            FOLDER_NOT_EMPTY = 0x5A040003L, NO_SUCH_DOCUMENT = 0x5A040004L, NOT_LOCKED = 0x5A040005L;
    /** Folder locked by another caller: the client asks again with override set. */
    public static final long FOLDER_LOCKED = 0x5A000007L;
    /** findFolders closed option: 0 open folders only, 1 closed folders only, other values all. */
    public static final int OPEN_ONLY = 0, CLOSED_ONLY = 1;

    private InxFolderProcedures() {
    }

    public static void register(IsStubServer server) {
        server.register(Program.INX, FIND_FOLDERS, InxFolderProcedures::findFolders);
        server.register(Program.INX, GET_FOLDER_ATTS, InxFolderProcedures::getFolderAtts);
        server.register(Program.INX, WHERE_FILED, InxFolderProcedures::whereFiled);
        server.register(Program.INX, CREATE_FOLDER, InxFolderProcedures::createFolder);
        server.register(Program.INX, DELETE_FOLDER, InxFolderProcedures::deleteFolder);
        server.register(Program.INX, GET_AND_LOCK_FOLDER, InxFolderProcedures::getAndLockFolder);
        server.register(Program.INX, UPDATE_FOLDER, InxFolderProcedures::updateFolder);
        server.register(Program.INX, FILE_DOC_AFTER, InxFolderProcedures::fileDocAfter);
        server.register(Program.INX, UNFILE_DOCS, InxFolderProcedures::unfileDocs);
    }

    /**
     * LC h, S folder, B continuation, C closed option, Vector S start (the left-off folder), C max
     * -> Vector INX_FolderDesc (up to max sub-folders in path order, after the left-off one when
     * continuing), Vector S left-off folder (the last one sent), B more sub-folders follow.
     */
    static void findFolders(Call c) throws Exception {
        c.session(c.in().lcard());
        String parent = Folders.normalize(c.in().str());
        boolean continuation = c.in().bool();
        int closedOption = c.in().card();
        List<String> start = new ArrayList<>();
        for (int n = c.in().card(); n > 0; n--)
            start.add(c.in().str());
        int max = c.in().card();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            if (!parent.equals("/") && folders.get(parent) == null)
                throw StubException.abort(NO_SUCH_FOLDER, "no folder " + parent);
            List<Folders.Folder> found = new ArrayList<>();
            for (Folders.Folder f : folders.children(parent)) {
                if (closedOption == OPEN_ONLY && f.closed || closedOption == CLOSED_ONLY && !f.closed)
                    continue;
                if (continuation && !start.isEmpty() && f.path.compareToIgnoreCase(start.get(0)) <= 0)
                    continue;
                found.add(f);
            }
            List<Folders.Folder> sent = found.subList(0, Math.min(max, found.size()));
            c.out().list(sent, InxFolderProcedures::writeDesc);
            c.out().list(sent.isEmpty() ? List.<String>of() : List.of(sent.get(sent.size() - 1).path),
                    (w, p) -> w.str(p));
            c.out().bool(found.size() > sent.size());
        }
    }

    /** LC h, LC folder id (0: by name), S folder name -> INX_FolderDesc. */
    static void getFolderAtts(Call c) throws Exception {
        c.session(c.in().lcard());
        long id = c.in().lcard();
        String name = c.in().str();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            writeDesc(c.out(), folder(folders, id, name));
        }
    }

    /** LC h, LC document id -> Vector LC ids of the folders it is filed in. */
    static void whereFiled(Call c) throws Exception {
        c.session(c.in().lcard());
        long docId = c.in().lcard();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            c.out().list(folders.whereFiled(docId), (w, f) -> w.lcard(f.id));
        }
    }

    /** LC h, INX_FolderDesc (its id is ignored) -> LC id of the new folder. */
    static void createFolder(Call c) throws Exception {
        c.session(c.in().lcard());
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            Folders.Folder sent = readDesc(c.in());
            Folders.Folder f = folders.create(sent.path);
            if (f == null)
                throw StubException.abort(folders.get(sent.path) != null ? FOLDER_EXISTS : NO_SUCH_FOLDER,
                        "cannot create folder " + sent.path);
            copyAttributes(sent, f);
            c.out().lcard(f.id);
        }
    }

    /** LC h, S folder name, B unfile its documents first -> nothing. */
    static void deleteFolder(Call c) throws Exception {
        c.session(c.in().lcard());
        String name = c.in().str();
        boolean unfile = c.in().bool();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            Folders.Folder f = folder(folders, 0, name);
            if (!folders.children(f.path).isEmpty() || !f.docs.isEmpty() && !unfile)
                throw StubException.abort(FOLDER_NOT_EMPTY, "folder " + f.path + " is not empty");
            folders.remove(f);
        }
    }

    /**
     * LC h, LC folder id, B override -> INX_FolderDesc, INX_Capability (folder id, INX handle,
     * lock serial, 0). A folder locked already is refused unless override is set.
     */
    static void getAndLockFolder(Call c) throws Exception {
        long h = c.in().lcard();
        c.session(h);
        long id = c.in().lcard();
        boolean override = c.in().bool();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            Folders.Folder f = folder(folders, id, "");
            if (f.lock != 0 && !override)
                throw StubException.abort(FOLDER_LOCKED, "folder " + f.path + " is locked");
            f.lock = folders.newLock();
            writeDesc(c.out(), f);
            c.out().lcard(f.id).lcard(h).lcard(f.lock).lcard(0);
        }
    }

    /** LC h, INX_Capability from getAndLockFolder, INX_FolderDesc (the new attributes) -> nothing. */
    static void updateFolder(Call c) throws Exception {
        c.session(c.in().lcard());
        long capId = c.in().lcard();
        c.in().lcard();
        long capLock = c.in().lcard();
        c.in().lcard();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            Folders.Folder sent = readDesc(c.in());
            Folders.Folder f = folder(folders, capId, "");
            if (f.lock == 0 || f.lock != capLock)
                throw StubException.abort(NOT_LOCKED, "folder " + f.path + " is not locked by this capability");
            copyAttributes(sent, f);
            f.createDays = sent.createDays;
            f.lock = 0;
        }
    }

    /** LC h, LC folder id, C n, n x LC document id, LC file after this document (else at the end). */
    static void fileDocAfter(Call c) throws Exception {
        c.session(c.in().lcard());
        long folderId = c.in().lcard();
        List<Long> ids = docIds(c);
        long after = c.in().lcard();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            Folders.Folder f = folder(folders, folderId, "");
            for (long id : ids)
                if (c.server.documents().get(id) == null)
                    throw StubException.abort(NO_SUCH_DOCUMENT, "no document " + id);
            f.docs.removeAll(ids);
            int at = f.docs.indexOf(after);
            f.docs.addAll(at < 0 ? f.docs.size() : at + 1, ids);
        }
    }

    /** LC h, LC folder id, C n, n x LC document id, B check-in -> nothing. */
    static void unfileDocs(Call c) throws Exception {
        c.session(c.in().lcard());
        long folderId = c.in().lcard();
        List<Long> ids = docIds(c);
        c.in().bool();
        Folders folders = Folders.of(c.server);
        synchronized (folders) {
            folder(folders, folderId, "").docs.removeAll(ids);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static List<Long> docIds(Call c) throws Exception {
        List<Long> ids = new ArrayList<>();
        for (int n = c.in().card(); n > 0; n--)
            ids.add(c.in().lcard());
        return ids;
    }

    /** The folder with this id, or (id 0) with this name; else the "no such folder" abort. */
    private static Folders.Folder folder(Folders folders, long id, String name) throws StubException {
        Folders.Folder f = id != 0 ? folders.get(id) : name.isEmpty() ? null : folders.get(name);
        if (f == null)
            throw StubException.abort(NO_SUCH_FOLDER, "no folder " + (id != 0 ? "with id " + id : name));
        return f;
    }

    private static void copyAttributes(Folders.Folder from, Folders.Folder to) {
        to.archiveDays = from.archiveDays;
        to.deleteDays = from.deleteDays;
        to.autoDelPeriod = from.autoDelPeriod;
        to.leaf = from.leaf;
        to.nonLeaf = from.nonLeaf;
        to.read = from.read;
        to.write = from.write;
        to.exec = from.exec;
        to.retentDisp = from.retentDisp;
        to.retentBase = from.retentBase;
        to.retentOffset = from.retentOffset;
        to.closed = from.closed;
    }

    /** Reads an INX_FolderDesc into a detached folder (its id is the one sent). */
    static Folders.Folder readDesc(WireIn in) throws Exception {
        String name = Folders.normalize(in.str());
        Folders.Folder f = new Folders.Folder(in.lcard(), name);
        f.createDays = in.stream().readInt();
        f.archiveDays = in.stream().readInt();
        f.deleteDays = in.stream().readInt();
        f.autoDelPeriod = in.int16();
        f.leaf = in.bool();
        f.nonLeaf = in.bool();
        f.read = in.lcard();
        f.write = in.lcard();
        f.exec = in.lcard();
        f.retentDisp = in.card();
        f.retentBase = in.card();
        f.retentOffset = in.lcard();
        f.closed = in.bool();
        return f;
    }

    static void writeDesc(WireOut w, Folders.Folder f) throws Exception {
        w.str(f.path).lcard(f.id).int32(f.createDays).int32(f.archiveDays).int32(f.deleteDays)
                .int16(f.autoDelPeriod).bool(f.leaf).bool(f.nonLeaf)
                .lcard(f.read).lcard(f.write).lcard(f.exec)
                .card(f.retentDisp).card(f.retentBase).lcard(f.retentOffset).bool(f.closed);
    }
}
