package com.zentelix.Bhojpurivideostatus;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in once for the JVM, and waits on the app as a user would. */
class TestApp {
    static final File SERVER_DIR = new File("stubs/server");
    private static String url;
    /** The controller of the activity that startMain gave last, to leave its screen. */
    static ActivityController<MainActivity> controller;

    /** MainActivity against the API stand-in, once its home list has loaded. */
    static MainActivity startMain() throws Exception {
        if (url == null) {
            url = new ApiServer(SERVER_DIR, 0).getUrl();
            System.setProperty("api.url", url);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        waitFor(() -> list(activity, R.id.recylerview_video).getAdapter() != null
                && list(activity, R.id.recyclervciew_main_category).getAdapter() != null);
        return activity;
    }

    static RecyclerView list(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Runs the main looper, with the clock moving on, until done or about ten seconds have passed. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /** A row of the list's adapter as the list binds it, at any position. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The text of each row's TextView textId. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
