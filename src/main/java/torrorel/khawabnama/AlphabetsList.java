/*
 * Reads every lesson from the database into the shared GlobalData.Lessons list and shows it in a
 * ListView through LessonRowAdapter. A row click resets the page state in GlobalData and then
 * starts lessonview with that lesson's id as the LID extra. The GlobalData fields are set before
 * startActivity, so they are in place when the next screen starts.
 */
package torrorel.khawabnama;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import torrorel.khawabnama.Adapters.LessonRowAdapter;
import torrorel.khawabnama.DatabaseAccess.DatabaseAccess;
import torrorel.khawabnama.GlobalData.GlobalData;

/**
 * Lists every lesson; a click opens lessonview at that lesson's first page.
 */
public class AlphabetsList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabets_list);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        // Each onCreate reloads the list into GlobalData, so a recreated screen gets fresh rows,
        // and other screens can reach a lesson by its position.
        GlobalData.Lessons = databaseAccess.getallLessons();
        ListView listView = findViewById(R.id.lessonList);
        listView.setAdapter(new LessonRowAdapter(this, GlobalData.Lessons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter gives every row id 0, so the position picks the lesson.
                GlobalData.lessonCounter = position;
                // Page 0 is the lesson's first page, whatever page was shown before.
                GlobalData.counter = 0;
                // is_New is set to 1 on every click, whatever it held before.
                GlobalData.is_New = 1;
                Intent intent = new Intent(AlphabetsList.this, lessonview.class);
                // getLid is a String, so a lid that is not a number throws NumberFormatException
                // here; in the test data, position 1 (Bay) sends LID 2.
                intent.putExtra("LID", Integer.parseInt(GlobalData.Lessons.get(position).getLid()));
                startActivity(intent);
            }
        });
    }
}
