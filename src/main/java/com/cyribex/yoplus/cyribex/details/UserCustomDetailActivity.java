/*
 * Shows the content_list_custom layout and adds no behavior of its own, not even an action-bar
 * title.
 */
package com.cyribex.yoplus.cyribex.details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyribex.yoplus.cyribex.R;

public class UserCustomDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list_custom);
    }
}
