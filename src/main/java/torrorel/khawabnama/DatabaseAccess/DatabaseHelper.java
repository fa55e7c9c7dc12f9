/*
 * Opens the bundled khawabnama.db database through SQLiteAssetHelper, which copies it out of the
 * app's assets on first use.
 */
package torrorel.khawabnama.DatabaseAccess;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper {

    /**
     * Raising this tells SQLiteAssetHelper to treat the installed copy as outdated.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "khawabnama.db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
