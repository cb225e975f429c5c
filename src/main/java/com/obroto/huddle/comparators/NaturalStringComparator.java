package com.obroto.huddle.comparators;

import java.text.Collator;
import java.util.Comparator;

/**
 * Digit runs compare by numeric value and other runs by the default-locale collator, so "file9"
 * sorts before "file10". Neither string may be null.
 */
class NaturalStringComparator implements Comparator<String> {
    private final Collator collator;

    public NaturalStringComparator() {
        collator = Collator.getInstance();
        // PRIMARY strength ignores case and accent differences, so "Ab1" and "ab1" compare equal.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(final String string1, final String string2) {
        final int length1 = string1.length();
        final int length2 = string2.length();
        int index1 = 0;
        int index2 = 0;

        while (true) {
            // We keep going until we run out of either string.
            // If we run out of both at the same time, the strings are equal.
            if (index1 == length1 && index2 == length2) {
                return 0;
            } else if (index1 == length1) {
                // A string that is a prefix of the other sorts first.
                return -1;
            } else if (index2 == length2) {
                return 1;
            }

            char char1 = string1.charAt(index1);
            char char2 = string2.charAt(index2);

            final boolean isDigit1 = Character.isDigit(char1);
            final boolean isDigit2 = Character.isDigit(char2);

            if (isDigit1 && isDigit2) {
                // They're both digits, so try to do a numeric comparison.
                int numZeroes1 = 0;
                // Leading zeroes are skipped and counted; the counts only decide when the digit
                // runs are otherwise equal.
                while (char1 == '0') {
                    ++numZeroes1;
                    if (++index1 == length1) {
                        // We got to the end of string1 while skipping zeroes.
                        break;
                    }
                    char1 = string1.charAt(index1);
                }
                int numZeroes2 = 0;
                while (char2 == '0') {
                    ++numZeroes2;
                    if (++index2 == length2) {
                        // We got to the end of string2 while skipping zeroes.
                        break;
                    }
                    char2 = string2.charAt(index2);
                }
                final boolean nonDigitsAfterZeroes1 = index1 == length1 || !Character.isDigit(char1);
                final boolean nonDigitsAfterZeroes2 = index2 == length2 || !Character.isDigit(char2);
                // Short-circuit if both sets of digits are all zero.
                if (nonDigitsAfterZeroes1 && nonDigitsAfterZeroes2) {
                    // Zero counts are dropped here, so "x00" and "x0" compare equal.
                    continue;
                }
                // Short-circuit if only one set of digits is all zero.
                if (nonDigitsAfterZeroes1) {
                    return -1;
                }
                if (nonDigitsAfterZeroes2) {
                    return 1;
                }
                // Both numbers have significant digits; compare them digit by digit.
                int result = 0;
                // Both indexes advance in step; result keeps the first digit difference, which
                // only decides if both numbers have the same length.
                while (true) {
                    // Keep going until we hit the end of strings or non-digits.
                    if (result == 0) {
                        // Until we find the first differing digit.
                        result = char1 - char2;
                    }
                    ++index1;
                    ++index2;
                    // For example, "x07" against "x7" returns 1, so more leading zeroes sort
                    // later. Outside this case, where both strings end together, zero counts are
                    // dropped.
                    if (index1 == length1 && index2 == length2) {
                        // Both strings ended together: the first differing digit decides,
                        // otherwise the number of leading zeroes.
                        return result == 0 ? numZeroes1 - numZeroes2 : result;
                    }
                    if (index1 == length1) {
                        // string1 ran out first, so "a9" < "a10".
                        if (result == 0) {
                            return -1;
                        }
                        // If string2 still has digits, its number is longer and therefore larger;
                        // otherwise the lengths match and the first differing digit decides.
                        return Character.isDigit(string2.charAt(index2)) ? -1 : result;
                    }
                    if (index2 == length2) {
                        // string2 ran out first, so "a10" > "a9".
                        if (result == 0) {
                            return 1;
                        }
                        // If string1 still has digits, its number is longer and therefore larger;
                        // otherwise the first differing digit decides.
                        return Character.isDigit(string1.charAt(index1)) ? 1 : result;
                    }
                    // We get to compare another digit.
                    char1 = string1.charAt(index1);
                    char2 = string2.charAt(index2);
                    final boolean currentIsDigit1 = Character.isDigit(char1);
                    final boolean currentIsDigit2 = Character.isDigit(char2);
                    // Bail if we encounter two different kinds of characters.
                    if (currentIsDigit1 || currentIsDigit2) {
                        // string1 ran out of digits first, so "a9z" < "a10z".
                        if (!currentIsDigit1) {
                            return -1;
                        }
                        // string2 ran out of digits first, so "a10z" > "a9z".
                        if (!currentIsDigit2) {
                            return 1;
                        }
                        // We both got digits, so loop around again.
                    } else if (result != 0) {
                        // Numbers of equal length: the first differing digit decides.
                        return result;
                    } else {
                        // Equal numbers: continue with the rest of the strings.
                        break;
                    }
                }
            } else {
                // Find where the non-digit runs end.
                int digits1 = index1;
                // Each run always takes at least the current character, so the outer loop always
                // advances.
                while (++digits1 < length1 && !Character.isDigit(string1.charAt(digits1))) {
                }
                int digits2 = index2;
                while (++digits2 < length2 && !Character.isDigit(string2.charAt(digits2))) {
                }

                // We do a collator comparison of the non-numeric parts.
                final String substring1 = string1.substring(index1, digits1);
                final String substring2 = string2.substring(index2, digits2);
                // Equal runs let scanning resume after them, so case alone never decides the
                // order.
                final int result = collator.compare(substring1, substring2);
                if (result != 0) {
                    return result;
                }
                index1 = digits1;
                index2 = digits2;
            }
        }
    }


}
