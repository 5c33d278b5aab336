package com.vungle.warren.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vungle.warren.PlayAdCallback;

/**
 * Stand-in for the Vungle SDK's ad activity: a plain placeholder ad. "Close" ends it as a
 * completed view, "Skip" as not completed, "Open" as completed with the call to action clicked.
 */
public class VungleActivity extends Activity {

    public static final String PLACEMENT = "placement";
    public static PlayAdCallback playing;

    private String placementId;
    private PlayAdCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placementId = getIntent().getStringExtra(PLACEMENT);
        callback = playing;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Vungle " + placementId + ": Ad");
        layout.addView(text);
        addButton(layout, "Open", true, true);
        addButton(layout, "Skip", false, false);
        addButton(layout, "Close", true, false);
        setContentView(layout);
        callback.onAdStart(placementId);
    }

    private void addButton(LinearLayout layout, String label, final boolean completed, final boolean clicked) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> {
            callback.onAdEnd(placementId, completed, clicked);
            finish();
        });
        layout.addView(button);
    }

    @Override
    public void onBackPressed() {
        // The ad is ended only through its buttons.
    }
}
