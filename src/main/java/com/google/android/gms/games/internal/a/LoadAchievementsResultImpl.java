/*
 * Failure result of an achievements load, built by LoadAchievementsImpl.createFailedResult: it
 * keeps only the status, release does nothing, and getAchievements gives a buffer over an empty
 * DataHolder.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

final class LoadAchievementsResultImpl
implements Achievements.LoadAchievementsResult {
    private Status status;

    /**
     * The call argument is not stored; only the status is kept.
     */
    LoadAchievementsResultImpl(LoadAchievementsImpl call, Status status) {
        this.status = status;
    }

    @Override
    public final void release() {
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final AchievementBuffer getAchievements() {
        return new AchievementBuffer(DataHolder.empty(14));
    }
}
