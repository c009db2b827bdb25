/*
 * Enumerates four OAuth flow kinds: access code, implicit, password and application.
 */
package com.brivino.auth;

public enum OAuthFlow {
    accessCode, implicit, password, application
}
