package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope, for local builds and tests: the name of an access
 * scope that a client asks for.
 */
public final class Scope {
    private final String name;

    public Scope(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Scope name must not be empty");
        }
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && ((Scope) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
