package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services' DataHolder, for local builds and tests: a status code and a
 * list of rows. b(statusCode) makes one with no rows.
 */
public final class DataHolder {
    private final int statusCode;
    private final List<Object> rows;

    public DataHolder(int statusCode, List<?> rows) {
        this.statusCode = statusCode;
        this.rows = Collections.unmodifiableList(new ArrayList<Object>(rows));
    }

    /** An empty holder with the given status code. */
    public static DataHolder b(int statusCode) {
        return new DataHolder(statusCode, Collections.emptyList());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCount() {
        return rows.size();
    }

    public Object getRow(int index) {
        return rows.get(index);
    }
}
