// Stand-in for firebase-messaging MessagingClientEvent (not served here); only the members the app's library files call.
package bridge;

public class BridgeHandle {
}
