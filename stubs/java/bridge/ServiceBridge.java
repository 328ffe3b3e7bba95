// Stand-in for firebase-messaging MessagingClientEventExtension (not served here); only the members the app's library files call.
package bridge;

public class ServiceBridge {
}
