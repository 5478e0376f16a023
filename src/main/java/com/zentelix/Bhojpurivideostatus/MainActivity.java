package com.zentelix.Bhojpurivideostatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.zentelix.Bhojpurivideostatus.fragment.Fragment_History;
import com.zentelix.Bhojpurivideostatus.fragment.Fragment_Home;

/**
 * The start: a search box over the Home and History tabs. Both fragments live in one container
 * and a tab shows one of them and hides the other.
 */
public class MainActivity extends FragmentActivity {
    private EditText edit_search;
    private Fragment_Home fragment_home;
    private Fragment_History fragment_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        edit_search = findViewById(R.id.edit_search);

        fragment_home = new Fragment_Home();
        fragment_history = new Fragment_History();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment_home)
                .add(R.id.container, fragment_history)
                .hide(fragment_history)
                .commit();

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowTab(fragment_home, fragment_history);
                String searchTag = edit_search.getText().toString();
                // An empty box brings the home list back instead of searching.
                if (searchTag.equalsIgnoreCase("")) {
                    fragment_home.onReset();
                } else {
                    fragment_home.onSearchTag(searchTag);
                }
            }
        });
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowTab(fragment_home, fragment_history);
            }
        });
        findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowTab(fragment_history, fragment_home);
                // Reads the database again, so videos watched or downloaded since show up.
                fragment_history.onReset();
            }
        });
    }

    private void onShowTab(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
    }
}
