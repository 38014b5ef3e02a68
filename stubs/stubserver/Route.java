/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the handler of one path.
 */
package stubserver;

/** Answers one path. Routes are registered by path in ApiServer. */
interface Route {
    Reply handle(Request request);

    /** A route that needs a signed-in user; see {@link ApiServer#signedIn}. */
    interface ForUser {
        Reply handle(Request request, Store.User user);
    }
}
