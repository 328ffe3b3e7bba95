package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse (facebook-core). The stand-in GraphRequest reaches
 * no server, so the response carries nothing.
 */
public class GraphResponse {
}
