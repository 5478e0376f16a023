package com.zentelix.Bhojpurivideostatus;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static com.zentelix.Bhojpurivideostatus.TestApp.list;
import static com.zentelix.Bhojpurivideostatus.TestApp.row;
import static com.zentelix.Bhojpurivideostatus.TestApp.startMain;
import static com.zentelix.Bhojpurivideostatus.TestApp.texts;
import static com.zentelix.Bhojpurivideostatus.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String[] HOME = {"Pyar Bhojpuri", "Romantic Song", "Sad Song", "Bewafa Status",
            "Holi Dance", "Chhath Puja", "Love Status", "Diwali Song"};

    @Test
    public void homeListAndCategoriesLoad() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        waitFor(() -> videos.getChildCount() > 0);
        assertEquals(Arrays.asList(HOME), texts(videos, R.id.txt_tag));
        assertEquals(View.GONE, activity.findViewById(R.id.proressbar_videoview).getVisibility());
        assertEquals(Arrays.asList("Love", "Sad", "Festival"), texts(list(activity, R.id.recyclervciew_main_category), R.id.txt_category_name));
    }

    @Test
    public void categoryTapShowsItsVideosAndEmptySearchBringsHomeBack() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        row(list(activity, R.id.recyclervciew_main_category), 2).itemView.performClick();
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Holi Dance", "Chhath Puja", "Diwali Song"), texts(videos, R.id.txt_tag));

        activity.findViewById(R.id.btn_search).performClick();
        waitFor(() -> videos.getAdapter().getItemCount() == HOME.length);
    }

    @Test
    public void searchShowsMatchesAndNoMatchKeepsTheList() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        search(activity, "song");
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Romantic Song", "Sad Song", "Diwali Song"), texts(videos, R.id.txt_tag));

        RecyclerView.Adapter shown = videos.getAdapter();
        search(activity, "nothing like this");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(shown, videos.getAdapter());
    }

    @Test
    public void rowOpensVideoAndAdRowOpensAfterTheWait() throws Exception {
        MainActivity activity = startMain();
        RecyclerView videos = list(activity, R.id.recylerview_video);
        RecyclerView.ViewHolder plain = row(videos, 1);
        assertEquals(0, ((LinearLayout) plain.itemView.findViewById(R.id.native_ad_holder)).getChildCount());
        plain.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("VideoID"));
        assertEquals("Romantic Song", intent.getStringExtra("SearchTag"));
        assertTrue(intent.getStringExtra("VideoUrl").endsWith("/files/video2.mp4"));
        assertTrue(intent.getStringExtra("ImageUrl").endsWith("/files/thumb2.png"));

        RecyclerView.ViewHolder ad = row(videos, 3);
        assertEquals(1, ((LinearLayout) ad.itemView.findViewById(R.id.native_ad_holder)).getChildCount());
        ad.itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("104", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoID"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void search(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_search)).setText(text);
        activity.findViewById(R.id.btn_search).performClick();
    }
}
