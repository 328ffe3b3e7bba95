// Stand-in for LINE SDK LineApiResponseCode (not served here); only the members the app's library files call.
package model;

public enum ResponseCode {
    SUCCESS, CANCEL, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR, AUTHENTICATION_AGENT_ERROR
}
