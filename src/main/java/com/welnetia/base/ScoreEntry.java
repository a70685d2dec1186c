package com.welnetia.base;

// One score of the server's list.
public class ScoreEntry {

    private final double mScore;

    public ScoreEntry(final double pScore) {
        mScore = pScore;
    }

    public double getScore() {
        return mScore;
    }
}
