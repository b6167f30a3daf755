package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stand-in for Google Play services' AchievementBuffer, for local builds and tests: iterates the
 * rows of a DataHolder as Achievements.
 */
public final class a_2 implements Iterable<Achievement> {
    private final DataHolder holder;

    public a_2(DataHolder holder) {
        this.holder = holder;
    }

    public int getCount() {
        return holder == null ? 0 : holder.getCount();
    }

    public Achievement get(int index) {
        return (Achievement) holder.getRow(index);
    }

    @Override
    public Iterator<Achievement> iterator() {
        return new Iterator<Achievement>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < getCount();
            }

            @Override
            public Achievement next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get(next++);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
