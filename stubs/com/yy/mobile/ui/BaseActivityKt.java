package com.yy.mobile.ui;

import android.support.v7.app.AppCompatActivity;

/** Stand-in for the host's plain base activity (AppCompat: its subclasses show AppCompat dialogs). */
public class BaseActivityKt extends AppCompatActivity {
}
