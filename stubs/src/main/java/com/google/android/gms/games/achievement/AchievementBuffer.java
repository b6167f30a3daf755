package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataHolder;

import java.util.Collections;
import java.util.Iterator;

/**
 * Stand-in for Google Play services' AchievementBuffer, for local builds and tests: the
 * achievements of a DataHolder, which holds none here.
 */
public final class AchievementBuffer implements Iterable<Achievement> {
    public AchievementBuffer(DataHolder holder) {
    }

    @Override
    public Iterator<Achievement> iterator() {
        return Collections.<Achievement>emptyIterator();
    }
}
