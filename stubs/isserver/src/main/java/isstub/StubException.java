// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

/**
 * Thrown by a handler to answer a call with an abort instead of results: an error number
 * (category << 24 | function << 16 | number) and, for programs other than NCH, an error value.
 */
public class StubException extends Exception {

    /** Error value of ordinary failures: not a session value of any program. */
    public static final int GENERIC_ERROR_VALUE = 3;

    /** Reasons of the REJECT replies, as the client maps them. */
    public static final int REJECT_NO_SUCH_PROGRAM = 8192;
    public static final int REJECT_NO_SUCH_VERSION = 8193;
    public static final int REJECT_NO_SUCH_PROCEDURE = 8194;
    public static final int REJECT_UNSPECIFIED = 10103;

    private final long errNum;
    private final int errorValue;

    private StubException(String text, long errNum, int errorValue) {
        super(text);
        this.errNum = errNum;
        this.errorValue = errorValue;
    }

    /** An abort with this error number and the generic error value. */
    public static StubException abort(long errNum, String text) {
        return new StubException(text, errNum, GENERIC_ERROR_VALUE);
    }

    /** An abort with this error number and error value. */
    public static StubException abort(long errNum, int errorValue, String text) {
        return new StubException(text, errNum, errorValue);
    }

    /** The abort a program's client reads as "session handle not valid, log on again". */
    public static StubException sessionGone(Program p, long handle) {
        // The client reads only the error value; the number mirrors SEC's 0x5C0000EA in each
        // program's category.
        return new StubException("no " + p + " session " + handle, ((long) p.category << 24) | 0xEA,
                p.sessionErrorValue);
    }

    public long errNum() { return errNum; }
    public int errorValue() { return errorValue; }
}
