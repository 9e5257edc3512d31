// Stand-in for the MSC mini-program container's base activity: a plain activity base, since no MSC
// runtime runs here.
package com.meituan.msc.modules.container;

import android.support.v7.app.AppCompatActivity;

public class MSCBaseActivity extends AppCompatActivity {
}
