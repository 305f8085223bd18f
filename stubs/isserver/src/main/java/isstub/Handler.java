// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

/**
 * Answers one procedure of one program. Read the arguments from {@code call.in()}, write the
 * results to {@code call.out()} (and, for a bulk reply, the stream bytes to {@code call.bulk()}),
 * or throw a {@link StubException} to answer with an abort. Any other exception is
 * logged and answered with an "unspecified error" reject.
 */
@FunctionalInterface
public interface Handler {
    void handle(Call call) throws Exception;
}
