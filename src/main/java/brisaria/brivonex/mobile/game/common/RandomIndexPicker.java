/*
 * Picks an index from 0 to 3 using four public weights that callers may change.
 */
package brisaria.brivonex.mobile.game.common;

public final class RandomIndexPicker {
    public static double weightZero = 0.25d;
    public static double weightOne = 0.25d;
    public static double weightTwo = 0.25d;
    public static double weightThree = 0.25d;

    public static int pickRandomIndex() {
        double d = Math.random();
        // A draw up to weightZero gives 0, then cumulative bands follow; with the default weights,
        // 0.6 lies in 0.5..0.75 and gives 2.
        return (d < 0d || d > weightZero) ? d >= weightZero / 100 && d <= weightZero + weightOne ? 1 : d >= (weightZero + weightOne) && d <= ((weightZero + weightOne) + weightTwo) ? 2 : d >= ((weightZero + weightOne) + weightTwo) && d <= (((weightZero + weightOne) + weightTwo) + weightThree) ? 3 : -1 : 0;
    }
}
