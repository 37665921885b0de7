/*
 * Wraps one ArtPkGuessEntity reference, passed to the constructor, in a public field.
 */
package com.zaltatro.fanxing.event;

import com.zaltatro.fanxing.entity.ArtPkGuessEntity;

public class GuessEntityEvent {
    public ArtPkGuessEntity guessEntity;

    public GuessEntityEvent(ArtPkGuessEntity guessEntity) {
        this.guessEntity = guessEntity;
    }
}
