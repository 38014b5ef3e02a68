/*
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served here): the callback a
 * native method gets with each asynchronous call from the page; complete(value) sends the value
 * back to the page's callback, once.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
