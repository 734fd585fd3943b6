// Stands in for the about-screen library's list of cards.
package com.c.a.d;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class b_2 {

    private final List<a_2> cards;

    public b_2(a_2... cards) {
        this.cards = Collections.unmodifiableList(Arrays.asList(cards));
    }

    /** The cards, in order. */
    public List<a_2> getCards() {
        return cards;
    }
}
