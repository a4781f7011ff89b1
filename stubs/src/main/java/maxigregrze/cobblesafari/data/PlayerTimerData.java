// Stand-in for CobbleSafari's PlayerTimerData: the day the player last paid a dungeon entry fee.
package maxigregrze.cobblesafari.data;

import java.time.LocalDate;

public class PlayerTimerData {
    private long entryFeePaidDay = -1;

    public boolean hasPaidEntryFeeToday() {
        return entryFeePaidDay == LocalDate.now().toEpochDay();
    }

    public void markEntryFeePaidToday() {
        entryFeePaidDay = LocalDate.now().toEpochDay();
    }

    public void resetEntryFeePayDay() {
        entryFeePaidDay = -1;
    }

    public PlayerTimerData copy() {
        PlayerTimerData copy = new PlayerTimerData();
        copy.entryFeePaidDay = entryFeePaidDay;
        return copy;
    }
}
