/*
 * Activity that shows one quote: onCreate inflates activity_notify_message and copies the
 * launching intent's "bigText" string extra into the bigText text view.
 */
package com.talvador.pravoslavniecitaty;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NotifyMessage extends Activity {
    /**
     * Shows the quote that ShowNotification puts into the "bigText" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_message);
        TextView bigText = (TextView) findViewById(R.id.bigText);
        bigText.setText(getIntent().getStringExtra("bigText"));
    }

}
