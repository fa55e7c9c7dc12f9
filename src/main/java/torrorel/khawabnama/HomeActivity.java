/*
 * Shows the home layout; openList takes a View so the layout's button can call it on click, and it
 * starts the lesson list.
 */
package torrorel.khawabnama;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    public void openList(View v) {
        startActivity(new Intent(this, AlphabetsList.class));
    }
}
