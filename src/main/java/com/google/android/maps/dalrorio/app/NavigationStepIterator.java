package com.google.android.maps.dalrorio.app;

import java.util.Iterator;

import directions2.DirectionsStep;
import directions2.NavigationStep;

public class NavigationStepIterator implements Iterator {

    private int index;
    private DirectionsStep leg;

    /**
     * The step must be in its leg's list; otherwise index starts at -1.
     */
    public NavigationStepIterator(NavigationStep step) {
        leg = step.getStep();
        index = leg.getListeners().indexOf(step);
    }

    @Override
    public boolean hasNext() {
        boolean hasMore;
        if (leg != null && index < leg.getListeners().size()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        return hasMore;
    }

    /**
     * Call only while hasNext is true, because leg is dereferenced.
     */
    public NavigationStep current() {
        NavigationStep step = (NavigationStep) leg.getListeners().get(index);
        advance();
        return step;
    }

    private void advance() {
        index++;
        // Past the end of a leg, moves to the next leg at index 0 and skips empty legs.
        // Iteration ends when leg becomes null.
        while (leg != null && index >= leg.getListeners().size()) {
            leg = leg.getNext();
            index = 0;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return current();
    }
}
