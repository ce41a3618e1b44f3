package com.obvalix.vidmagic;

import handlers.IndexedClickListener;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ScreenBackCallback;

import base.BaseActivity;

/**
 * Static help screen. The toolbar back button and the system back gesture each get their own
 * handler.
 */
public class Help extends BaseActivity {

    //---------------Hardcoded variables start from here----------------
    public static final int DEFAULT_FLAGS = 0;

    //---------------Hardcoded variables end here----------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_screen);

        //Create Object for back button and register onClick listener
        Toolbar toolbar = findViewById(R.id.tool_bar);
        ImageView backButton = toolbar.findViewById(R.id.back);

        backButton.setOnClickListener(new IndexedClickListener(this, 4));

        //Allow user exit facility!
        ScreenBackCallback backPress = new ScreenBackCallback(this, 11);
        getOnBackPressedDispatcher().addCallback(this, backPress);
    }
}
