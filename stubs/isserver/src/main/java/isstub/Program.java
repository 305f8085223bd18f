// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

/**
 * The RPC programs the client speaks (number and version as the call header carries them), with
 * what a reply needs per program: the error category of its abort tuples and the error value its
 * client reads as "session gone, log on again".
 */
public enum Program {
    NCH(2, 2, 0x9C, 0),
    CSM(0x08003400, 1, 0x4D, 4),
    DOC(0x08003401, 1, 0x50, 15),
    INX(0x08003402, 1, 0x5A, 2),
    PRI(0x08003403, 1, 0x57, 1),
    SEC(0x08003414, 1, 0x5C, 4),
    WQS(0x0800341A, 1, 0x97, 2);

    /** Program number in the call header. */
    public final int number;
    /** Program version the client sends. */
    public final int version;
    /** Category byte of this program's error numbers. */
    public final int category;
    /** Error value that makes the client of this program log on again (0: none). */
    public final int sessionErrorValue;

    Program(int number, int version, int category, int sessionErrorValue) {
        this.number = number;
        this.version = version;
        this.category = category;
        this.sessionErrorValue = sessionErrorValue;
    }

    /** The program with this number, or null. */
    public static Program of(long number) {
        for (Program p : values())
            if (p.number == (int) number)
                return p;
        return null;
    }
}
