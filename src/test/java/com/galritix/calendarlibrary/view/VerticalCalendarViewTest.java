/*
 * Drives a VerticalCalendarView inside a Robolectric activity and reads its months as a user would
 * see them. Helpers scroll a month into view, read its title, and turn its cells into a string of
 * letters, so the tests can match selection state with regular expressions. The tests cover the
 * first thirteen months, loading of older months, and a range pick followed by a single pick.
 */
package com.galritix.calendarlibrary.view;

import static android.os.Looper.getMainLooper;
import static com.galritix.calendarlibrary.CalendarCells.dayCell;
import static com.galritix.calendarlibrary.CalendarCells.monthGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galritix.calendarlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

// Tall enough that the oldest month and the one below it both show when scrolled to the top.
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner.class)
public class VerticalCalendarViewTest {
    /**
     * Indexed by Calendar.MONTH, so MONTH_NAMES[now.get(Calendar.MONTH)] is the title expected for
     * the current month.
     */
    private static final String[] MONTH_NAMES = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};
    private final Calendar now = Calendar.getInstance();
    private VerticalCalendarView calendar;
    private RecyclerView months;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendar = new VerticalCalendarView(activity);
        activity.setContentView(calendar);
        shadowOf(getMainLooper()).idle();
        months = calendar.findViewById(R.id.rv_calendar);
    }

    private String title(int monthPos) {
        View month = (View) monthGrid(calendar, monthPos).getParent();
        return ((TextView) month.findViewById(R.id.tv_month_title)).getText().toString();
    }

    /** A month's cells as letters: _ blank, . plain, X single pick, S start, R inside, E end. */
    private String marks(int monthPos) {
        GridLayout grid = monthGrid(calendar, monthPos);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Robolectric records which drawable resource a background came from, and that id is
            // compared with the adapter's background ids; a cell with no background counts as 0.
            int background = cell.getBackground() == null ? 0 : shadowOf(cell.getBackground()).getCreatedFromResId();
            // Blank cells are recognized by their empty date text.
            boolean blank = ((TextView) cell.findViewById(R.id.tv_date)).getText().length() == 0;
            marks.append(blank ? '_' : background == R.drawable.bg_date_single ? 'X' : background == R.drawable.bg_date_start ? 'S'
                    : background == R.drawable.bg_date_range ? 'R' : background == R.drawable.bg_date_end ? 'E' : '.');
        }
        return marks.toString();
    }

    @Test
    public void buildsThirteenMonthsWithTodayMarkedAndLaterDaysLocked() {
        // Position 0 is the current month and position 12 is the same month one year earlier, so
        // the view is expected to start with thirteen months.
        assertEquals(13, months.getAdapter().getItemCount());
        assertEquals(MONTH_NAMES[now.get(Calendar.MONTH)], title(0));
        assertEquals((now.get(Calendar.YEAR) - 1) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title(12));

        int today = now.get(Calendar.DATE);
        TextView todayDate = dayCell(calendar, 0, today).findViewById(R.id.tv_date);
        assertEquals(calendar.getResources().getColor(R.color.calendar_today), todayDate.getCurrentTextColor());
        GridLayout thisMonth = monthGrid(calendar, 0);
        for (int i = 0; i < thisMonth.getChildCount(); i++) {
            View cell = thisMonth.getChildAt(i);
            String date = ((TextView) cell.findViewById(R.id.tv_date)).getText().toString();
            // Days after today must have no click listener, so performClick is expected to return
            // false.
            if (!date.isEmpty() && Integer.parseInt(date) > today) {
                assertFalse(cell.performClick());
            }
        }
        assertTrue(marks(0).matches("_*\\.+"));
    }

    @Test
    public void loadsTwelveMonthsAtATimeUpToAboutTenYearsBack() {
        // Scrolling far toward the top, where the oldest month sits, is expected to load twelve
        // older months, making 25.
        months.scrollBy(0, -100000);
        shadowOf(getMainLooper()).idle();
        assertEquals(25, months.getAdapter().getItemCount());
        assertEquals((now.get(Calendar.YEAR) - 2) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title(24));

        int count;
        do {
            count = months.getAdapter().getItemCount();
            calendar.loadData();
        } while (months.getAdapter().getItemCount() == count + 12);
        // That last call must add nothing, so loading ends at a fixed limit about ten years back.
        assertEquals(count, months.getAdapter().getItemCount());
        int oldestYear = Integer.parseInt(title(count - 1).split("年")[0]);
        assertTrue(oldestYear <= now.get(Calendar.YEAR) - 9 && oldestYear >= now.get(Calendar.YEAR) - 10);
    }

    @Test
    public void rangeAcrossMonthsIsMarkedAndTheNextPickClearsIt() {
        // Taps the 1st of this month, then the 2nd of two months back; the earlier day becomes the
        // start even though it was tapped second.
        dayCell(calendar, 0, 1).performClick();
        dayCell(calendar, 2, 2).performClick();
        // In the oldest month the 1st stays plain, the 2nd is S and the rest are R; the month
        // between is all R; in this month the 1st is E and the later days are plain.
        assertTrue(marks(2), marks(2).matches("_*\\.SR+"));
        assertTrue(marks(1), marks(1).matches("_*R+"));
        assertTrue(marks(0), marks(0).matches("_*E\\.*"));
        assertEquals(2, calendar.getSelectedDate().length);

        // A third tap clears the range and makes a single pick: the 10th of last month follows
        // nine plain days, which the pattern .{9}X checks.
        dayCell(calendar, 1, 10).performClick();
        assertTrue(marks(2).matches("_*\\.+"));
        assertTrue(marks(1).matches("_*\\.{9}X\\.+"));
        assertTrue(marks(0).matches("_*\\.+"));
    }
}
