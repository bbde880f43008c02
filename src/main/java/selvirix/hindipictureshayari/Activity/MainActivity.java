/*
 * Hub screen of the app. onCreate inflates the layout and makes the activity the click listener of
 * four buttons, and onClick maps each button id to the screen it starts. The hub does not finish
 * on those clicks, so it stays under whichever screen is opened. Back is overridden to start
 * BackActivity and then finish the hub.
 */
package selvirix.hindipictureshayari.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import selvirix.hindipictureshayari.R;

/**
 * Main screen: opens the categories, the backgrounds, the saved creations and the privacy policy.
 * Back goes to the more-apps screen with its exit dialog.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only these four views report clicks here; an id that is not in the switch below falls
        // through with no effect.
        findViewById(R.id.btn_make_shayari).setOnClickListener(this);
        findViewById(R.id.btn_backgrounds).setOnClickListener(this);
        findViewById(R.id.btn_my_creation).setOnClickListener(this);
        findViewById(R.id.btn_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_make_shayari:
                startActivity(new Intent(this, MakeShayariActivity.class));
                break;
            case R.id.btn_backgrounds:
                startActivity(new Intent(this, BackGroundSelectActivity.class));
                break;
            case R.id.btn_my_creation:
                startActivity(new Intent(this, MyCreation.class));
                break;
            case R.id.btn_privacy_policy:
                startActivity(new Intent(this, WebActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        // Finishing takes the hub off the back stack, so leaving BackActivity does not come back
        // to it.
        finish();
    }
}
