package com.obroto.huddle.util;

import java.util.List;

public final class SequenceChecker {

    // True unless the first, second, third and last values rise or fall by exactly one each step.
    public final boolean isNotConsecutive(List<Integer> list) {
        return (list.get(list.size() - 1).intValue() != list.get(2).intValue() + 1
                || list.get(2).intValue() != list.get(1).intValue() + 1
                || list.get(1).intValue() != list.get(0).intValue() + 1)
                && (list.get(list.size() - 1).intValue() != list.get(2).intValue() - 1
                || list.get(2).intValue() != list.get(1).intValue() - 1
                || list.get(1).intValue() != list.get(0).intValue() - 1);
    }

}
