/*
 * Sets up the shared activity_main layout for subclasses: it keeps the DrawerLayout in a field and
 * registers itself as the NavigationView's listener, which leaves onNavigationItemSelected to the
 * subclass. Subclasses must call super.onCreate before they use the drawer.
 */
package torrorel.khawabnama;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

/**
 * Drawer base of the reading screen: a DrawerLayout with the NavigationView, whose item clicks go
 * to the subclass. The drawer opens by its edge swipe.
 */
public abstract class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Package-private, so subclasses in this package can reach it; it is null until onCreate runs.
     */
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }
}
