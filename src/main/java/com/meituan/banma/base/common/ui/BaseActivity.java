package com.meituan.banma.base.common.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the banma screens.
 */
public class BaseActivity extends AppCompatActivity {
}
