/*
 * A mutable pair of a question's earned score and its maximum, both floats.
 */
package unnamed;

/**
 * 一道题的得分和满分
 */
public class ScorePoint {
    public float score;
    public float fullScore;

    public ScorePoint(float score, float fullScore) {
        this.score = score;
        this.fullScore = fullScore;
    }
}
