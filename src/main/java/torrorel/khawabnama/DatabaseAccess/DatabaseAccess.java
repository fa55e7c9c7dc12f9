/*
 * Wraps a single SQLiteDatabase opened through DatabaseHelper and turns query rows into model
 * objects: one query gives every lesson, the other gives the image names of one lesson's topics.
 * The instance is a process-wide singleton made on the first getInstance call. open() must run
 * before either query, because both queries use the database field that it sets.
 */
package torrorel.khawabnama.DatabaseAccess;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import torrorel.khawabnama.Models.LessonModel;
import torrorel.khawabnama.Models.TopicsModel;

/**
 * One shared access to khawabnama.db through DatabaseHelper.
 */
public class DatabaseAccess {
    /**
     * Shared by every caller in the process once it is created.
     */
    private static DatabaseAccess instance;
    private DatabaseHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the activity
        // that first asked for it.
        openHelper = new DatabaseHelper(context.getApplicationContext());
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void open() {
        // SQLiteOpenHelper hands back its cached database once one is open, so calling this from
        // each screen's onCreate is cheap.
        database = openHelper.getWritableDatabase();
    }

    public List<LessonModel> getallLessons() {
        List<LessonModel> list = new ArrayList<>();
        // Ordering by lid makes list positions follow lesson order, which is what the list
        // screen's positions and lessonCounter index into.
        Cursor cursor = database.rawQuery("SELECT lid, lessontitle, pageno, tid FROM lessons ORDER BY lid", null);
        while (cursor.moveToNext()) {
            LessonModel lesson = new LessonModel();
            lesson.setLid(cursor.getString(0));
            lesson.setLessontitle(cursor.getString(1));
            lesson.setPageno(cursor.getString(2));
            lesson.setTid(cursor.getString(3));
            list.add(lesson);
        }
        cursor.close();
        return list;
    }

    public List<TopicsModel> getallTopicsLID(int lid) {
        List<TopicsModel> list = new ArrayList<>();
        // Ordered by tid, so index n of the result is the lesson's n-th page; an unknown lid gives
        // an empty list, and only the image column is read.
        Cursor cursor = database.rawQuery("SELECT image FROM topics WHERE lid = ? ORDER BY tid", new String[]{String.valueOf(lid)});
        while (cursor.moveToNext()) {
            TopicsModel topic = new TopicsModel();
            topic.setImage(cursor.getString(0));
            list.add(topic);
        }
        cursor.close();
        return list;
    }
}
