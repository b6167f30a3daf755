package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope, for local builds and tests: an access scope that a
 * client asks for. The local client grants every scope, so the name is not kept.
 */
public final class Scope {
    public Scope(String name) {
    }
}
