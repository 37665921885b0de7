package com.zaltatro.fanxing.entity;

/**
 * The guessing game of an art PK: its stage, what each side chose, the right answer, the tips
 * for each side, and whether the user is on the master's side.
 */
public class ArtPkGuessEntity {
    public String curStage;
    public String masterChoose;
    public String competitorChoose;
    public String correctAnswer;
    public String masterTips;
    public String competitorTips;
    public boolean isMaster;
}
