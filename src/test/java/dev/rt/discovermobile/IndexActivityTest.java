package dev.rt.discovermobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
    ListView list = (ListView) index.findViewById(R.id.indexlist);

    @Test
    public void listsAllTitlesAndOpensTheTappedOne() {
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(103, list.getCount());
        assertEquals("Africa", list.getItemAtPosition(1));
        assertEquals("Zoo", list.getItemAtPosition(101));
        list.performItemClick(null, 86, 0);
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Solar System", started.getStringExtra("key"));
    }

    @Test
    public void searchFiltersTheTitles() throws Exception {
        SearchView search = (SearchView) index.findViewById(R.id.SearchView);
        search.setQuery("ro", false);
        assertTitles("Roads", "Rocks", "Rome");
        assertEquals("If you don't found what you looking for, tap on request",
                ((TextView) index.findViewById(R.id.txtCount)).getText().toString());
        search.setQuery("america", true);
        assertTitles("North America", "South America");
    }

    void assertTitles(String... titles) throws Exception {
        for (int i = 0; i < 100 && list.getCount() != titles.length + 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(titles.length + 2, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i + 1));
        }
    }
}
