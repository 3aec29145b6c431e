/* Stand-in for the SessionM SDK's User (not served as a jar): counts the achievements not yet claimed. */
package com.sessionm.api;

/** The rewards user. */
public final class User {
    private int unclaimed;

    User() {
    }

    public synchronized int getUnclaimedAchievementCount() {
        return unclaimed;
    }

    synchronized void addAchievement() {
        unclaimed++;
    }

    /** Claims every unclaimed achievement and returns how many there were. */
    synchronized int claimAll() {
        int claimed = unclaimed;
        unclaimed = 0;
        return claimed;
    }
}
